/*
 * Keeps the local App table in step with the server's app list and caches each app's icon file.
 * sync fetches the full list, deletes local rows whose companyId no longer appears, then creates
 * or updates one row per entry and downloads any icon not yet on disk. syncOne does the same for
 * the first result of a name query. Rows are matched on the "companyId" map entry against the
 * companyId column. sync is synchronized on the singleton, so two full syncs never interleave,
 * while syncOne takes no lock.
 */
package net.weldetra.application.service;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.application.domain.App;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class AppService {
    @Inject
    Client client;
    @Inject
    CustomJackson jackson;
    @Inject
    LoginService loginService;
    @Inject
    SyncService syncService;
    @Inject
    FileService fileService;

    @Inject
    AppService() {
    }

    /**
     * Returns false only when the request or parsing throws IOException; an empty response or a
     * missing "data" entry leaves the local table untouched and still returns true.
     */
    public synchronized boolean sync() {
        List<Map<String, Object>> appMapList = null;
        try {
            String result = client.connect("serviceapp/findAll", "");
            if (StringUtils.isNotEmpty(result)) {
                // The response is parsed as a JSON object, and only its "data" entry, taken as the
                // list of app maps, is kept.
                appMapList = (List<Map<String, Object>>) jackson.readValue(result, new TypeReference<Map<String, Object>>() {
                }).get("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (appMapList != null) {
            // The local list is read before any create, so only rows that existed before this sync
            // can be found removed; an empty server list removes every local app.
            List<App> appList = list();
            List<App> removed = findRemoved(appMapList, appList);
            if (removed != null && removed.size() > 0) {
                delete(removed);
            }
            // Each entry is saved first and its icon fetched after; an entry without "icon" skips
            // the download.
            for (Map<String, Object> map : appMapList) {
                createOrApply(map);
                syncIcon((String) map.get("icon"));
            }
        }
        return true;
    }

    public App syncOne(String name) {
        // Unlike sync, an IOException here is only logged and null is returned, as it is when the
        // query matches nothing.
        String param = getSyncParam(name);
        Map<String, Object> resultMap = null;
        App application = null;
        try {
            String result = client.connect("appcenter/center/findByCondition", param);
            if (StringUtils.isNotEmpty(result)) {
                List<Map<String, Object>> data = (List<Map<String, Object>>) jackson.readValue(result, new TypeReference<Map<String, Object>>() {
                }).get("data");
                resultMap = data == null || data.isEmpty() ? null : data.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (resultMap != null) {
            application = createOrApply(resultMap);
            syncIcon((String) resultMap.get("icon"));
        }
        return application;
    }

    private String getSyncParam(String appName) {
        // A null name gives an empty parameter string; "Mail" gives "name=Mail".
        return appName != null ? "name=" + appName : "";
    }

    private App createOrApply(Map<String, Object> map) {
        // A new row is built from the whole map with appId set from "companyId"; an existing row
        // changes in place through apply. Both are saved before returning.
        App app = findOne((String) map.get("companyId"));
        if (app == null) {
            app = jackson.convertValue(map, App.class);
            app.setAppId((String) map.get("companyId"));
        } else {
            app.apply(map);
        }
        app.save();
        return app;
    }

    public void syncIcon(String iconId) {
        // Downloads only when a path is known and no file is there yet, so icons already on disk
        // are not fetched again.
        if (StringUtils.isNotEmpty(iconId)) {
            File file = FileService.getAppIcon(iconId);
            if (file != null && !file.exists()) {
                downloadIcon(iconId, file.getPath());
            }
        }
    }

    public void downloadIcon(String iconId, String path) {
        try {
            // Failures are only logged, so a sync carries on when an icon cannot be fetched.
            fileService.downloadFile("appstore/shelf/downloadImage", path, "id=" + iconId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public App findOne(String appId) {
        return new Select().from(App.class).where("companyId=?", appId).executeSingle();
    }

    public List<App> list() {
        return new Select().from(App.class).execute();
    }

    public App getApp(String appId) {
        // Runs the same query as findOne.
        return new Select().from(App.class).where("companyId=?", appId).executeSingle();
    }

    /**
     * 查找待删除应用
     */
    private List<App> findRemoved(List<Map<String, Object>> syncData, List<App> oldData) {
        // Collects every local app whose appId matches no "companyId" in the server list; local A,
        // B, C against server A, C yields [B].
        List<App> result = new ArrayList<>();
        for (App app : oldData) {
            boolean contains = false;
            for (Map map : syncData) {
                if (map.get("companyId").equals(app.getAppId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * 删除应用
     */
    public void delete(List<App> apps) {
        // Rows are deleted one at a time.
        for (App app : apps) {
            app.delete();
        }
    }


}
