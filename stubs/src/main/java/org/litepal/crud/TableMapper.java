/* Stand-in for LitePal (org.litepal): the table mapping behind LitePal and DataSupport, written from this app's callers. */
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each model class to one SQLite table named after the class. The table has an
 * auto-increment "id" column plus one column per stored field declared by the class: String, int
 * and long (and their boxes). Static, transient and other fields are not stored. The table is made
 * on first use. Condition values are always bound as parameters.
 */
public final class TableMapper {

    /**
     * The database name is fixed here, while LitePal reads the database name and version from its
     * litepal.xml configuration.
     */
    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();

    private TableMapper() {
    }

    /** Opens (or reopens, for another context) the database file "litepal.db". */
    public static synchronized void open(Context context) {
        Context app = context.getApplicationContext();
        if (sHelper != null && sContext == app) {
            return;
        }
        if (sHelper != null) {
            sHelper.close();
        }
        sContext = app;
        sTables.clear();
        // The version is always 1 and onUpgrade does nothing, so a changed model never alters an
        // existing table; LitePal instead upgrades its tables when the version in litepal.xml
        // rises.
        sHelper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made per class on first use
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Rows of type matching conditions (a where clause with "?" marks, then one value per mark),
     * in insertion order; at most limit rows when limit is positive.
     */
    public static <T> List<T> find(Class<T> type, String[] conditions, int limit) {
        SQLiteDatabase db = database(type);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table(type)));
        if (conditions.length > 0) {
            sql.append(" WHERE ").append(conditions[0]);
        }
        sql.append(" ORDER BY ").append(quote(ID));
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                rows.add(read(cursor, type));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public static int count(Class<?> type) {
        SQLiteDatabase db = database(type);
        return (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + quote(table(type)), null);
    }

    /** Removes all rows of type; returns how many. */
    public static int deleteAll(Class<?> type) {
        return database(type).delete(quote(table(type)), "1", null);
    }

    static void save(DataSupport model) {
        Class<?> type = model.getClass();
        SQLiteDatabase db = database(type);
        List<Field> fields = fields(type);
        String table = quote(table(type));
        if (model.mBaseObjId > 0) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < fields.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(quote(fields.get(i).getName())).append(" = ?");
            }
            sql.append(" WHERE ").append(quote(ID)).append(" = ").append(model.mBaseObjId);
            SQLiteStatement statement = db.compileStatement(sql.toString());
            try {
                bindFields(statement, model, fields);
                if (statement.executeUpdateDelete() > 0) {
                    return;
                }
            } finally {
                statement.close();
            }
            // the row was removed meanwhile (e.g. by deleteAll): store the object again
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(quote(fields.get(i).getName()));
            marks.append(i > 0 ? ", ?" : "?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bindFields(statement, model, fields);
            model.mBaseObjId = statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    static int delete(DataSupport model) {
        Class<?> type = model.getClass();
        int count = database(type).delete(quote(table(type)), quote(ID) + " = ?",
                new String[]{String.valueOf(model.mBaseObjId)});
        model.mBaseObjId = 0;
        return count;
    }

    private static synchronized SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sTables.add(type)) {
            // Tables are made on first use from the class fields alone; LitePal takes its table
            // list from the mapping in litepal.xml.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table(type)))
                    .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(type)) {
                sql.append(", ").append(quote(field.getName())).append(' ')
                        .append(field.getType() == String.class ? "TEXT" : "INTEGER");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** Stored fields declared by type. */
    private static List<Field> fields(Class<?> type) {
        List<Field> cached = sFields.get(type);
        if (cached != null) {
            return cached;
        }
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !stored(field.getType())) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        sFields.put(type, fields);
        return fields;
    }

    private static boolean stored(Class<?> t) {
        // Only String, int and long (and their boxes) are stored, and fields of any other type are
        // skipped without error; LitePal also maps types such as boolean, float, double and Date.
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static void bindFields(SQLiteStatement statement, Object model, List<Field> fields) {
        for (int i = 0; i < fields.size(); i++) {
            Object value;
            try {
                value = fields.get(i).get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindString(index, (String) value);
            }
        }
    }

    private static <T> T read(Cursor cursor, Class<T> type) {
        T model;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Field field : fields(type)) {
            int index = cursor.getColumnIndexOrThrow(field.getName());
            if (cursor.isNull(index)) {
                continue;
            }
            Class<?> t = field.getType();
            try {
                if (t == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else {
                    field.set(model, cursor.getLong(index));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        ((DataSupport) model).mBaseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        return model;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName();
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
