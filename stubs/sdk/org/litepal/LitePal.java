// Stand-in for LitePal: a small ORM over android.database.sqlite. One table per model class (named after it), an "id" key and one column per
// non-static field without @Column(ignore = true); tables are made on first use; values always go in as SQL parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    public static void initialize(Context context) {
        created.clear(); // a new database has none of the tables yet
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ContentValues quoted = new ContentValues();
        for (Map.Entry<String, Object> e : values.valueSet()) quoted.putObject(quote(e.getKey()), e.getValue());
        return tableFor(modelClass).update(quote(modelClass.getSimpleName()), quoted, clause(modelClass, conditions), args(conditions));
    }

    public static UpdateOrDeleteExecutor updateAllAsync(Class<?> modelClass, ContentValues values, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> updateAll(modelClass, values, conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return tableFor(modelClass).delete(quote(modelClass.getSimpleName()), clause(modelClass, conditions), args(conditions));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    // ---- used by FluentQuery and LitePalSupport ----

    public static String quote(String name) {
        return '"' + name + '"';
    }

    /** The stored fields of a model: declared below LitePalSupport, not static, not ignored. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || (column != null && column.ignore())
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class || t == short.class || t == Short.class) return "INTEGER";
        return null;
    }

    /** The database, with the model's table made if it is not there yet. */
    public static synchronized SQLiteDatabase tableFor(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(type.getSimpleName()))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static ContentValues valuesOf(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) values.putObject(quote(f.getName()), f.get(model));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> T read(Cursor cursor, Class<T> type) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Field f : columns(type)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || (cursor.isNull(i) && f.getType().isPrimitive())) continue;
            Class<?> t = f.getType();
            Object v;
            if (cursor.isNull(i)) v = null;
            else if (t == String.class) v = cursor.getString(i);
            else if (t == int.class || t == Integer.class) v = cursor.getInt(i);
            else if (t == long.class || t == Long.class) v = cursor.getLong(i);
            else if (t == short.class || t == Short.class) v = cursor.getShort(i);
            else if (t == boolean.class || t == Boolean.class) v = cursor.getInt(i) != 0;
            else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
            else v = cursor.getDouble(i);
            f.set(model, v);
        }
        if (model instanceof LitePalSupport) {
            Field id = LitePalSupport.class.getDeclaredField("baseObjId");
            id.setAccessible(true);
            id.set(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        }
        return model;
    }

    /** The where/order text with the model's column names quoted, so names like "to" work as columns. */
    static String clause(Class<?> type, String... conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null) return null;
        String text = conditions[0];
        List<String> names = new ArrayList<>();
        names.add("id");
        for (Field f : columns(type)) names.add(f.getName());
        for (String name : names) {
            Matcher m = Pattern.compile("(?<![\\w\"'])" + Pattern.quote(name) + "(?![\\w\"'])", Pattern.CASE_INSENSITIVE).matcher(text);
            text = m.replaceAll(Matcher.quoteReplacement(quote(name)));
        }
        return text;
    }

    static String[] args(String... conditions) {
        if (conditions == null || conditions.length <= 1) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
