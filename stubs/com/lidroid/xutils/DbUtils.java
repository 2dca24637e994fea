// Stand-in for xUtils 2's DbUtils: stores entities in SQLite, one table per entity class (named after the
// class, dots replaced by "_"), one column per declared non-static field (int/long as INTEGER, the rest TEXT),
// the int field "id" as INTEGER PRIMARY KEY AUTOINCREMENT. All values go in as bound parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file, reopened if it was closed. */
    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils db = INSTANCES.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, db);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** All rows of the entity's table, or null while that table does not exist. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null, null);
    }

    /** The first row matching the selector, or null if none or the table does not exist. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<?> rows = query(selector.getEntityType(), selector.getWhere(), selector.getWhereArgs(), "1");
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    /** Inserts the entity (creating its table if needed) and sets its "id" field to the new row id. */
    public boolean saveBindingId(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            beginTransaction();
            try {
                long rowId = database.insertOrThrow(tableName(entity.getClass()), null, values(entity));
                idField(entity.getClass()).setInt(entity, (int) rowId);
                setTransactionSuccessful();
                return true;
            } finally {
                endTransaction();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Writes all fields of the entity to the row with its id (nothing if its table does not exist). */
    public void update(Object entity) throws DbException {
        write(entity, true);
    }

    /** Deletes the row with the entity's id (nothing if its table does not exist). */
    public void delete(Object entity) throws DbException {
        write(entity, false);
    }

    private void write(Object entity, boolean update) throws DbException {
        try {
            Class<?> type = entity.getClass();
            if (!tableExists(type)) {
                return;
            }
            String[] id = { String.valueOf(idField(type).getInt(entity)) };
            beginTransaction();
            try {
                if (update) {
                    database.update(tableName(type), values(entity), "\"id\" = ?", id);
                } else {
                    database.delete(tableName(type), "\"id\" = ?", id);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> type, String where, String[] whereArgs, String limit) throws DbException {
        Cursor cursor = null;
        try {
            if (!tableExists(type)) {
                return null;
            }
            debugSql("SELECT * FROM " + tableName(type) + (where == null ? "" : " WHERE " + where));
            cursor = database.query(tableName(type), null, where, whereArgs, null, null, null, limit);
            List<T> result = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field f : columns(type)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> ft = f.getType();
                    if (ft == int.class || ft == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (ft == long.class || ft == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else if (ft == String.class) {
                        f.set(entity, cursor.getString(i));
                    } else {
                        throw new DbException("unsupported field type: " + f);
                    }
                }
                result.add(entity);
            }
            return result;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean tableExists(Class<?> type) {
        Cursor c = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { tableName(type) });
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private void createTableIfNotExist(Class<?> type) throws DbException {
        idField(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + tableName(type) + "\" (");
        String sep = "";
        for (Field f : columns(type)) {
            Class<?> ft = f.getType();
            String colType = f.getName().equals("id") ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                    : (ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class) ? "INTEGER" : "TEXT";
            sql.append(sep).append('"').append(f.getName()).append("\" ").append(colType);
            sep = ", ";
        }
        debugSql(sql.append(')').toString());
        database.execSQL(sql.toString());
    }

    /** Every column but "id", which SQLite assigns on insert and which update must not change. */
    private ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            if (f.getName().equals("id")) {
                continue;
            }
            Object v = f.get(entity);
            if (v == null) {
                cv.putNull(f.getName());
            } else if (v instanceof Integer) {
                cv.put(f.getName(), (Integer) v);
            } else if (v instanceof Long) {
                cv.put(f.getName(), (Long) v);
            } else {
                cv.put(f.getName(), v.toString());
            }
        }
        debugSql("write " + tableName(entity.getClass()) + " " + cv.keySet()); // no values: they hold passwords
        return cv;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) throws DbException {
        for (Field f : columns(type)) {
            if (f.getName().equals("id") && f.getType() == int.class) {
                return f;
            }
        }
        throw new DbException("entity has no int id field: " + type.getName());
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
