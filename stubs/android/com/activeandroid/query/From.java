// Stand-in for ActiveAndroid's From: where clauses (joined with AND, values as parameters) and execution.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        where.append(where.length() == 0 ? "(" : " AND (").append(clause).append(')');
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> List<T> query(String limit) {
        TableInfo info = TableInfo.of(type);
        String sql = "SELECT * FROM " + info.table() + (where.length() == 0 ? "" : " WHERE " + where)
                + (limit == null ? "" : " LIMIT " + limit);
        Cursor c = ActiveAndroid.getDatabase().rawQuery(sql, TableInfo.args(args));
        List<T> rows = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                // Each row becomes a new object in this stub, while ActiveAndroid's own queries
                // return the object already cached for that id.
                rows.add(info.<T>load(c));
            }
        } finally {
            c.close();
        }
        return rows;
    }
}
