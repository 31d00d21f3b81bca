// Stand-in part of the ActiveAndroid ORM: a Model class's table, its @Column fields and the row <-> object mapping.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
    static final String ID = "Id";
    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<Class<?>, TableInfo>();

    private final Class<?> type;
    private final String name;
    private final List<Field> fields = new ArrayList<Field>();

    private TableInfo(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
    }

    public static TableInfo of(Class<?> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    public static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * The table name, unquoted as the model gives it (as the ORM's own SQL had it), after creating
     * the table in the open database on first use.
     */
    public String table() {
        synchronized (ActiveAndroid.class) {
            // In this stub a table is created lazily, the first time table() is called for its
            // class after a database opens. ActiveAndroid itself creates the tables of its model
            // classes when it creates the database.
            if (ActiveAndroid.tables.add(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                        .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : fields) {
                    sql.append(", ").append(quote(column(f))).append(' ').append(sqlType(f.getType()));
                }
                ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
            }
        }
        return name;
    }

    private static String column(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    ContentValues values(Model model) {
        ContentValues cv = new ContentValues();
        try {
            // Values of any type not matched below are stored through toString() in this stub.
            // ActiveAndroid instead stores a Model-typed field as the referenced row's id.
            for (Field f : fields) {
                String col = column(f);
                Object v = f.get(model);
                if (v == null) cv.putNull(col);
                else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) cv.put(col, ((Date) v).getTime());
                else if (v instanceof Integer || v instanceof Short || v instanceof Byte) cv.put(col, ((Number) v).intValue());
                else if (v instanceof Long) cv.put(col, (Long) v);
                else if (v instanceof Double || v instanceof Float) cv.put(col, ((Number) v).doubleValue());
                else if (v instanceof byte[]) cv.put(col, (byte[]) v);
                else cv.put(col, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /** Builds one object from the cursor's current row; columns the table lacks keep their defaults. */
    public <T> T load(Cursor c) {
        try {
            @SuppressWarnings("unchecked")
            T obj = (T) type.newInstance();
            ((Model) obj).setId(c.getLong(c.getColumnIndexOrThrow(ID)));
            for (Field f : fields) {
                int i = c.getColumnIndex(column(f));
                if (i < 0) continue;
                // A field type not handled below throws an IllegalStateException in this stub.
                // ActiveAndroid instead loads Model-typed fields as the referenced row and enum
                // fields by name.
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) f.set(obj, null);
                } else if (t == String.class) f.set(obj, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(obj, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(obj, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(obj, c.getShort(i));
                else if (t == boolean.class || t == Boolean.class) f.set(obj, c.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(obj, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(obj, c.getFloat(i));
                else if (t == Date.class) f.set(obj, new Date(c.getLong(i)));
                else if (t == byte[].class) f.set(obj, c.getBlob(i));
                else throw new IllegalStateException("Unsupported column type " + t + " of " + f);
            }
            return obj;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query arguments as SQLite compares them with the stored values. */
    public static String[] args(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = args.get(i);
            out[i] = a == null ? null : a instanceof Boolean ? ((Boolean) a ? "1" : "0")
                    : a instanceof Date ? String.valueOf(((Date) a).getTime())
                    : a instanceof Model ? String.valueOf(((Model) a).getId()) : a.toString();
        }
        return out;
    }
}
