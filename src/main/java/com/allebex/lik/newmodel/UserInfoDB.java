package com.allebex.lik.newmodel;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.allebex.lik.util.Utils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * Represents the user on the device. The user is stored in the local database through ActiveAndroid
 *
 */
@Table(name = "NUserInfoDB")
public class UserInfoDB extends Model implements Serializable
{

    /**
     * Fixed so that serialized copies of this class stay readable while its fields remain the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The cached user instance
     */
    private static UserInfoDB instance;

    /**
     * Id user in the database
     */
    @SerializedName(value = "id")
    @Column(name = "idUser")
    private String idUser = "";

    /**
     * The user last name
     */
    @SerializedName(value = "memberlastname")
    @Column(name = "nom")
    private String nom = "";

    /**
     * The user first name
     */
    @SerializedName(value = "memberfirstname")
    @Column(name = "prenom")
    private String prenom = "";

    /**
     * The user gender
     */
    @SerializedName(value = "membercivility")
    @Column(name = "gender")
    private String gender = "";

    /**
     * The user email
     */
    @SerializedName(value = "memberemail")
    @Column(name = "email")
    private String email = "";

    /**
     * The user birth year
     */
    @SerializedName(value = "memberyearofbirth")
    @Column(name = "dateN")
    private String dateN = "";

    /**
     * The user city id
     */
    @SerializedName(value = "cityid")
    @Column(name = "ville")
    private String ville = "";

    /**
     * The user job
     */
    @SerializedName(value = "memberoccupation")
    @Column(name = "occupation")
    private String occupation = "";

    /**
     * The user phone number
     */
    @SerializedName(value = "memberphonenumber")
    @Column(name = "tel")
    private String tel = "";

    /**
     * User's operator id
     */
    @SerializedName(value = "memberoperator")
    @Column(name = "operateur")
    private String operateur = "";

    /**
     * User's language pref
     */
    @SerializedName(value = "memberlanguage")
    @Column(name = "langue")
    private String langue = "";

    /**
     * User's referrer id
     */
    @SerializedName(value = "refererid")
    @Column(name = "parrain")
    private String parrain = "";

    /**
     * User's number of points
     */
    @SerializedName(value = "memberscore")
    @Column(name = "nbPoints")
    private int nbPoints;

    /**
     * The increment of the points bar
     */
    @SerializedName(value = "pointincrementbar")
    @Column(name = "pointincrementbar")
    private int pointIncrementBar;

    /**
     * User's frequency
     */
    @SerializedName(value = "memberfrequency")
    @Column(name = "frequence")
    private String frequence = "";

    /**
     * User's password
     */
    @SerializedName(value = "memberpassword")
    @Column(name = "pwd")
    private String pwd = "";

    /**
     * The sim id of the user
     */
    @SerializedName(value = "membersimid")
    @Column(name = "simId")
    private String simId = "";

    /**
     * The user's app version
     */
    @SerializedName(value = "memberversion")
    @Column(name = "version")
    private String version = "";

    /**
     * Whether the user accepts push notifications
     */
    @SerializedName(value = "memberacceptpush")
    @Column(name = "etat")
    private String etat = "";

    /**
     * Facebook id of the login when the user logins with facebook
     */
    @SerializedName(value = "memberfbid")
    @Column(name = "fb_id")
    private String fb_id = "";

    /**
     * The OS used in the device
     */
    @SerializedName(value = "memberos")
    @Column(name = "os")
    private String os = "";

    /**
     * The device token
     */
    @SerializedName(value = "memberdevicetoken")
    @Column(name = "device_token")
    private String device_token = "";

    /**
     * Empty constructor for the {@link UserInfoDB} class
     */
    public UserInfoDB()
    {
        // Every String column starts as "" rather than null, so a new user reads as empty instead
        // of null until the server data is copied in.
    }

