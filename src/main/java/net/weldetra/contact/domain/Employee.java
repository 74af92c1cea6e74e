/*
 * Holds one employee row as an ActiveAndroid model in the Employee table, keyed by an "_id"
 * column, with indexes on jid, pid and employeeId. convert fills it from a loosely typed map.
 * apply copies descriptive fields from another Employee onto this one while keeping this one's
 * identifiers, so a stored row can be refreshed from a newly converted record. Every String column
 * starts as "" and deleted starts as false.
 */
package net.weldetra.contact.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;
import java.util.Map;

@Table(id = "_id", name = "Employee")
public class Employee extends Model {

    @Column(index = true, name = "jid")
    protected String jid = "";

    @Column(index = true, name = "pid")
    protected String pid = "";

    /**
     * Filled from the map's "id" key in convert, not from an "eid" key.
     */
    @Column(name = "eid")
    protected String eid = "";

    @Column(name = "name")
    protected String name = "";

    @Column(name = "nameSpell")
    protected String nameSpell = "";

    @Column(name = "acronymSpell")
    protected String acronymSpell = "";

    @Column(name = "userName")
    protected String userName = "";

    /**
     * Filled from the map's "mobile" key in convert.
     */
    @Column(name = "phone")
    protected String phone = "";

    @Column(name = "companyId")
    protected String companyId = "";

    @Column(name = "companyName")
    protected String companyName = "";

    @Column(name = "deptId")
    protected String deptId = "";

    @Column(name = "deptName")
    protected String deptName = "";

    /**
     * Set by convert only when the map has an employeeId key, and never copied by apply.
     */
    @Column(index = true, name = "employeeId")
    protected String employeeId = "";

    @Column(name = "title")
    protected String title = "";

    /**
     * Only the first entry of the map's groupInfo list is kept, so a single id and name pair is
     * stored even when several groups are given.
     */
    @Column(name = "groupInfoId")
    protected String groupInfoId = "";

    @Column(name = "groupInfoName")
    protected String groupInfoName = "";

    @Column(name = "deleted")
    protected boolean deleted = false;

    /**
     * Unlike the protected columns, updateTime and avatarUpdate are private, so subclasses reach
     * them only through their accessors.
     */
    @Column(name = "updateTime")
    private String updateTime = "";

    @Column(name = "avatarUpdate")
    private String avatarUpdate = "";


    /**
     * Most values are cast to String, so a value of another type throws ClassCastException. The
     * id, jid, pid, name and userName keys are always read, so an absent one becomes null and
     * replaces the "" default. Every other field changes only when its key is present, and a
     * present key holding null stores null. Returns this, so a new Employee can be built and
     * converted in one expression.
     */
    public Employee convert(Map map) {
        this.setEid((String) map.get("id"));
        this.setJid((String) map.get("jid"));
        this.setPid((String) map.get("pid"));
        this.setName((String) map.get("name"));
        this.setUserName((String) map.get("userName"));
        if(map.containsKey("companyName")) {
            this.setCompanyName((String) map.get("companyName"));
        }
        if(map.containsKey("companyId")) {
            this.setCompanyId((String) map.get("companyId"));
        }
        if(map.containsKey("nameSpell")) {
            this.setNameSpell((String) map.get("nameSpell"));
        }
        if(map.containsKey("acronymSpell")) {
            this.setAcronymSpell((String) map.get("acronymSpell"));
        }
        if(map.containsKey("mobile")) {
            this.setPhone((String) map.get("mobile"));
        }
        if(map.containsKey("deptName")) {
            this.setDeptName((String) map.get("deptName"));
        }
        if(map.containsKey("deptId")) {
            this.setDeptId((String) map.get("deptId"));
        }
        if(map.containsKey("employeeId")) {
            this.setEmployeeId((String) map.get("employeeId"));
        }
        if(map.containsKey("title")) {
            this.setTitle((String) map.get("title"));
        }
        if(map.containsKey("groupInfo")) {
            List<Map<String,String>> groupInfo = (List<Map<String, String>>)map.get("groupInfo");
            // A null or empty list leaves the previous group id and name in place.
            if(groupInfo != null && groupInfo.size() > 0) {
                String groupInfoId = groupInfo.get(0).get("id");
                String groupInfoName = groupInfo.get(0).get("name");
                this.setGroupInfoId(groupInfoId);
                this.setGroupInfoName(groupInfoName);
            }
        }
        if(map.containsKey("deleted")) {
            // The value is cast to Boolean and unboxed for setDeleted, so a present key holding
            // null throws NullPointerException.
            this.setDeleted((Boolean) map.get("deleted"));
        }
        if(map.containsKey("updateTime")) {
            this.setUpdateTime((String) map.get("updateTime"));
        }
        if(map.containsKey("avatarUpdate")) {
            this.setAvatarUpdate((String) map.get("avatarUpdate"));
        }
        return this;
    }

    /**
     * Copies every column except jid, pid, eid and employeeId, so this row keeps its identity
     * while taking on e's names, spellings, company, department, group, phone, deleted flag,
     * updateTime and avatarUpdate. Values are copied as they are, nulls included. e must not be
     * null. Returns this for chaining.
     */
    public Employee apply(Employee e) {
        this.setName(e.getName());
        this.setUserName(e.getUserName());
        this.setTitle(e.getTitle());
        this.setCompanyId(e.getCompanyId());
        this.setCompanyName(e.getCompanyName());
        this.setNameSpell(e.getNameSpell());
        this.setAcronymSpell(e.getAcronymSpell());
        this.setAvatarUpdate(e.getAvatarUpdate());
        this.setPhone(e.getPhone());
        this.setDeptId(e.getDeptId());
        this.setDeptName(e.getDeptName());
        this.setGroupInfoId(e.getGroupInfoId());
        this.setGroupInfoName(e.getGroupInfoName());
        this.setDeleted(e.isDeleted());
        this.setUpdateTime(e.getUpdateTime());
        this.setAvatarUpdate(e.getAvatarUpdate());
        return this;
    }


    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAcronymSpell() {
        return acronymSpell;
    }

    public void setAcronymSpell(String acronymSpell) {
        this.acronymSpell = acronymSpell;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

    public String getAvatarUpdate() {
        return avatarUpdate;
    }

    public void setAvatarUpdate(String avatarUpdate) {
        this.avatarUpdate = avatarUpdate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGroupInfoId() {
        return groupInfoId;
    }

    public void setGroupInfoId(String groupInfoId) {
        this.groupInfoId = groupInfoId;
    }

    public String getGroupInfoName() {
        return groupInfoName;
    }

    public void setGroupInfoName(String groupInfoName) {
        this.groupInfoName = groupInfoName;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Stored as given: neither this setter nor convert parses or checks the time string.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
