/*
 * Keeps the local Application table in step with the app center list and caches each application's
 * icon file. sync requests the whole list with an empty parameter, deletes local rows whose id is
 * gone, then creates or updates a row per entry and downloads missing icons. syncOne sends the
 * same request filtered by name and applies only the first result. Rows are matched on the
 * server's "id", which is stored as applicationId. sync is synchronized on the singleton, so full
 * syncs never overlap; syncOne takes no lock.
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

import net.weldetra.application.domain.Application;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 应用服务
 */
@Singleton
public class ApplicationService {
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
    ApplicationService() {
    }

    /**
     * 同步应用信息
     */
    public synchronized boolean sync() {
        // A null name gives an empty parameter, which asks for every application.
        String param = getSyncParam(null);
        List<Map<String, Object>> appMapList = null;
        try {
            String result = client.connect("appcenter/center/findByCondition", param);
            if (StringUtils.isNotEmpty(result)) {
                appMapList = (List<Map<String, Object>>) jackson.readValue(result, new TypeReference<Map<String, Object>>() {
                }).get("data");
            }
        } catch (IOException e) {
            // Only an IOException returns false; an empty response or a missing "data" entry keeps
            // local data as it is and returns true.
            e.printStackTrace();
            return false;
        }
        if (appMapList != null) {
            // The local rows are read before any create, so only rows existing before this sync
            // can be found removed; an empty server list removes them all.
            List<Application> appList = list();
            List<Application> removed = findRemoved(appMapList, appList);
            if (removed != null && removed.size() > 0) {
                delete(removed);
            }
            // Each entry is saved before its icon is fetched; an entry without "icon" skips the
            // download.
            for (Map<String, Object> map : appMapList) {
                createOrApply(map);
                syncIcon((String) map.get("icon"));
            }
        }
        return true;
    }

    public Application syncOne(String name) {
        // "Mail" becomes "name=Mail"; an IOException is only logged, and null is returned.
        String param = getSyncParam(name);
        Map<String, Object> resultMap = null;
        Application application = null;
        try {
            String result = client.connect("appcenter/center/findByCondition", param);
            if (StringUtils.isNotEmpty(result)) {
                // Only the first element of "data" is used; none when "data" is missing or empty.
                List<Map<String, Object>> data = (List<Map<String, Object>>) jackson.readValue(result, new TypeReference<Map<String, Object>>() {
                }).get("data");
                resultMap = data == null || data.isEmpty() ? null : data.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing is saved when the request failed or matched nothing, and the caller gets null.
        if (resultMap != null) {
            application = createOrApply(resultMap);
            syncIcon((String) resultMap.get("icon"));
        }
        return application;
    }

    private String getSyncParam(String appName) {
        return appName != null ? "name=" + appName : "";
    }

    private Application createOrApply(Map<String, Object> map) {
        // A new row is built from the whole map with applicationId set from "id"; an existing row
        // changes in place through apply. Both are saved.
        Application application = findOne((String) map.get("id"));
        if (application == null) {
            application = jackson.convertValue(map, Application.class);
            application.setApplicationId((String) map.get("id"));
        } else {
            application.apply(map);
        }
        application.save();
        return application;
    }

    public void syncIcon(String iconId) {
        // Only an icon whose file is known and not yet on disk is downloaded.
        if (StringUtils.isNotEmpty(iconId)) {
            File file = FileService.getAppIcon(iconId);
            if (file != null && !file.exists()) {
                downloadIcon(iconId, file.getPath());
            }
        }
    }

    public void downloadIcon(String iconId, String path) {
        try {
            // Failures are only logged, so one missing icon does not stop a sync.
            fileService.downloadFile("appstore/shelf/downloadImage", path, "id=" + iconId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Application findOne(String applicationId) {
        // Looks up by applicationId, which holds the server's "id".
        return new Select().from(Application.class).where("applicationId=?", applicationId).executeSingle();
    }

    public List<Application> list() {
        return new Select().from(Application.class).execute();
    }

    public Application getApplication(String name) {
        // Looks up by name, not by id, and returns a single row.
        return new Select().from(Application.class).where("name=?", name).executeSingle();
    }

    /**
     * 查找待删除应用
     */
    private List<Application> findRemoved(List<Map<String, Object>> syncData, List<Application> oldData) {
        // Collects local applications whose applicationId matches no server "id"; local ids 1, 2,
        // 3 against server ids 1, 3 yield [2].
        List<Application> result = new ArrayList<>();
        for (Application app : oldData) {
            boolean contains = false;
            for (Map map : syncData) {
                if (map.get("id").equals(app.getApplicationId())) {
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
    public void delete(List<Application> apps) {
        // Rows are deleted one at a time.
        for (Application app : apps) {
            app.delete();
        }
    }


}
