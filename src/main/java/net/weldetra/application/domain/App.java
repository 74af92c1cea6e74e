package net.weldetra.application.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

/**
 * A service app; appId is kept in the column "companyId", the key the server lists it by.
 */
@Table(name = "App", id = "_id")
public class App extends Model {
    @Column(name = "companyId", index = true)
    String appId;

    @Column(name = "name")
    String name;

    @Column(name = "icon")
    String icon;

    public App() {
    }

    /**
     * Copies the server's fields onto this row; appId stays.
     */
    public App apply(Map<String, Object> map) {
        setName((String) map.get("name"));
        setIcon((String) map.get("icon"));
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
