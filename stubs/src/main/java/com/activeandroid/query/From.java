// Stand-in for the ActiveAndroid library (not served by any registry): a small replacement over
// android.database.sqlite with only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A select or a delete on one model's table. Repeated where calls are joined with AND.
 */
public class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        Collections.addAll(this.args, args);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The matching rows as instances of the model class; a delete returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            SQLiteUtils.execSql(toSql("DELETE "), args.toArray());
            return null;
        }
        return (List<T>) SQLiteUtils.rawQuery(type, toSql("SELECT * "), SQLiteUtils.toStrings(args));
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        return SQLiteUtils.intQuery(toSql("SELECT COUNT(*) "), SQLiteUtils.toStrings(args));
    }

    private String toSql(String start) {
        StringBuilder sql = new StringBuilder(start).append("FROM ").append(Cache.getTableInfo(type).getTableName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
