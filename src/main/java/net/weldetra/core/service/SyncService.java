package net.weldetra.core.service;

import com.activeandroid.query.Select;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.util.DateUtil;

/**
 * Keeps the last sync time of each category in the current user's database.
 */
@Singleton
public class SyncService {

    @Inject
    public SyncService() {
    }

    public Sync findByCategory(SyncCategory category) {
        return new Select().from(Sync.class).where("category=?", category).executeSingle();
    }

    /**
     * Records now as the category's last sync.
     */
    public void save(SyncCategory category) {
        Sync sync = findByCategory(category);
        if (sync == null) {
            sync = new Sync(category);
        }
        sync.setTime(DateUtil.getCurrentTimeStr());
        sync.save();
    }
}
