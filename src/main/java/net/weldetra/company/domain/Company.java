/*
 * A company row stored by ActiveAndroid in the table Company, keyed by its own _id. companyId is
 * kept in an indexed column. apply refreshes the other fields from a server map and returns the
 * same row, so calls can be chained before saving.
 */
package net.weldetra.company.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

/**
 * A company synced from the back end; companyId holds the server's "id".
 */
@Table(name = "Company", id = "_id")
public class Company extends Model {
    @Column(name = "companyId", index = true)
    String companyId;

    @Column(name = "name")
    String name;

    @Column(name = "jid")
    String jid;

    @Column(name = "icon")
    String icon;

    public Company() {
    }

    /**
     * Copies the server's fields onto this row; companyId stays.
     */
    public Company apply(Map<String, Object> map) {
        // Each cast throws ClassCastException if the map holds a value of another type under that
        // key; a missing key sets the field to null.
        setName((String) map.get("name"));
        setJid((String) map.get("jid"));
        setIcon((String) map.get("icon"));
        return this;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
