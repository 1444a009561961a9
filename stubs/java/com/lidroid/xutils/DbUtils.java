// Stand-in for the xUtils library's DbUtils: a small ORM over android.database.sqlite, as far as the app uses it. One
// table per entity class (named after the class), a TEXT column per String field, an autoincrement key in the int
// field "id"; findAll takes the Selector's one "=" condition, its value bound as a parameter.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private final SQLiteDatabase database;
    private final Set<Class<?>> created = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Inserts the entity as a new row and stores the generated key in its id field. */
    public void save(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field column : columns(entity.getClass())) {
                values.put(column.getName(), (String) column.get(entity));
            }
            id(entity.getClass()).setInt(entity, (int) database.insertOrThrow(table(entity.getClass()), null, values));
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** The rows matching the selector's condition, in table order, as new entity instances. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database.query(table(type), null, "\"" + selector.getColumn() + "\" = ?",
                new String[]{String.valueOf(selector.getValue())}, null, null, null)) {
            List<Field> columns = columns(type);
            Field id = id(type);
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                id.setInt(entity, cursor.getInt(cursor.getColumnIndex("id")));
                for (Field column : columns) {
                    column.set(entity, cursor.getString(cursor.getColumnIndex(column.getName())));
                }
                result.add(entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** Deletes the rows of the given entities by their id. */
    public void deleteAll(List<?> entities) throws DbException {
        try {
            for (Object entity : entities) {
                database.delete(table(entity.getClass()), "\"id\" = ?", new String[]{String.valueOf(id(entity.getClass()).getInt(entity))});
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** The String fields, each a TEXT column. */
    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static Field id(Class<?> type) throws NoSuchFieldException {
        Field id = type.getDeclaredField("id");
        id.setAccessible(true);
        return id;
    }

    /** The quoted table name; creates the table, once per class, when it is missing. */
    private synchronized String table(Class<?> type) {
        String table = "\"" + type.getName().replace('.', '_') + "\"";
        if (created.contains(type)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field column : columns(type)) {
            sql.append(", \"").append(column.getName()).append("\" TEXT");
        }
        database.execSQL(sql.append(")").toString());
        created.add(type);
        return table;
    }
}
