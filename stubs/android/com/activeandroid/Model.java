// Stand-in for ActiveAndroid's Model (the ORM is not served): a row of its class's table, keyed by the "Id" column.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(long id) {
        mId = id;
    }

    /** Inserts the object, or updates its row once it has an id; returns the id. */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        String table = info.table();
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        android.content.ContentValues values = info.values(this);
        // An id without a row is inserted here under that id; ActiveAndroid's save only updates
        // once an id is set.
        if (mId == null || db.update(table, values, TableInfo.ID + " = ?", new String[]{mId.toString()}) == 0) {
            if (mId != null) {
                values.put(TableInfo.ID, mId);
            }
            mId = db.insertOrThrow(table, null, values);
        }
        return mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).table(), TableInfo.ID + " = ?",
                new String[]{String.valueOf(mId)});
    }

    /** Deletes every row of the class's table. */
    public static void truncate(Class<? extends Model> type) {
        ActiveAndroid.getDatabase().delete(TableInfo.of(type).table(), null, null);
    }
}
