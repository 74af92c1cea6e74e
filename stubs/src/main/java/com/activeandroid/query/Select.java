// Stand-in for the ActiveAndroid library (not served by any registry): a small replacement over
// android.database.sqlite with only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
