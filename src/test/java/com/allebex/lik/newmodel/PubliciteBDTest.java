/*
 * Checks PubliciteBD's display rules on ads parsed from single-quoted JSON by ApiCalls' Gson. The
 * current time must fall in one of the heureD/heureF windows, and a position must lie within rayon
 * of the geo point.
 */
package com.allebex.lik.newmodel;

import com.allebex.lik.net.ApiCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PubliciteBDTest {

    private static PubliciteBD ad(String json) {
        return ApiCalls.getGson().fromJson(json, PubliciteBD.class);
    }

    @Test
    public void nowMustFallInOneOfTheTimeWindows() {
        // String.format fills in the window number. For example, "{heureD1:" + format(open, 1) +
        // "}" gives {heureD1:'00:00:01',heureF1:'23:59:59'}.
        String open = "'00:00:01',heureF%s:'23:59:59'";
        // A window that does not hold now, whatever the hour of the run.
        String shut = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "'13:00:00',heureF%s:'23:00:00'"
                : "'01:00:00',heureF%s:'11:00:00'";
        assertTrue(ad("{heureD1:" + String.format(open, 1) + "}").checkIfPubHasConditions());
        assertFalse(ad("{heureD1:" + String.format(shut, 1) + "}").checkIfPubHasConditions());
        // Called with true, this ad is expected to pass on its open second window even though its
        // first window is shut.
        assertTrue(ad("{heureD1:" + String.format(shut, 1) + ",heureD2:" + String.format(open, 2) + "}")
                .checkIfPubHasConditions(true));
        // No window (a midnight end, or none): any time.
        PubliciteBD none = ad("{heureD1:'00:00:00',heureF1:'00:00:00',heureD2:'',heureF2:'18:00:00'}");
        assertTrue(none.checkIfPubHasConditions());
        assertTrue(none.checkIfPubHasConditions(true));
    }

    @Test
    public void positionMustLieWithinTheRadius() {
        PubliciteBD ad = ad("{idPub:3,geo:'33.5731,-7.5898',rayon:'1000'}");
        // At latitude 33.5731 a degree of longitude is about 92.8 km, so this point is about 445 m
        // east and inside the 1000. The point on the next line is 0.0269 degrees (about 3 km)
        // north and must fall outside.
        assertTrue(ad.checkIfGeoIsOk(33.5731, -7.5850));
        assertFalse(ad.checkIfGeoIsOk(33.6000, -7.5898));
        // A geo of '0' with a rayon of '0' is expected to accept any position.
        assertTrue(ad("{geo:'0',rayon:'0'}").checkIfGeoIsOk(30.4, -9.6));
    }
}
