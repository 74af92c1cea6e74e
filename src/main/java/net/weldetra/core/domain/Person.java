/*
 * Stores a person's identity, login, enterprise, domicile and residence details as an
 * ActiveAndroid row in table Person with primary key _id. update copies one server-shaped map onto
 * the fields it covers and returns the same object; saving the row is a separate Model call the
 * caller must make. The other fields are changed only through their setters, so a caller mixing
 * both must apply update first and then any setter values, or update's nulls will overwrite them.
 */
package net.weldetra.core.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

@Table(name = "Person", id = "_id")
public class Person extends Model {
    /**
     * update fills pid from the map's "id" key, not from a "pid" key.
     */
    @Column(name = "pid")
    protected String pid;
    /**
     * jid, name, userName, password, entName, entCode, entCategory, personType and
     * currentPersonType are never touched by update and change only through their setters.
     */
    @Column(name = "jid")
    protected String jid;
    @Column(name = "name")
    protected String name;

    @Column(name = "userName")
    protected String userName;
    @Column(name = "password")
    protected String password;
    @Column(name = "mobile")
    protected String mobile;
    @Column(name = "idNo")
    protected String idNo;
    @Column(name = "faceId")
    protected String faceId;
    @Column(name = "entName")
    protected String entName;
    @Column(name = "entCode")
    protected String entCode;
    @Column(name = "entCategory")
    protected String entCategory;
    @Column(name = "personType")
    protected String personType;
    /**
     * As an int this column defaults to 0 until set. setCurrentPersonType stores any int without a
     * range check.
     */
    @Column(name = "currentPersonType")
    protected int currentPersonType;
        // 接口返回参数
    @Column(name = "nation")
    protected String nation;
    /**
     * From here to residenceName, every field except avatarUpdate is persisted and filled by
     * update from a map key with the same name.
     */
    @Column(name = "domicilePlaceAreaCode")
    protected String domicilePlaceAreaCode;
    @Column(name = "domicilePlaceCode")
    protected String domicilePlaceCode;
    @Column(name = "residenceAreaCode")
    protected String residenceAreaCode;
    @Column(name = "residenceCode")
    protected String residenceCode;
    @Column(name = "authority")
    protected String authority;
    @Column(name = "timelimit")
    protected String timelimit;
    @Column(name = "sex")
    protected String sex;

    protected String avatarUpdate;
    @Column(name = "domicilePlaceAreaName")
    protected String domicilePlaceAreaName;
    @Column(name = "domicilePlaceName")
    protected String domicilePlaceName;
    @Column(name = "domicilePlaceProvinceName")
    protected String domicilePlaceProvinceName;
    @Column(name = "domicilePlaceProvinceCode")
    protected String domicilePlaceProvinceCode;
    @Column(name = "domicilePlaceCityName")
    protected String domicilePlaceCityName;
    @Column(name = "domicilePlaceCityCode")
    protected String domicilePlaceCityCode;
    @Column(name = "domicilePlaceAddress")
    protected String domicilePlaceAddress;
    @Column(name = "residenceAreaName")
    protected String residenceAreaName;
    @Column(name = "residenceProvinceName")
    protected String residenceProvinceName;
    @Column(name = "residenceProvinceCode")
    protected String residenceProvinceCode;
    @Column(name = "residenceCityName")
    protected String residenceCityName;
    @Column(name = "residenceCityCode")
    protected String residenceCityCode;
    @Column(name = "residenceAddress")
    protected String residenceAddress;
    @Column(name = "residenceName")
    protected String residenceName;

