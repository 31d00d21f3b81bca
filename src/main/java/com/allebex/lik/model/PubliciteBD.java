/*
 * ActiveAndroid entity for the "Pubs" table, with one column per field under the same name. Rows
 * come either from the no-arg constructor, when the library loads them, or from the full
 * constructor, when the app builds them; the save and query calls come from Model. Every value
 * except idPub is kept as a plain String and is never parsed or checked here. toString prints all
 * eleven fields for logging.
 */
package com.allebex.lik.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Model supplies the table's own row id along with save, delete and query support, so idPub is
 * just an ordinary column next to it.
 */
@Table(name = "Pubs")
public class PubliciteBD extends Model {

    /**
     * Boxed Integer so that the column can hold null, for example in a row built through the
     * no-arg constructor. The getter and setter still use a primitive int.
     */
    @Column(name = "idPub")
    private Integer idPub;

    @Column(name = "url")
    private String url;

    /**
     * The geo, rayon and jours values, and the four heure values below, are stored exactly as they
     * arrive. Any format or range they follow has to be enforced by callers.
     */
    @Column(name = "geo")
    private String geo;

    @Column(name = "rayon")
    private String rayon;

    @Column(name = "jours")
    private String jours;

    @Column(name = "heureD1")
    private String heureD1;

    @Column(name = "heureF1")
    private String heureF1;

    @Column(name = "heureD2")
    private String heureD2;

    @Column(name = "heureF2")
    private String heureF2;

    @Column(name = "tokens")
    private String tokens;

    @Column(name = "pointsmedias")
    private String pointsmedias;

    /**
     * ActiveAndroid builds loaded rows through this constructor before it fills the fields, so it
     * has to stay public and take no arguments.
     */
    public PubliciteBD() {
    }

    /**
     * The int argument is autoboxed into idPub. The object exists only in memory until save() is
     * called on it.
     */
    public PubliciteBD(int idPub, String url, String geo, String rayon, String jours, String heureD1, String heureF1, String heureD2, String heureF2
            , String tokens, String pointsmedias) {
        this.idPub = idPub;
        this.url = url;
        this.geo = geo;
        this.rayon = rayon;
        this.jours = jours;
        this.heureD1 = heureD1;
        this.heureF1 = heureF1;
        this.heureD2 = heureD2;
        this.heureF2 = heureF2;
        this.tokens = tokens;
        this.pointsmedias = pointsmedias;
    }

    public String getGeo() {
        return geo;
    }

    public String getHeureD1() {
        return heureD1;
    }

    public String getHeureD2() {
        return heureD2;
    }

    public String getHeureF1() {
        return heureF1;
    }

    public String getHeureF2() {
        return heureF2;
    }

    /**
     * Unboxes idPub, so calling this on an instance whose idPub was never set throws
     * NullPointerException.
     */
    public int getIdPub() {
        return idPub;
    }

    public String getJours() {
        return jours;
    }

    public String getPointsmedias() {
        return pointsmedias;
    }

    public String getRayon() {
        return rayon;
    }

    public String getTokens() {
        return tokens;
    }

    public String getUrl() {
        return url;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setHeureD1(String heureD1) {
        this.heureD1 = heureD1;
    }

    public void setHeureD2(String heureD2) {
        this.heureD2 = heureD2;
    }

    public void setHeureF1(String heureF1) {
        this.heureF1 = heureF1;
    }

    public void setHeureF2(String heureF2) {
        this.heureF2 = heureF2;
    }

    /**
     * Because the parameter is an int, this setter cannot put idPub back to null.
     */
    public void setIdPub(int idPub) {
        this.idPub = idPub;
    }

    public void setJours(String jours) {
        this.jours = jours;
    }

    public void setPointsmedias(String pointsmedias) {
        this.pointsmedias = pointsmedias;
    }

    public void setRayon(String rayon) {
        this.rayon = rayon;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints the label "Publicite" followed by all eleven columns. The Model row id is not
     * included.
     */
    @Override
    public String toString() {
        return "Publicite{"
                + "idPub=" + idPub
                + ", url=" + url
                + ", geo=" + geo
                + ", rayon=" + rayon
                + ", jours=" + jours
                + ", heureD1=" + heureD1
                + ", heureF1=" + heureF1
                + ", heureD2=" + heureD2
                + ", heureF2=" + heureF2
                + ", tokens=" + tokens
                + ", pointsmedias=" + pointsmedias
                + '}';
    }

}
