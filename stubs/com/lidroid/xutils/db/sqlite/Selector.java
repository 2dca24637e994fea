// Stand-in for xUtils 2's Selector: a query on one entity's table with a single "column op ?" condition,
// the value bound as an SQL parameter. Run by DbUtils.findFirst.
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public class Selector {

    private static final List<String> OPS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final Class<?> entityType;
    private String where;
    private String[] whereArgs;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** A null value matches with IS NULL / IS NOT NULL, as only "=" and "!="/"<>" allow. */
    public Selector where(String columnName, String op, Object value) {
        if (columnName == null || !columnName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("bad column name: " + columnName);
        }
        String o = op == null ? "" : op.trim().toUpperCase();
        if (!OPS.contains(o)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        String column = "\"" + columnName + "\"";
        if (value != null) {
            where = column + " " + o + " ?";
            whereArgs = new String[] { String.valueOf(value) };
        } else if (o.equals("=")) {
            where = column + " IS NULL";
            whereArgs = null;
        } else if (o.equals("!=") || o.equals("<>")) {
            where = column + " IS NOT NULL";
            whereArgs = null;
        } else {
            throw new IllegalArgumentException("null value with operator " + op);
        }
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause with "?" placeholders, or null for all rows. */
    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
