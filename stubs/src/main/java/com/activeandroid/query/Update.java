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
 * UPDATE table SET set WHERE where; the set arguments bind before the where arguments.
 */
public class Update {
    private final Class<? extends Model> type;
    private final List<Object> args = new ArrayList<>();
    private String set;
    private String where;

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String set, Object... args) {
        this.set = set;
        Collections.addAll(this.args, args);
        return this;
    }

    public Update where(String where, Object... args) {
        this.where = where;
        Collections.addAll(this.args, args);
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + Cache.getTableInfo(type).getTableName() + " SET " + set;
        SQLiteUtils.execSql(where == null ? sql : sql + " WHERE " + where, args.toArray());
    }
}
