// Stand-in for the xUtils library's DbUtils: a small ORM over android.database.sqlite. One table per entity class
// (named after the class), one column per field of a plain type, an autoincrement integer key in the field "id".
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final String ID = "id";
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Inserts the entity as a new row and stores the generated key in its id field. */
    public void save(Object entity) throws DbException {
        Map<String, Field> columns = prepareTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (!ID.equals(column.getKey())) {
                    putValue(values, column.getKey(), column.getValue().get(entity));
                }
            }
            long id = database.insertOrThrow(tableName(entity.getClass()), null, values);
            Field idField = columns.get(ID);
            if (idField.getType() == int.class || idField.getType() == Integer.class) {
                idField.set(entity, (int) id);
            } else {
                idField.set(entity, id);
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The rows matching the selector's condition, in table order, as new entity instances. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        Map<String, Field> columns = prepareTable(type);
        String where = null;
        String[] args = null;
        if (selector.getColumn() != null) {
            String operator = selector.getOperator() == null ? "" : selector.getOperator().trim().toUpperCase();
            if (!columns.containsKey(selector.getColumn()) || !OPERATORS.contains(operator)) {
                throw new DbException("unsupported condition: " + selector.getColumn() + " " + selector.getOperator());
            }
            String column = "\"" + selector.getColumn() + "\"";
            Object value = selector.getValue();
            if (value == null && operator.equals("=")) {
                where = column + " IS NULL";
            } else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
                where = column + " IS NOT NULL";
            } else {
                where = column + " " + operator + " ?";
                args = new String[]{value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value)};
            }
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database.query("\"" + tableName(type) + "\"", null, where, args, null, null, null)) {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    int index = cursor.getColumnIndex(column.getKey());
                    if (index >= 0 && !cursor.isNull(index)) {
                        column.getValue().set(entity, readValue(cursor, index, column.getValue().getType()));
                    }
                }
                result.add(entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** Deletes the rows of the given entities by their id; a null or empty list deletes nothing. */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                Field idField = prepareTable(entity.getClass()).get(ID);
                database.delete("\"" + tableName(entity.getClass()) + "\"", "\"" + ID + "\" = ?",
                        new String[]{String.valueOf(idField.get(entity))});
            }
            database.setTransactionSuccessful();
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    /** The stored fields by column name; creates the table on first use. */
    private Map<String, Field> prepareTable(Class<?> type) throws DbException {
        Map<String, Field> columns = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || columns.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                columns.put(field.getName(), field);
            }
        }
        Field idField = columns.get(ID);
        if (idField == null || !Arrays.asList(int.class, Integer.class, long.class, Long.class).contains(idField.getType())) {
            throw new DbException(type.getName() + " has no integer field \"id\"");
        }
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type))
                    .append("\" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (!ID.equals(column.getKey())) {
                    sql.append(", \"").append(column.getKey()).append("\" ").append(sqlType(column.getValue().getType()));
                }
            }
            try {
                database.execSQL(sql.append(")").toString());
            } catch (SQLException e) {
                createdTables.remove(type);
                throw new DbException(e);
            }
        }
        return columns;
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
