// Stand-in for the ActiveAndroid ORM fork (not served): one open platform SQLite database at a time.
// The key given to initialize is ignored: the database is not encrypted.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    /** Model classes whose table exists in the open database. */
    static final Set<Class<?>> tables = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration, String key) {
        dispose();
        configuration.databaseFile.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(configuration.databaseFile, null);
    }

    public static synchronized void dispose() {
        if (database != null) {
            database.close();
        }
        database = null;
        tables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return database;
    }
}
