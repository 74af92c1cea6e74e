/*
 * Stores a login account as an ActiveAndroid row in table Account with primary key column _id,
 * holding credentials, jid, login type, face id, a current flag and the last login time.
 * Authorization levels sit in a separate in-memory map keyed by AuthLevelKey strings: addAuthLevel
 * writes to it and hasAuthLevel reads it. ActiveAndroid maps only @Column fields, so authLevel is
 * not among the stored columns and must be filled again on each load.
 */
package net.weldetra.core.defaultdomain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Table(name = "Account", id = "_id")
public class Account extends Model {

    @Column(name = "userName")
    protected String userName;
    @Column(name = "password")
    protected String password;
    @Column(name = "jid")
    protected String jid;
    /**
     * New accounts default to Normal login and to being the current account (see current below).
     */
    @Column(name = "loginType")
    protected LoginType loginType = LoginType.Normal;
    @Column(name = "faceId")
    protected String faceId;
    @Column(name = "current")
    protected boolean current = true;
    @Column(name = "lastLoginTime")
    protected Date lastLoginTime;

    /**
     * Keys are AuthLevelKey.getValue() strings. For example, addAuthLevel(LEGAL_PERSON_CERT_KEY)
     * stores "legalPersonCert" -> HAS_AUTH_VALUE, and hasAuthLevel then returns true for that key.
     */
    protected Map<String, String> authLevel = new HashMap<String, String>();

    /**
     * hasAuthLevel treats NO_AUTH_VALUE the same as a missing entry, returning false for both.
     */
    public static final String NO_AUTH_VALUE = "000";
    public static final String HAS_AUTH_VALUE = "001";

    public enum LoginType{
        Normal, Face, Cert, SMS
    }

    public Account() {}

    public Account(String userName, String password) {
        this();
        this.userName = userName;
        this.password = password;
    }

    /**
     * Chains through the two-argument constructor, so userName and password are assigned before
     * jid.
     */
    public Account(String userName, String password, String jid) {
        this(userName, password);
        this.jid = jid;
    }

    /**
     * True when the entry holds HAS_AUTH_VALUE. A null key throws NullPointerException.
     */
    public boolean hasAuthLevel(AuthLevelKey key){
        // Reads through getAuthLevel, so a map installed by setAuthLevel is consulted. If that map
        // is null, this throws NullPointerException.
        return HAS_AUTH_VALUE.equals(getAuthLevel().get(key.getValue()));
    }

    /**
     * A null key is skipped. Adding the same key twice overwrites the entry with the same value.
     */
    public void addAuthLevel(AuthLevelKey key){
        if(key!=null){
            authLevel.put(key.getValue(), HAS_AUTH_VALUE);
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public Map<String, String> getAuthLevel() {
        return authLevel;
    }

    /**
     * Keeps the caller's map reference without copying, so later addAuthLevel calls write into
     * that caller's map.
     */
    public void setAuthLevel(Map<String, String> authLevel) {
        this.authLevel = authLevel;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

}
