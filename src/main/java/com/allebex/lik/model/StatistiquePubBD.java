/*
 * ActiveAndroid entity holding one record per push-related event for a pub: the pub and contact
 * ids, geo, a date-time string, the push state, an image reply, a title and a token. Every column
 * is a String with the same name as its field, and Model provides the row id and persistence.
 * StatistiquePubAdapter reads these getters to build JSON. toString prints all eight fields.
 */
package com.allebex.lik.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = " StatistiquePubs")
public class StatistiquePubBD extends Model {

    /**
     * This is a String, while PubliciteBD keeps idPub as an Integer, so joining the two means
     * converting between text and a number.
     */
    @Column(name = "idPub")
    private String idPub;

    @Column(name = "idContact")
    private String idContact;

    @Column(name = "geo")
    private String geo;

    /**
     * Kept as free text with no parsing, so date ordering or comparison depends on the format the
     * callers write.
     */
    @Column(name = "dateHeure")
    private String dateHeure;

    @Column(name = "etatPush")
    private String etatPush;

    @Column(name = "repPushImage")
    private String repPushImage;

    @Column(name = "titre")
    private String titre;

    @Column(name = "token")
    private String token;

    /**
     * Needed by ActiveAndroid, which creates loaded rows with this constructor and then fills the
     * columns.
     */
    public StatistiquePubBD() {
    }

    /**
     * Takes its arguments in the same order as the fields, without validation. The instance is not
     * stored until save() is called.
     */
    public StatistiquePubBD(String idPub, String idContact, String geo, String dateHeure, String etatPush, String repPushImage, String titre, String token) {
        this.idPub = idPub;
        this.idContact = idContact;
        this.geo = geo;
        this.dateHeure = dateHeure;
        this.etatPush = etatPush;
        this.repPushImage = repPushImage;
        this.titre = titre;
        this.token = token;
    }

    public String getDateHeure() {
        return dateHeure;
    }

    public String getEtatPush() {
        return etatPush;
    }

    public String getGeo() {
        return geo;
    }

    public String getIdContact() {
        return idContact;
    }

    public String getIdPub() {
        return idPub;
    }

    public String getRepPushImage() {
        return repPushImage;
    }

    public String getTitre() {
        return titre;
    }

    public String getToken() {
        return token;
    }

    public void setDateHeure(String dateHeure) {
        this.dateHeure = dateHeure;
    }

    public void setEtatPush(String etatPush) {
        this.etatPush = etatPush;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setIdContact(String idContact) {
        this.idContact = idContact;
    }

    public void setIdPub(String idPub) {
        this.idPub = idPub;
    }

    public void setRepPushImage(String repPushImage) {
        this.repPushImage = repPushImage;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Uses a bracketed "StatistiquePubBD [...]" layout and leaves out the Model row id.
     */
    @Override
    public String toString() {
        return "StatistiquePubBD [idPub=" + idPub
                + ", idContact=" + idContact
                + ", geo=" + geo
                + ", dateHeure=" + dateHeure
                + ", etatPush=" + etatPush
                + ", repPushImage=" + repPushImage
                + ", titre=" + titre
                + ", token=" + token
                + "]";
    }

}