    /**
     * Constructor to create and instance of {@link UserInfoDB} by setting the user's phone number and operator
     *
     * @param idUser    The id of the user
     * @param tel       The phone number of the user
     * @param operateur The operator id
     */
    public UserInfoDB(String idUser, String tel, String operateur)
    {
        // Only these three columns are set. The others keep their "" defaults, and nbPoints and
        // pointIncrementBar stay 0.
        super();
        this.idUser = idUser;
        this.tel = tel;
        this.operateur = operateur;
    }

    /**
     * Add statistics (on the advertising, status, date and location) when an advertisement (CP) is displayed on the device
     *
     * @param context The context and information's associated with the device on which the app runs
     * @param pub     The advertisement (CP) being displayed
     */
    public static void addStatistiquesAndIncrementIndexPub(Context context, PubliciteBD pub, int position, int size)
    {


        // "Vu" is the default status. It is replaced by "Recu" only when the user is already at
        // the points ceiling.
        String statuspub = "Vu";
        // This is the shared cached user, so the point change below is visible to every caller,
        // not just this method.
        UserInfoDB in = UserInfoDB.getInstance();
        // Both coordinates are read before building the record and are joined as "lat,lng", e.g.
        // "48.85,2.35".
        double lat = Utils.getUserLatitude(context);
        double lng = Utils.getUserLongitude(context);
        // Handling the maximum ranking of user points
        if (Utils.UserReachedMaxPoints(in, context))
            statuspub = "Recu";
        else
        {
            // A point is added only while under the ceiling. Once the ceiling is reached, views
            // are still recorded but earn nothing.
            in.setNbPoints(in.getNbPoints() + 1);
        }

        // The timestamp is epoch milliseconds as a decimal string. The locale passed to Calendar
        // does not change that value.
        StatistiquePubBD stat = new StatistiquePubBD(String.valueOf(pub.getIdPub()),
                in.getIdUser(), lat + "," + lng, "" + Calendar.getInstance(Locale.FRENCH).getTimeInMillis(),
                statuspub, "pub", false);
        // The statistic row is saved before the user is updated, so a view is recorded even if the
        // user update does not persist.
        stat.save();

        // Update the user's data
        Utils.updateUserInstance(in, context);

        // Update the user index to display the next advertisement
        Utils.getSharedPrefs(context).edit().putInt("indexLastPub", (position + 1 <= size) ? position + 1 : 1).commit();
    }

    /**
     * Returns the cached user and loads the first database row on first use. It never returns
     * null. When the table is empty, it returns a new, unsaved, empty user.
     */
    public static UserInfoDB getInstance()
    {
        // After the first call, the database is not read again until the cache is replaced through
        // one of the setters or truncate().
        if (instance == null)
        {
            // Search for the user data in the database
            instance = new Select().from(UserInfoDB.class).executeSingle();

            // If the user does not exist in the database, initialize UserInfoDB instance
            if (instance == null)
                instance = new UserInfoDB();
        }
        return instance;
    }

    /**
     * Replaces the cached user only. Nothing is saved, and the previous row stays in the database.
     */
    public static void setFacebookInstance(UserInfoDB user)
    {
        instance = user;
    }

    /**
     * Setter for the {@link UserInfoDB} instance
     *
     * @param info The user instance to insert
     */
    public synchronized static void setInstance(UserInfoDB info)
    {
        // A null user or one with an empty idUser is ignored, and the current user is kept.
        if (info != null && !TextUtils.isEmpty(info.getIdUser()))
        {
            // A null getId() means the cached user was never saved, so there is no row to remove.
            // Deleting before saving keeps a single user row, which is the row getInstance() reads
            // back. The cached user passed back again keeps its row and is updated in place.
            if (instance != null && instance != info && instance.getId() != null)
                instance.delete();
            instance = info;
            // Saves through ActiveAndroid, inserting or updating the row for the new cached user.
            instance.save();
        }
    }

    /**
     * Delete the user data in the database
     */
    public static void truncate()
    {
        // All user rows are removed. The cache is then set to a non-null empty user, so
        // getInstance() will not reload from the now-empty table.
        Model.truncate(UserInfoDB.class);
        // Set the new instance to avoid null pointer exceptions
        instance = new UserInfoDB();
    }

