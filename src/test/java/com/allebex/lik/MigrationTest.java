/*
 * Seeds the app's old storage and then runs Migration.doTheBigBangMigration on it. The old storage
 * is a Gson user record written through ObscuredSharedPreferences, plain keys in the old shared
 * preferences, and a Pub.db SQLite file written with raw SQL. The tests then read the new
 * UserInfoDB user, the StatistiquePubBD rows and the new shared preferences to check what the
 * migration produced. Both tests build their old data from scratch before a single migration call,
 * so every expectation traces back to the values seeded in the same method.
 */
package com.allebex.lik;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;
import com.allebex.lik.model.UserInfo;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.ObscuredSharedPreferences;
import com.allebex.lik.util.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric gives each test its own application and data files, so each test can create Pub.db
 * and its tables again without clashing.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void oldDatabaseAndPreferencesMoveToTheNewOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The old version: its user obscured in "lik", its other preferences plain, its statistics in Pub.db.
        UserInfo old = new UserInfo("42", "Alaoui", "Sara", "male", "", "", "Rabat", "", "0612345678", "1", "fr",
                "", new BigDecimal(12), new BigDecimal(1), "3", "pw", "sim1", "1.0", "Oui");
        // The user goes in as JSON through the obscuring wrapper around the old preferences, so
        // the migration has to decode it with that wrapper to yield the fields checked below.
        new ObscuredSharedPreferences(context, Utils.getOlSharedPrefs(context)).edit()
                .putString("USER", new Gson().toJson(old)).commit();
        // The four keys cover int, boolean, String and long, so the checks after the migration
        // test a copy of each preference type.
        Utils.getOlSharedPrefs(context).edit().putInt("indexLastPub", 3).putBoolean("gcmregistred", true)
                .putString("lang", "ar").putLong("timeLastLoadPub", 1234L).commit();
        // Pub.db as the old ORM left it, its table names unquoted in its SQL.
        SQLiteDatabase oldDb = context.openOrCreateDatabase("Pub.db", Context.MODE_PRIVATE, null);
        // The Pubs table is left empty and nothing checks it; only the statistics rows are
        // asserted.
        oldDb.execSQL("CREATE TABLE Pubs (Id INTEGER PRIMARY KEY AUTOINCREMENT, idPub TEXT, url TEXT)");
        oldDb.execSQL("CREATE TABLE StatistiquePubs (Id INTEGER PRIMARY KEY AUTOINCREMENT, idPub TEXT, idContact TEXT,"
                + " geo TEXT, dateHeure TEXT, etatPush TEXT, repPushImage TEXT, titre TEXT, token TEXT)");
        // Each row binds idPub, dateHeure and titre, and fixes the contact, the position and the
        // 'Recu' push state.
        String insert = "INSERT INTO StatistiquePubs (idPub, idContact, geo, dateHeure, etatPush, repPushImage, titre, token)"
                + " VALUES (?, '42', '33.5,-7.6', ?, 'Recu', '', ?, '')";
        // This row has a full date and time and the title "Push Video". It is expected back first,
        // with type "push_video" and its date as epoch milliseconds.
        oldDb.execSQL(insert, new Object[]{"5", "01/01/2015 10:30:00", "Push Video"});
        // This date has no time part, so it does not fit the dd/MM/yyyy HH:mm:ss pattern. The
        // "Affichage Pubs" title is expected as type "pub".
        oldDb.execSQL(insert, new Object[]{"6", "01/01/2015", "Affichage Pubs"});
        // This third row only counts toward the expected size of three.
        oldDb.execSQL(insert, new Object[]{"7", "02/01/2015 08:00:00", "Push Image"});
        // The handle is closed so the migration opens Pub.db itself from a finished file.
        oldDb.close();

        // Taken just before the migration, this is the lower bound for a date the migration fills
        // in with its own time.
        long before = System.currentTimeMillis();
        Migration.doTheBigBangMigration(context);

        UserInfoDB.setFacebookInstance(null);
        UserInfoDB user = UserInfoDB.getInstance();
        assertEquals("42", user.getIdUser());
        assertEquals("0612345678", user.getTel());
        // The old BigDecimal balance of 12 is expected as the int 12.
        assertEquals(12, user.getNbPoints());
        assertEquals("1", user.getEtat());
        // The old gender "male" is expected as "Homme". The old email and occupation are empty
        // strings, and the expected values here are fixed defaults.
        assertEquals("Homme", user.getGender());
        assertEquals("veuillezchangervotremail@mail.com", user.getEmail());
        assertEquals("Autre", user.getOccupation());
        // The old city text is expected to come back as "2".
        assertEquals("2", user.getVille());
        assertEquals("1975", user.getDateN());
        assertEquals("android", user.getOs());

        // Every migrated statistic is expected unsent. The indexed checks below assume the rows
        // come back in the order they were inserted.
        List<com.allebex.lik.newmodel.StatistiquePubBD> stats = new Select()
                .from(com.allebex.lik.newmodel.StatistiquePubBD.class).where("sent = ?", 0).execute();
        assertEquals(3, stats.size());
        assertEquals("push_video", stats.get(0).getType());
        // The expected value is the old text parsed in the default time zone and written as a
        // millisecond count.
        assertEquals("" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01/01/2015 10:30:00").getTime(),
                stats.get(0).getDateHeure());
        // The old state 'Recu' is expected as "Vu".
        assertEquals("Vu", stats.get(0).getEtatPush());
        assertEquals("pub", stats.get(1).getType());
        // A date that does not parse becomes the migration's time.
        assertTrue(Long.parseLong(stats.get(1).getDateHeure()) >= before);

        // The copies are read from the new preferences, not the old ones seeded above.
        SharedPreferences prefs = Utils.getSharedPrefs(context);
        assertEquals(3, prefs.getInt("indexLastPub", 0));
        assertTrue(prefs.getBoolean("gcmregistred", false));
        assertEquals("ar", prefs.getString("lang", null));
        assertEquals(1234L, prefs.getLong("timeLastLoadPub", 0));
        // The user record is not carried over as a plain "USER" key.
        assertFalse(prefs.contains("USER"));
        // After the migration the old preferences no longer hold "ar" under "lang".
        assertNotEquals("ar", Utils.getOlSharedPrefs(context).getString("lang", null));
    }

    @Test
    public void userWithoutGenderAndStatisticWithoutTitleMoveToo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The gender argument is null here, and the migration is expected to still produce a user.
        UserInfo old = new UserInfo("43", "Tazi", "Nadia", null, "", "", "Rabat", "", "0622334455", "1", "fr",
                "", new BigDecimal(5), new BigDecimal(1), "3", "pw", "sim2", "1.0", "Oui");
        new ObscuredSharedPreferences(context, Utils.getOlSharedPrefs(context)).edit()
                .putString("USER", new Gson().toJson(old)).commit();
        SQLiteDatabase oldDb = context.openOrCreateDatabase("Pub.db", Context.MODE_PRIVATE, null);
        oldDb.execSQL("CREATE TABLE StatistiquePubs (Id INTEGER PRIMARY KEY AUTOINCREMENT, idPub TEXT, idContact TEXT,"
                + " geo TEXT, dateHeure TEXT, etatPush TEXT, repPushImage TEXT, titre TEXT, token TEXT)");
        // Only three columns are filled; the others stay NULL in SQLite.
        oldDb.execSQL("INSERT INTO StatistiquePubs (idPub, idContact, dateHeure) VALUES ('5', '43', '01/01/2015 10:30:00')");
        oldDb.close();

        Migration.doTheBigBangMigration(context);

        UserInfoDB.setFacebookInstance(null);
        assertEquals("43", UserInfoDB.getInstance().getIdUser());
        // A null old gender is expected as "Femme".
        assertEquals("Femme", UserInfoDB.getInstance().getGender());
        // No sent filter is used here, so this checks only that the row with its missing columns
        // still moves over.
        assertEquals(1, new Select().from(com.allebex.lik.newmodel.StatistiquePubBD.class).execute().size());
    }
}
