package com.allebex.lik.newmodel;

import android.location.Location;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.allebex.lik.util.Utils;

/**
 * An ad as get_advertissements sends it and as the device keeps it: "default" ads show over calls,
 * "geo" ads are pushed near a place.
 */
@Table(name = "Pubs")
public class PubliciteBD extends Model {

    @Column(name = "idPub")
    private int idPub;

    @Column(name = "url")
    private String url;

    /** "lat,lng", or "0" for no place limit. */
    @Column(name = "geo")
    private String geo;

    /** Radius around geo, in metres. */
    @Column(name = "rayon")
    private String rayon;

    /** Days of the week as Calendar digits (1 Sunday .. 7 Saturday), or "8" for every day. */
    @Column(name = "jours")
    private String jours;

    /** Two daily windows, "HH:mm:ss"; a window with 00:00:00 at either end is no window. */
    @Column(name = "heureD1")
    private String heureD1;

    @Column(name = "heureF1")
    private String heureF1;

    @Column(name = "heureD2")
    private String heureD2;

    @Column(name = "heureF2")
    private String heureF2;

    @Column(name = "pointsmedias")
    private String pointsmedias;

    /** "default" for call ads, "geo" for geo pushes. */
    @Column(name = "pubtype")
    private String pubtype;

    /** Last day, "yyyy-MM-dd"; the ad ends at datefin heureF2. */
    @Column(name = "datefin")
    private String datefin;

    @Column(name = "message")
    private String message;

    public PubliciteBD() {
    }

    public int getIdPub() {
        return idPub;
    }

    public String getUrl() {
        return url;
    }

    public String getGeo() {
        return geo;
    }

    public String getJours() {
        return jours;
    }

    public String getHeureF2() {
        return heureF2;
    }

    public String getPointsmedias() {
        return pointsmedias;
    }

    public String getDatefin() {
        return datefin;
    }

    public String getMessage() {
        return message;
    }

    /** Whether now falls in one of the ad's windows; an ad without any window runs at any time. */
    public boolean checkIfPubHasConditions() {
        return checkIfPubHasConditions(true);
    }

    /**
     * Whether now falls in one of the ad's windows (bounds excluded). An ad whose windows are all
     * unset qualifies only when anyTimeWithoutWindow.
     */
    public boolean checkIfPubHasConditions(boolean anyTimeWithoutWindow) {
        boolean noFirst = Utils.isNoTime(heureD1, heureF1);
        boolean noSecond = Utils.isNoTime(heureD2, heureF2);
        if (noFirst && noSecond) {
            return anyTimeWithoutWindow;
        }
        // Either window is enough, and a window is only tested when its own pair is set, so one
        // unset window never blocks the other.
        return (!noFirst && Utils.isNowBetweenDateTime(Utils.dateFromHourMinSec(heureD1), Utils.dateFromHourMinSec(heureF1)))
                || (!noSecond && Utils.isNowBetweenDateTime(Utils.dateFromHourMinSec(heureD2), Utils.dateFromHourMinSec(heureF2)));
    }

    /** Whether the position lies within rayon metres of geo; geo "0" has no limit. */
    public boolean checkIfGeoIsOk(double latitude, double longitude) {
        // The constant comes first, so a null geo does not match here; it then throws at split.
        if ("0".equals(geo)) {
            return true;
        }
        // geo must hold two comma-separated numbers, e.g. "48.8, 2.3" gives 48.8 and 2.3. Without
        // a comma, indexing position[1] throws.
        String[] position = geo.split(",");
        float[] distance = new float[1];
        // The platform writes the distance in metres into distance[0].
        Location.distanceBetween(latitude, longitude, Double.parseDouble(position[0].trim()),
                Double.parseDouble(position[1].trim()), distance);
        // The bound is inclusive: a point exactly rayon metres away passes. A null or non-numeric
        // rayon throws here.
        return distance[0] <= Float.parseFloat(rayon);
    }

    /** Ads are the same ad when their ids are, whatever their stored rows. */
    @Override
    public boolean equals(Object o) {
        return o instanceof PubliciteBD && ((PubliciteBD) o).idPub == idPub;
    }

    /**
     * The hash uses the same idPub as equals, so equal ads share a hash, as HashSet and HashMap
     * need.
     */
    @Override
    public int hashCode() {
        return idPub;
    }
}