    /**
     * Getter for the user's birth year
     *
     * @return String, The birth year of the user
     */
    public String getDateN()
    {
        return dateN;
    }

    /**
     * Getter for the device token used for the push notifications
     *
     * @return String, the device token
     */
    public String getDevice_token()
    {
        return device_token;
    }

    /**
     * Getter for the user's email
     *
     * @return String, the user's email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * Getter for the push acceptance state
     *
     * @return String, the push acceptance state
     */
    public String getEtat()
    {
        return etat;
    }

    /**
     * Getter for the user's facebook id
     *
     * @return String, the user's facebook id
     */
    public String getFacebookId()
    {
        return fb_id;
    }

    /**
     * Getter for the user's frequency
     *
     * @return String, the user's frequency
     */

    public String getFrequence()
    {
        return frequence;
    }

    /**
     * Getter for the user's gender
     *
     * @return String, the user's gender
     */
    public String getGender()
    {
        return gender;
    }

    /**
     * Getter for the user's id in the database
     *
     * @return String, the user's id
     */
    public String getIdUser()
    {
        return idUser;
    }

    /**
     * Getter for the user's language
     *
     * @return String, the user's language
     */
    public String getLangue()
    {
        return langue;
    }

    /**
     * Getter for the user's points
     *
     * @return int, the user's points
     */
    public int getNbPoints()
    {
        return nbPoints;
    }

    /**
     * Getter for the user name
     *
     * @return String, the user name
     */
    public String getNom()
    {
        return nom;
    }

    /**
     * Getter for the user's occupation
     *
     * @return String, the user's occupation
     */
    public String getOccupation()
    {
        return occupation;
    }

    /**
     * Getter for the user's operator id number
     *
     * @return String, the user's operator id number
     */
    public String getOperateur()
    {
        return operateur;
    }

    /**
     * Getter for the user's operating system data
     *
     * @return String, the user's operating system
     */
    public String getOs()
    {
        return os;
    }

    /**
     * Getter for the user's referrer id
     *
     * @return String, Referrer id of the user
     */
    public String getParrain()
    {
        return parrain;
    }

    /**
     * Getter for the increment of the points bar
     *
     * @return int, the points bar increment
     */
    public int getPointIncrementBar()
    {
        return pointIncrementBar;
    }

    /**
     * Getter for the first name of the user
     *
     * @return String, User's first name
     */
    public String getPrenom()
    {
        return prenom;
    }

    /**
     * Getter for the user's password
     *
     * @return String, User's password
     */
    public String getPwd()
    {
        return pwd;
    }

    /**
     * Getter for the user's sim id
     *
     * @return String, User's sim id
     */
    public String getSimId()
    {
        return simId;
    }

    /**
     * Getter for the user phone number
     *
     * @return String, User's phone number
     */
    public String getTel()
    {
        return tel;
    }

    /**
     * Getter for the user's app version
     *
     * @return String, User's app version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Getter for the user's city id
     *
     * @return String, User's city id
     */
    public String getVille()
    {
        return ville;
    }

    /**
     * Setter for the user's birth year
     *
     * @param dateN The user's birth year
     */
    public void setDateN(String dateN)
    {
        this.dateN = dateN;
    }

    /**
     * Setter for the device's token
     *
     * @param device_token The device's token
     */
    public void setDevice_token(String device_token)
    {
        this.device_token = device_token;
    }

    /**
     * Setter for the user's email
     *
     * @param email The user's email
     */
    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Setter for the push acceptance state
     *
     * @param etat The push acceptance state
     */
    public void setEtat(String etat)
    {
        this.etat = etat;
    }

    /**
     * Setter for the user's facebook id
     *
     * @param fb_id The user's facebook id
     */
    public void setFacebookId(String fb_id)
    {
        this.fb_id = fb_id;
    }

    /**
     * Setter for the user's frequency
     *
     * @param frequence The user's frequency
     */
    public void setFrequence(String frequence)
    {
        this.frequence = frequence;
    }

