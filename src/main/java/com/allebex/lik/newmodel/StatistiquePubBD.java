package com.allebex.lik.newmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One view of an ad or push by the user, kept until add_statistique_pub has it. The JSON names are
 * those the server sends back with the login and StatistiquePubAdapter sends.
 */
@Table(name = "StatistiquePubs")
public class StatistiquePubBD extends Model {

    @Column(name = "idPub")
    private String idPub;

    @Column(name = "idContact")
    private String idContact;

    /** "lat,lng" of the user when seen. */
    @Column(name = "geo")
    private String geo;

    /** Epoch milliseconds, as text. */
    @Column(name = "dateHeure")
    private String dateHeure;

    /** "Vu" or "Recu". */
    @Column(name = "etatPush")
    private String etatPush;

    /** "pub" for call ads, else the push type ("push_video", "geo_push", ...). */
    @Column(name = "type")
    private String type;

    /** Whether the server has it; stored as 0/1. */
    @Column(name = "sent")
    private boolean sent;

    /**
     * ActiveAndroid needs this no-argument constructor to build the objects for rows it reads.
     */
    public StatistiquePubBD() {
    }

    /**
     * The push screens pass "Vu" and sent false and save at once. The row then waits for
     * SyncroStatistiquePub.
     */
    public StatistiquePubBD(String idPub, String idContact, String geo, String dateHeure, String etatPush,
                            String type, boolean sent) {
        super();
        this.idPub = idPub;
        this.idContact = idContact;
        this.geo = geo;
        this.dateHeure = dateHeure;
        this.etatPush = etatPush;
        this.type = type;
        this.sent = sent;
    }

    public String getIdPub() {
        return idPub;
    }

    public String getIdContact() {
        return idContact;
    }

    public String getGeo() {
        return geo;
    }

    public String getDateHeure() {
        return dateHeure;
    }

    public String getEtatPush() {
        return etatPush;
    }

    public String getType() {
        return type;
    }

    public void setIdPub(String idPub) {
        this.idPub = idPub;
    }

    public void setIdContact(String idContact) {
        this.idContact = idContact;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setDateHeure(String dateHeure) {
        this.dateHeure = dateHeure;
    }

    public void setEtatPush(String etatPush) {
        this.etatPush = etatPush;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public String toString() {
        // The text includes idContact and the user's position in geo, so logging it writes both
        // out.
        return "StatistiquePubBD [idPub=" + idPub + ", idContact=" + idContact + ", geo=" + geo
                + ", dateHeure=" + dateHeure + ", etatPush=" + etatPush + ", type=" + type + ", sent=" + sent + "]";
    }
}
