// Stand-in for the xUtils library's Selector: names the entity class and one "=" condition for DbUtils.findAll.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private String column;
    private Object value;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** One condition, column = value; DbUtils binds the value as a parameter. */
    public Selector where(String column, String operator, Object value) {
        this.column = column;
        this.value = value;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getColumn() {
        return column;
    }

    public Object getValue() {
        return value;
    }
}
