package net.weldetra.application.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

/**
 * An application synced from the app centre; applicationId holds the server's "id", name is the
 * appName that notifications carry and text the name shown.
 */
@Table(name = "Application", id = "_id")
public class Application extends Model {
    @Column(name = "applicationId", index = true)
    String applicationId;

    @Column(name = "name")
    String name;

    @Column(name = "text")
    String text;

    @Column(name = "icon")
    String icon;

    public Application() {
    }

    /**
     * Copies the server's fields onto this row; applicationId stays.
     */
    public Application apply(Map<String, Object> map) {
        setName((String) map.get("name"));
        setText((String) map.get("text"));
        setIcon((String) map.get("icon"));
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
