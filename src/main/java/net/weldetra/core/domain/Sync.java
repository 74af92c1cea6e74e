package net.weldetra.core.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * When a category of data was last synced, one row per category. time is in milliseconds, as
 * DateUtil gives it, and starts empty: a category never synced is older than any time.
 */
@Table(name = "Sync", id = "_id")
public class Sync extends Model {
    @Column(name = "category")
    protected SyncCategory category;
    @Column(name = "time")
    protected String time = "";

    public Sync() {
    }

    public Sync(SyncCategory category) {
        this.category = category;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
