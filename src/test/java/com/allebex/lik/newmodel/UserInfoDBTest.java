/*
 * Checks that the cached user, a saved ad and an unsent statistic are all read back from storage
 * after the start sequence runs again. It then checks that UserInfoDB.truncate, followed by
 * another restart, leaves no user row. Because the cached user is dropped on restart, every value
 * asserted afterwards comes from the database, not from the object the test set.
 */
package com.allebex.lik.newmodel;

import android.content.Context;

import com.activeandroid.query.Select;
import com.allebex.lik.Migration;
import com.allebex.lik.net.ApiCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDBTest {

    /** What a new start does: the database opened again and no user cached. */
    private static void restart(Context context) {
        Migration.doNotMigrateJustInitialize(context);
        UserInfoDB.setFacebookInstance(null);
    }

    @Test
    public void userAdsAndStatisticsOutliveARestartUntilTruncated() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoDB.setFacebookInstance(null);
        UserInfoDB user = new UserInfoDB("7", "0612345678", "2");
        user.setNom("Alaoui");
        user.setNbPoints(40);
        UserInfoDB.setInstance(user);
        // pubtype 'geo' is the key the select after the restart uses to find this ad.
        ApiCalls.getGson().fromJson("{idPub:3,url:'http://x/a.png',pubtype:'geo',geo:'0',jours:'8'}", PubliciteBD.class).save();
        // This is the statistic read back later by sent = 0, so it must be stored as not yet sent.
        new StatistiquePubBD("3", "7", "33.5,-7.6", "1500000000000", "Vu", "pub", false).save();

        restart(context);

        UserInfoDB back = UserInfoDB.getInstance();
        // The object must differ from the one set before the restart, which proves getInstance
        // loaded the user anew.
        assertNotSame(user, back);
        assertEquals("7", back.getIdUser());
        assertEquals("Alaoui", back.getNom());
        assertEquals("0612345678", back.getTel());
        assertEquals(40, back.getNbPoints());
        PubliciteBD ad = new Select().from(PubliciteBD.class).where("pubtype = ?", "geo").executeSingle();
        assertEquals(3, ad.getIdPub());
        assertEquals("http://x/a.png", ad.getUrl());
        StatistiquePubBD stat = new Select().from(StatistiquePubBD.class).where("sent = ?", 0).executeSingle();
        assertEquals("pub", stat.getType());

        UserInfoDB.truncate();
        restart(context);
        // After truncate and another restart the user table is empty. getInstance still returns an
        // object, and its id is the empty string rather than null.
        assertNull(new Select().from(UserInfoDB.class).executeSingle());
        assertEquals("", UserInfoDB.getInstance().getIdUser());
    }
}