    /**
     * Setter for the user's gender
     *
     * @param gender The user's gender
     */
    public void setGender(String gender)
    {
        this.gender = gender;
    }

    /**
     * Setter for the user's id
     *
     * @param idUser The user's id
     */
    public void setIdUser(String idUser)
    {
        this.idUser = idUser;
    }

    /**
     * Setter for the user's language
     *
     * @param langue The user's language
     */
    public void setLangue(String langue)
    {
        this.langue = langue;
    }

    /**
     * Setter for the user's points
     *
     * @param points The user's points
     */
    public void setNbPoints(int points)
    {
        this.nbPoints = points;
    }

    /**
     * Setter for the user name
     *
     * @param nom The user name
     */
    public void setNom(String nom)
    {
        this.nom = nom;
    }

    /**
     * Setter for the user's occupation
     *
     * @param occupation The user's occupation
     */
    public void setOccupation(String occupation)
    {
        this.occupation = occupation;
    }

    /**
     * Setter for the user's number operator id
     *
     * @param operateur The user's operator id number
     */
    public void setOperateur(String operateur)
    {
        this.operateur = operateur;
    }

    /**
     * Setter for the user's operating system
     *
     * @param os The user's operating system
     */
    public void setOs(String os)
    {
        this.os = os;
    }

    /**
     * Setter for the user's referrer id
     *
     * @param parrain The user's referrer id
     */
    public void setParrain(String parrain)
    {
        this.parrain = parrain;
    }

    /**
     * Setter for the increment of the points bar
     *
     * @param pointIncrementBar The points bar increment
     */
    public void setPointIncrementBar(int pointIncrementBar)
    {
        this.pointIncrementBar = pointIncrementBar;
    }

    /**
     * Setter for the user's first name
     *
     * @param prenom The user's first name
     */
    public void setPrenom(String prenom)
    {
        this.prenom = prenom;
    }

    /**
     * Setter for the user's password
     *
     * @param pwd The user's password
     */
    public void setPwd(String pwd)
    {
        this.pwd = pwd;
    }

    /**
     * Setter for the user's sim id
     *
     * @param simId The user's sim id
     */
    public void setSimId(String simId)
    {
        this.simId = simId;
    }

    /**
     * Setter for the user's phone number
     *
     * @param tel The user's phone number
     */
    public void setTel(String tel)
    {
        this.tel = tel;
    }

    /**
     * Setter for the user's app version
     *
     * @param version The user's app version
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * Setter for the user's city id
     *
     * @param ville The user's city id
     */
    public void setVille(String ville)
    {
        this.ville = ville;
    }

    /**
     * Lists every persisted field, including pwd and device_token.
     */
    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("UserInfoDB [idUser=");
        builder.append(idUser);
        builder.append(", nom=");
        builder.append(nom);
        builder.append(", prenom=");
        builder.append(prenom);
        builder.append(", gender=");
        builder.append(gender);
        builder.append(", email=");
        builder.append(email);
        builder.append(", dateN=");
        builder.append(dateN);
        builder.append(", ville=");
        builder.append(ville);
        builder.append(", occupation=");
        builder.append(occupation);
        builder.append(", tel=");
        builder.append(tel);
        builder.append(", operateur=");
        builder.append(operateur);
        builder.append(", langue=");
        builder.append(langue);
        builder.append(", parrain=");
        builder.append(parrain);
        builder.append(", nbPoints=");
        builder.append(nbPoints);
        builder.append(", pointIncrementBar=");
        builder.append(pointIncrementBar);
        builder.append(", frequence=");
        builder.append(frequence);
        builder.append(", pwd=");
        builder.append(pwd);
        builder.append(", simId=");
        builder.append(simId);
        builder.append(", version=");
        builder.append(version);
        builder.append(", etat=");
        builder.append(etat);
        builder.append(", fb_id=");
        builder.append(fb_id);
        builder.append(", os=");
        builder.append(os);
        builder.append(", device_token=");
        builder.append(device_token);
        builder.append("]");
        return builder.toString();
    }
}