    /**
     * Reads each key with a String cast. A non-String value, such as a JSON number decoded as
     * Integer, throws ClassCastException, and fields set before that key keep their new values. A
     * missing key sets its field to null, so this replaces the covered fields rather than merging.
     * For example, {"id":"5","mobile":"55501234"} gives pid "5" and mobile "55501234", nulls every
     * other covered field, and leaves jid and name as they were. A null map throws
     * NullPointerException at the first get.
     */
    public Person update(Map params){
        // The server's "id" becomes the local pid. The Model's own _id is left alone, so repeated
        // updates on one loaded object keep targeting the same row.
        setPid((String)params.get("id"));
        setMobile((String)params.get("mobile"));
        // Overwritten like the other covered fields; an absent faceId in the map clears any stored
        // one.
        setFaceId((String)params.get("faceId"));

        // nation and idNo come next; their order relative to the address blocks has no effect,
        // since each setter only assigns one field.
        setNation((String)params.get("nation"));
        setIdNo((String)params.get("idNo"));

        // Domicile block: nine keys, covering area, place, province and city each as code and
        // name, plus address.
        setDomicilePlaceAreaCode((String)params.get("domicilePlaceAreaCode"));
        setDomicilePlaceAreaName((String)params.get("domicilePlaceAreaName"));
        setDomicilePlaceCode((String)params.get("domicilePlaceCode"));
        setDomicilePlaceName((String)params.get("domicilePlaceName"));
        setDomicilePlaceProvinceName((String)params.get("domicilePlaceProvinceName"));
        setDomicilePlaceProvinceCode((String)params.get("domicilePlaceProvinceCode"));
        setDomicilePlaceCityName((String)params.get("domicilePlaceCityName"));
        setDomicilePlaceCityCode((String)params.get("domicilePlaceCityCode"));
        setDomicilePlaceAddress((String)params.get("domicilePlaceAddress"));

        // Residence block: the same nine-key pattern as domicile, under residence* names.
        setResidenceAreaCode((String)params.get("residenceAreaCode"));
        setResidenceAreaName((String)params.get("residenceAreaName"));
        setResidenceCode((String)params.get("residenceCode"));
        setResidenceName((String)params.get("residenceName"));
        setResidenceProvinceName((String)params.get("residenceProvinceName"));
        setResidenceProvinceCode((String)params.get("residenceProvinceCode"));
        setResidenceCityName((String)params.get("residenceCityName"));
        setResidenceCityCode((String)params.get("residenceCityCode"));
        setResidenceAddress((String)params.get("residenceAddress"));
        // authority, timelimit and sex are copied as plain strings, with no parsing of timelimit.
        setAuthority((String)params.get("authority"));
        setTimelimit((String)params.get("timelimit"));
        setSex((String)params.get("sex"));
        // Set for in-memory use only, since this field has no column.
        setAvatarUpdate((String)params.get("avatarUpdate"));

        // Returning this allows chaining such as new Person().update(map).save(), where save
        // persists every @Column field, including ones update left untouched.
        return this;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Assigns directly. Unlike update, a caller can set any pid here, including null.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntCode() {
        return entCode;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getEntCategory() {
        return entCategory;
    }

    public void setEntCategory(String entCategory) {
        this.entCategory = entCategory;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public int getCurrentPersonType() {
        return currentPersonType;
    }

    /**
     * Accepts any int. No mapping to personType is enforced, so the two can disagree.
     */
    public void setCurrentPersonType(int currentPersonType) {
        this.currentPersonType = currentPersonType;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getDomicilePlaceAreaCode() {
        return domicilePlaceAreaCode;
    }

    public void setDomicilePlaceAreaCode(String domicilePlaceAreaCode) {
        this.domicilePlaceAreaCode = domicilePlaceAreaCode;
    }

    public String getDomicilePlaceCode() {
        return domicilePlaceCode;
    }

    public void setDomicilePlaceCode(String domicilePlaceCode) {
        this.domicilePlaceCode = domicilePlaceCode;
    }

    public String getResidenceAreaCode() {
        return residenceAreaCode;
    }

    public void setResidenceAreaCode(String residenceAreaCode) {
        this.residenceAreaCode = residenceAreaCode;
    }

    public String getResidenceCode() {
        return residenceCode;
    }

    public void setResidenceCode(String residenceCode) {
        this.residenceCode = residenceCode;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDomicilePlaceAreaName() {
        return domicilePlaceAreaName;
    }

    public void setDomicilePlaceAreaName(String domicilePlaceAreaName) {
        this.domicilePlaceAreaName = domicilePlaceAreaName;
    }

    public String getDomicilePlaceName() {
        return domicilePlaceName;
    }

    public void setDomicilePlaceName(String domicilePlaceName) {
        this.domicilePlaceName = domicilePlaceName;
    }

    public String getResidenceAreaName() {
        return residenceAreaName;
    }

    public void setResidenceAreaName(String residenceAreaName) {
        this.residenceAreaName = residenceAreaName;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public String getAvatarUpdate() {
        return avatarUpdate;
    }

    /**
     * The value lasts only as long as this object, because the field is not stored.
     */
    public void setAvatarUpdate(String avatarUpdate) {
        this.avatarUpdate = avatarUpdate;
    }

    public String getDomicilePlaceProvinceName() {
        return domicilePlaceProvinceName;
    }

    public void setDomicilePlaceProvinceName(String domicilePlaceProvinceName) {
        this.domicilePlaceProvinceName = domicilePlaceProvinceName;
    }

    public String getDomicilePlaceProvinceCode() {
        return domicilePlaceProvinceCode;
    }

    public void setDomicilePlaceProvinceCode(String domicilePlaceProvinceCode) {
        this.domicilePlaceProvinceCode = domicilePlaceProvinceCode;
    }

    public String getDomicilePlaceCityName() {
        return domicilePlaceCityName;
    }

    public void setDomicilePlaceCityName(String domicilePlaceCityName) {
        this.domicilePlaceCityName = domicilePlaceCityName;
    }

    public String getDomicilePlaceCityCode() {
        return domicilePlaceCityCode;
    }

    public void setDomicilePlaceCityCode(String domicilePlaceCityCode) {
        this.domicilePlaceCityCode = domicilePlaceCityCode;
    }

    public String getDomicilePlaceAddress() {
        return domicilePlaceAddress;
    }

    public void setDomicilePlaceAddress(String domicilePlaceAddress) {
        this.domicilePlaceAddress = domicilePlaceAddress;
    }

    public String getResidenceProvinceName() {
        return residenceProvinceName;
    }

    public void setResidenceProvinceName(String residenceProvinceName) {
        this.residenceProvinceName = residenceProvinceName;
    }

    public String getResidenceProvinceCode() {
        return residenceProvinceCode;
    }

    public void setResidenceProvinceCode(String residenceProvinceCode) {
        this.residenceProvinceCode = residenceProvinceCode;
    }

    public String getResidenceCityName() {
        return residenceCityName;
    }

    public void setResidenceCityName(String residenceCityName) {
        this.residenceCityName = residenceCityName;
    }

    public String getResidenceCityCode() {
        return residenceCityCode;
    }

    public void setResidenceCityCode(String residenceCityCode) {
        this.residenceCityCode = residenceCityCode;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public void setResidenceAddress(String residenceAddress) {
        // Like the other setters, assigns without validation. Changes reach the database only
        // after save is called on the Model.
        this.residenceAddress = residenceAddress;
    }
}
