/*
 * Serializable bean for one user's profile, with nineteen fields: identity and contact details,
 * locale, referral, two BigDecimal point values, frequency, pwd, SIM id, version and state. It can
 * be built in three ways: empty, with only id, tel and operateur, or with every field at once.
 * There is no validation, and each accessor reads or replaces one field directly. toString
 * concatenates all nineteen fields in constructor order.
 */
package com.allebex.lik.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserInfo implements Serializable {
    /**
     * Pinned at 1L so that instances serialized earlier can still be read after compatible edits.
     * Changing it makes those stored forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String tel;
    private String operateur;

    private String nom;
    private String prenom;
    private String gender;
    private String email;
    private String dateN;
    private String ville;
    private String occupation;
    private String langue;
    private String parrain;

    /**
     * BigDecimal is itself Serializable and immutable, so it serializes together with the object,
     * and sharing the reference cannot change the stored amount.
     */
    private BigDecimal nbPoints;
    private BigDecimal pointIncrementBar;

    private String frequence;
    private String pwd;

    /**
     * simId, version and etat are plain strings with no format enforced here.
     */
    private String simId;
    private String version;
    private String etat;

    /**
     * Leaves every field null, so the getters return null until the setters are called.
     */
    public UserInfo() {
    }

    /**
     * Fills only id, tel and operateur. For example, new UserInfo("u1", "t", "op") leaves nom,
     * email, nbPoints and the other sixteen fields null.
     */
    public UserInfo(String id, String tel, String operateur) {
        this.id = id;
        this.tel = tel;
        this.operateur = operateur;
    }

    /**
     * The parameter order differs from the field declaration order: tel and operateur come after
     * occupation, and langue comes after them. Positional callers have to follow this signature
     * and not the field list, otherwise strings of the same type land in the wrong fields without
     * any error.
     */
    public UserInfo(String id, String nom, String prenom, String gender, String email, String dateN, String ville, String occupation, String tel, String operateur, String langue, String parrain, BigDecimal nbPoints, BigDecimal pointIncrementBar, String frequence, String pwd, String simId, String version, String etat) {
        this.id = id;
        this.nom = nom;
        this.prenom = prenom;
        this.gender = gender;
        this.email = email;
        this.dateN = dateN;
        this.ville = ville;
        this.occupation = occupation;
        this.tel = tel;
        this.operateur = operateur;
        this.langue = langue;
        this.parrain = parrain;
        this.nbPoints = nbPoints;
        this.pointIncrementBar = pointIncrementBar;
        this.frequence = frequence;
        this.pwd = pwd;
        this.simId = simId;
        this.version = version;
        this.etat = etat;
    }

    public String getDateN() {
        return dateN;
    }

    public String getEmail() {
        return email;
    }

    public String getEtat() {
        return etat;
    }

    public String getFrequence() {
        return frequence;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLangue() {
        return langue;
    }

    /**
     * May be null for an instance built by the first two constructors, so callers doing arithmetic
     * on the value need to check it first.
     */
    public BigDecimal getNbPoints() {
        return nbPoints;
    }

    public String getNom() {
        return nom;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOperateur() {
        return operateur;
    }

    public String getParrain() {
        return parrain;
    }

    public BigDecimal getPointIncrementBar() {
        return pointIncrementBar;
    }

    public String getPrenom() {
        return prenom;
    }

    /**
     * Returns the pwd value exactly as it was stored.
     */
    public String getPwd() {
        return pwd;
    }

    public String getSimId() {
        return simId;
    }

    public String getTel() {
        return tel;
    }

    public String getVersion() {
        return version;
    }

    public String getVille() {
        return ville;
    }

    public void setDateN(String dateN) {
        this.dateN = dateN;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public void setFrequence(String frequence) {
        this.frequence = frequence;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }

    /**
     * Replaces the reference without any range check, so negative or null values are accepted.
     */
    public void setNbPoints(BigDecimal nbPoints) {
        this.nbPoints = nbPoints;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setOperateur(String operateur) {
        this.operateur = operateur;
    }

    public void setParrain(String parrain) {
        this.parrain = parrain;
    }

    public void setPointIncrementBar(BigDecimal pointIncrementBar) {
        this.pointIncrementBar = pointIncrementBar;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    /**
     * Prints every field in the full constructor's order, including pwd, inside a "UserInfo [...]"
     * wrapper.
     */
    @Override
    public String toString() {
        return "UserInfo [id=" + id
                + ", nom=" + nom
                + ", prenom=" + prenom
                + ", gender=" + gender
                + ", email=" + email
                + ", dateN=" + dateN
                + ", ville=" + ville
                + ", occupation=" + occupation
                + ", tel=" + tel
                + ", operateur=" + operateur
                + ", langue=" + langue
                + ", parrain=" + parrain
                + ", nbPoints=" + nbPoints
                + ", pointIncrementBar=" + pointIncrementBar
                + ", frequence=" + frequence
                + ", pwd=" + pwd
                + ", simId=" + simId
                + ", version=" + version
                + ", etat=" + etat
                + "]";
    }

}
