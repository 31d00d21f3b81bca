/*
 * Sets up the encrypted ActiveAndroid database Application.db in the app's files directory, either
 * fresh or by moving data out of the older Pub.db. Both paths load the SQLCipher libraries, create
 * and open the file with the package name as key, then initialise ActiveAndroid on it, so every
 * later model save goes to that file. The migration reads the old user and the old statistics rows
 * before switching databases, then rewrites them as new-model rows and a new UserInfoDB instance,
 * and finally copies the old preference file into the current one.
 */
package com.allebex.lik;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Select;
import com.allebex.lik.model.UserInfo;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class Migration {
    public static String TAG = "OLD";

    public static String TAGNEW = "NEW";

    public static void doNotMigrateJustInitialize(Context context) {
        // SQLCipher's native libraries must be loaded before any SQLiteDatabase call below.
        SQLiteDatabase.loadLibs(context);
//        process v2 DB
        File file = new File(context
                .getFilesDir(), "/Application.db");
        try {
            file.createNewFile();
            // Opening and closing once creates the encrypted database with the package name as key
            // before ActiveAndroid uses the file.
            SQLiteDatabase.openOrCreateDatabase(file, context.getPackageName(), null).close();
        } catch (Exception ex) {
        }

//        initialize with new DB.
        Configuration.Builder builder = new Configuration
                .Builder(context);
        builder.setDatabaseName(context.getFilesDir() + "/Application.db");
        // Passes the same package name that opened the file above.
        ActiveAndroid.initialize(builder.create(), context
                .getPackageName());
    }

    public static void doTheBigBangMigration(Context context) {
        SQLiteDatabase.loadLibs(context);

        Configuration.Builder builder = new Configuration.Builder(context);

//             get all shared preferences
        builder.setDatabaseName("Pub.db");
        // Pub.db is opened first, under a relative name, so the old rows can be read before
        // dispose lets ActiveAndroid be initialised on the new file.
        ActiveAndroid.initialize(builder.create(), "");
        UserInfo olduser = Utils.getSharedPreferences(context);
        List<com.allebex.lik.model.StatistiquePubBD> statsold = new Select().from(com.allebex.lik.model.StatistiquePubBD.class)
                .execute();
        ActiveAndroid.dispose();

//        process v2 DB
        File file = new File(context
                .getFilesDir() + "/Application.db");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Unlike the plain initialisation, a failure to open here propagates out of the migration.
        SQLiteDatabase.openOrCreateDatabase(file, context.getPackageName(), null).close();

//        migrate
        builder = new Configuration
                .Builder(context);
        builder.setDatabaseName(context.getFilesDir() + "/Application.db");
        ActiveAndroid.initialize(builder.create(), context
                .getPackageName());

        com.allebex.lik.newmodel.StatistiquePubBD newbd;
        // Each old statistic becomes one new row, marked unsent and with push state Vu.
        for (com.allebex.lik.model.StatistiquePubBD stat : statsold) {
            newbd = new com.allebex.lik.newmodel.StatistiquePubBD();
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            try {
                // The old text timestamp, in day/month/year hour:minute:second form, is parsed in
                // the device's time zone and stored as epoch milliseconds in decimal text; an
                // unparsable value takes the current time instead.
                cal.setTime(sdf.parse(stat.getDateHeure()));
                newbd.setDateHeure(cal.getTimeInMillis() + "");
            } catch (ParseException pex) {
                newbd.setDateHeure(Calendar.getInstance().getTimeInMillis() + "");
            }

            newbd.setGeo(stat.getGeo());
            newbd.setIdContact(stat.getIdContact());
            newbd.setIdPub(stat.getIdPub());
            newbd.setSent(false);
            newbd.setEtatPush("Vu");

            // Titles other than these two, and a missing title, leave the type unset.
            switch(String.valueOf(stat.getTitre())) {
                case "Push Video":
                    newbd.setType("push_video");
                    break;
                case "Affichage Pubs":
                    newbd.setType("pub");
                    break;
            }

            newbd.save();
        }

//             migration
        UserInfoDB newUser = new UserInfoDB();
        newUser.setIdUser(olduser.getId());
        newUser.setFacebookId("");
        newUser.setFrequence(olduser.getFrequence());
        newUser.setLangue(olduser.getLangue());
        // A missing point count becomes 0; the bar increment always starts at 0.
        newUser.setNbPoints(olduser.getNbPoints() == null ? 0 : olduser.getNbPoints().intValue());
        newUser.setNom(olduser.getNom());
        newUser.setOperateur(olduser.getOperateur());
        newUser.setOs(LIKApplication.getOs());
        newUser.setParrain(olduser.getParrain());
        newUser.setPointIncrementBar(0);
        newUser.setPrenom(olduser.getPrenom());
        newUser.setPwd(olduser.getPwd());
        newUser.setSimId(olduser.getSimId());
        newUser.setTel(olduser.getTel());
        newUser.setVersion(olduser.getVersion());
        // A null old state and Oui both map to 1, any other text to 0; SplashScreenActivity treats
        // 0 as a blocked user.
        if (olduser.getEtat() == null) {
            newUser.setEtat("1");
        } else {
            newUser.setEtat(olduser.getEtat().equals("Oui") ? "1" : "0");

        }
        // Any value other than "male", a missing one too, becomes "Femme".
        newUser.setGender("male".equals(olduser.getGender()) ? "Homme" : "Femme");
        // Empty or missing email, occupation, city and birth year each get a fixed default; the
        // city is passed through Utils.getCodeVille for the default as well.
        newUser.setEmail(TextUtils.isEmpty(olduser.getEmail()) ? "veuillezchangervotremail@mail.com" : olduser.getEmail());
        newUser.setOccupation(TextUtils.isEmpty(olduser.getOccupation()) ? "Autre" : olduser.getOccupation());
        newUser.setVille(TextUtils.isEmpty(olduser.getVille()) ? Utils.getCodeVille("Autre") : Utils.getCodeVille(olduser.getVille()));
        newUser.setDateN(TextUtils.isEmpty(olduser.getDateN()) ? "1975" : olduser.getDateN());
        // Replaces the current UserInfoDB instance with the migrated user.
        UserInfoDB.setInstance(newUser);

        Utils.getSharedPrefs(context).edit().remove("USER").commit();

//        migrate prefs.

        Map<String, ?> prefs = Utils.getOlSharedPrefs(context).getAll();

        if (prefs != null) {

            // Each entry is copied by its runtime type with its own commit; Integer, Boolean,
            // String, Float and Long are handled, and values of any other type, such as string
            // sets, are left behind.
            for (Map.Entry<String, ?> en : prefs.entrySet()) {

                if (en.getValue() instanceof Integer) {
                    Utils.getSharedPrefs(context).edit().putInt(en.getKey(), (Integer) en.getValue()).commit();
                } else if (en.getValue() instanceof Boolean) {
                    Utils.getSharedPrefs(context).edit().putBoolean(en.getKey(), (Boolean) en.getValue()).commit();
                }
                if (en.getValue() instanceof String) {
                    Utils.getSharedPrefs(context).edit().putString(en.getKey(), en.getValue().toString()).commit();
                }
                if (en.getValue() instanceof Float) {
                    Utils.getSharedPrefs(context).edit().putFloat(en.getKey(), (Float) en.getValue()).commit();
                }
                if (en.getValue() instanceof Long) {
                    Utils.getSharedPrefs(context).edit().putLong(en.getKey(), (Long) en.getValue()).commit();
                }
            }
        }
    }
}
