package com.allebex.lik.push;

import android.text.TextUtils;

/**
 * Colour of a push's points badge ("pastille"), by its points: white (shown with blue text) for
 * the smallest rewards, then blue, green and orange as the reward grows.
 */
public class PushPastilleColors {
    public static String getColor(String points) {
        // Null or empty counts as 0 and gives white. Other non-numeric text throws
        // NumberFormatException. For example, "75" gives green and "100" gives orange.
        int value = TextUtils.isEmpty(points) ? 0 : Integer.parseInt(points);
        if (value >= 100) {
            return "#ef6c00";
        } else if (value >= 50) {
            return "#2e7d32";
        } else if (value >= 10) {
            return "#46c1fb";
        }
        return "#ffffff";
    }
}
