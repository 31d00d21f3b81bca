/*
 * Converts between date strings and Date or millisecond values with SimpleDateFormat, building a
 * new formatter on each call. getNow and parseDate use the "yyyy-MM-dd'T'HH:mm:ss" layout, while
 * getFlashFormat and the expiry helpers use "yyyy-MM-dd HH:mm:ss", the expiry helpers going
 * through getTimeStamp. Parse failures are printed and turned into null or 0 instead of being
 * thrown.
 */
package com.allebex.lik.util;

import android.content.Context;

import com.allebex.lik.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class has some util methods for converting String to Date and visa versa
 */
public class DateTimeUtil {

    /**
     * Formats the current time in the device's default time zone, with no zone offset in the text.
     */
    public static String getNow() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }
    public static String getTime(Date d) {
        DateFormat dateFormat = new SimpleDateFormat(
                "HH:mm");
        return dateFormat.format(d);
    }

    /**
     * Returns null when the string does not match the layout; a null input makes parse throw a
     * NullPointerException, which is not caught here.
     */
    public static Date parseDate(String On) {
        Date dOn = null;
        SimpleDateFormat dtF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            dOn = dtF.parse(On);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dOn;
    }
    /**
     * Input is read with the US locale while the day and month names in the output follow the
     * device locale; returns null if parsing fails.
     */
    public static String getFlashFormat(String s) {
        String formattedDate = null;
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        DateFormat df2 = new SimpleDateFormat("E dd MMMM yyyy", Locale.getDefault());
        Date date = new Date();
        try {
            date = df1.parse(s);
            System.out.println(s);
            formattedDate = df2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static long getTimeExpiration(String s)
    {
        long timeExpiration = 0;
        long currentTime = System.currentTimeMillis();
        long expTimeStamp = getTimeStamp(s);
        // Values below 1,000,000,000,000 are taken as seconds and multiplied by 1000. A parse
        // failure gives 0, which stays 0, so the result is then minus the current time.
        if (expTimeStamp < 1000000000000L) {
            expTimeStamp *= 1000L;
        }
        // Positive means time left before expiry, zero or negative means already past.
        timeExpiration = expTimeStamp - currentTime;
        return timeExpiration;
    }
    public static String getTimeExpiration(String s, Context context) {
        String expirationTime = null;
        long timeExpiration = 0;
        long currentTime = System.currentTimeMillis();
        long expTimeStamp = getTimeStamp(s);
        if (expTimeStamp < 1000000000000L) {
            expTimeStamp *= 1000L;
        }
        timeExpiration = expTimeStamp - currentTime;
        // Example: 90 minutes left is 5,400,000 ms; 5,400,000 / 3,600,000 = 1, so not under an
        // hour, and it is below 86,400,000, so the text is expire_in, then 1, then the hour
        // suffix.
        if (timeExpiration <= 0) {
            expirationTime = context.getString(R.string.expired);
        } else if (timeExpiration / (1000 * 60 * 60) < 1) {
            expirationTime = context.getString(R.string.expire_in_less_than_1h);
        } else if (timeExpiration < (1000 * 60 * 60 * 24)) {
            expirationTime = context.getString(R.string.expire_in) + " " + timeExpiration / (1000 * 60 * 60) + context.getString(R.string.expire_in_hour);
        } else if (timeExpiration >= (1000 * 60 * 60 * 24)) {
            expirationTime = context.getString(R.string.expire_in) + " " + timeExpiration / (1000 * 60 * 60 * 24) + context.getString(R.string.expire_in_day);
        }
        return expirationTime;
    }

    /**
     * Parses in the device's default time zone and returns 0 when the string does not match the
     * layout.
     */
    public static long getTimeStamp(String s) {
        long timeStamp = 0;
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = df1.parse(s);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}
