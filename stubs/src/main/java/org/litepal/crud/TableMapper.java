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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each model class to one SQLite table named after the class. The table has an
 * auto-increment "id" column plus one column per stored field: primitives and their boxes,
 * String, Date (milliseconds) and BigDecimal (text). Static, transient and other fields are not
 * stored. A field named "id" is not a column of its own: a numeric one mirrors the row id. The table is made on first use, and
 * columns for fields added later are appended. Condition values are always bound as parameters.
 */
public final class TableMapper {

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
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null && sContext == app) {
            return;
        }
        if (sHelper != null) {
            sHelper.close();
        }
        sContext = app;
        sTables.clear();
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
        if (conditions.length > 0 && conditions[0] != null && !conditions[0].trim().isEmpty()) {
            sql.append(" WHERE ").append(conditions[0]);
        }
        sql.append(" ORDER BY ").append(quote(ID));
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), args(conditions));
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

    /** Removes the rows matching conditions (all rows when there are none); returns how many. */
    public static int deleteAll(Class<?> type, String[] conditions) {
        SQLiteDatabase db = database(type);
        String sql = "DELETE FROM " + quote(table(type));
        if (conditions.length > 0 && conditions[0] != null && !conditions[0].trim().isEmpty()) {
            sql += " WHERE " + conditions[0];
        }
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            String[] args = args(conditions);
            if (args != null) {
                statement.bindAllArgsAsStrings(args);
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    static void save(DataSupport model) {
        Class<?> type = model.getClass();
        SQLiteDatabase db = database(type);
        List<Field> fields = fields(type);
        String table = quote(table(type));
        if (model.mBaseObjId > 0) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            if (fields.isEmpty()) {
                sql.append(quote(ID)).append(" = ").append(quote(ID));
            }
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
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table);
        if (fields.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < fields.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(quote(fields.get(i).getName()));
                marks.append(i > 0 ? ", ?" : "?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bindFields(statement, model, fields);
            setId(model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    static int delete(DataSupport model) {
        if (model.mBaseObjId <= 0) {
            return 0;
        }
        Class<?> type = model.getClass();
        int count = database(type).delete(quote(table(type)), quote(ID) + " = ?",
                new String[]{String.valueOf(model.mBaseObjId)});
        setId(model, 0);
        return count;
    }

    private static synchronized SQLiteDatabase database(Class<?> type) {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (!sTables.contains(type)) {
            createTable(db, type);
            sTables.add(type);
        }
        return db;
    }

    private static void createTable(SQLiteDatabase db, Class<?> type) {
        String table = quote(table(type));
        List<Field> fields = fields(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());

        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int name = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(name).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            if (!columns.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + ' '
                        + sqlType(field.getType()));
            }
        }
    }

    /** Stored fields of type and its superclasses below DataSupport, superclass fields first. */
    private static List<Field> fields(Class<?> type) {
        List<Field> cached = sFields.get(type);
        if (cached != null) {
            return cached;
        }
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                String name = field.getName().toLowerCase(Locale.ROOT);
                // SQLite column names ignore case; "id" is the row id column
                if (name.equals(ID) || !names.add(name)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        sFields.put(type, fields);
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class || t == BigDecimal.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        return null;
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
            } else if (value instanceof Boolean) {
                statement.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                statement.bindLong(index, ((Date) value).getTime());
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number && !(value instanceof BigDecimal)) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindString(index, value.toString());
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
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor to be read back", e);
        }
        for (Field field : fields(type)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0) {
                continue;
            }
            Object value = value(cursor, index, field.getType());
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        setId((DataSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
        return model;
    }

    private static Object value(Cursor cursor, int index, Class<?> t) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (t == String.class) {
            return cursor.getString(index);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (t == BigDecimal.class) {
            return new BigDecimal(cursor.getString(index));
        }
        String s = cursor.getString(index); // char / Character
        return s.isEmpty() ? null : s.charAt(0);
    }

    /** Records the row id on the object, and in its numeric "id" field if it has one. */
    private static void setId(DataSupport model, long id) {
        model.mBaseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> t = field.getType();
                if (!field.getName().equalsIgnoreCase(ID) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (t == long.class || t == Long.class) {
                        field.set(model, id);
                    } else if (t == int.class || t == Integer.class) {
                        field.set(model, (int) id);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName();
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
