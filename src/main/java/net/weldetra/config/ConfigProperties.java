/*
 * Loads mobile.properties from the application assets and builds service URLs from its keys. init
 * must run first, because before it the instance getters throw NullPointerException on the null
 * properties field. init also publishes the loaded set to the static settings field, so code that
 * calls setting sees the same values.
 */
package net.weldetra.config;

import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.MainApplication;

@Singleton
public class ConfigProperties {
    private Properties properties;
    // The loaded settings, for static code that holds no ConfigProperties.
    private static Properties settings = new Properties();

    @Inject
    public ConfigProperties() {
    }

    public void init(MainApplication application) {
        properties = new Properties();
        // The stream is closed by try-with-resources. Any failure, including a missing asset, is
        // only printed, leaving properties empty or partly loaded instead of failing init.
        try (InputStream in = application.getAssets().open("mobile.properties")) {
            properties.load(in);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // settings is replaced even after a failed load, so static reads match the instance.
        settings = properties;
    }

    /**
     * A setting read from static code; "" while init has not run or the key is absent.
     */
    public static String setting(String name) {
        return settings.getProperty(name, "");
    }

    /**
     * 获取服务器地址
     */
    public String getServerUrl() {
        String address = getProjectUrl();
        return address + this.get("app.index");
    }

    /**
     * 获取properties
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * 获取配置文件属性
     */
    public String get(String name) {
        // Missing keys read as "", which lets the URL builders detect an omitted port or path with
        // "".equals.
        return properties.getProperty(name) != null ? properties.getProperty(name) : "";
    }

    /**
     * 获取应用名
     */
    public String getApp() {
        return properties.getProperty("app.base") != null ? properties.getProperty("app.base").toString() : "";
    }

    public String getIndex() {
        return properties.getProperty("app.index")!=null?properties.getProperty("app.index").toString():"";
    }

    /**
     * 拼接项目地址
     */
    public String getProjectUrl() {
        // 拼接地址
        String address = "https://" + this.get("server.address");
        if (!"".equals(this.get("server.port"))) {
            address += ":" + this.get("server.port");
        }
        if (!"".equals(this.get("app.base"))) {
            address += "/" + this.get("app.base");
        }
        address += "/";
        return address;
    }

    /**
     * 拼接消息地址
     */
    public String getMsgUrl() {
        // 拼接地址
        String address = "http://" + this.get("server.address");
        // Same steps as getProjectUrl, but with http and msg.base.
        if (!"".equals(this.get("server.port"))) {
            address += ":" + this.get("server.port");
        }
        if (!"".equals(this.get("msg.base"))) {
            address += "/" + this.get("msg.base");
        }
        address += "/";
        return address;
    }

    /**
     * 拼接JsessionId路径
     */
    public String getJsessionIdUrl(){
        // 拼接地址
        String address = getProjectUrl();
        address += this.get("jsessionid.path");
        return address;
    }

    /**
     * 拼接CAS地址
     */
    public String getCasUrl() {
        // 拼接地址
        String address = "https://" + this.get("cas.ip");
        if (!"".equals(this.get("cas.port"))) {
            address += ":" + this.get("cas.port");
        }
        if (!"".equals(this.get("cas.path"))) {
            address += "/" + this.get("cas.path");
        }
        return address;
    }

    /**
     * 拼接二维码地址
     */
    public String getQRCodeUrl() {
        // 拼接地址
        String address = "http://" + this.get("qrcode.ip");
        if (!"".equals(this.get("qrcode.port"))) {
            address += ":" + this.get("qrcode.port");
        }
        if (!"".equals(this.get("qrcode.path"))) {
            address += "/" + this.get("qrcode.path");
        }
        return address;
    }

    public String getTGTValidateUrl() {
        // Same host and port as getCasUrl, but over http with the cas.tgt.validate path, again
        // with no trailing slash.
        String address = "http://" + this.get("cas.ip");
        if (!"".equals(this.get("cas.port"))) {
            address += ":" + this.get("cas.port");
        }
        if (!"".equals(this.get("cas.tgt.validate"))) {
            address += "/" + this.get("cas.tgt.validate");
        }
        return address;
    }

    public String getCheckType() {
        return this.get("checkType");
    }

    public String getCustomerUrl(){
        return this.get("customer.url");
    }

    public String getAppIconUrl(){
        // The "../" segment stays in the string. With an empty customer.url the result is only
        // this relative path.
        return this.get("customer.url") + "../resources/images/notification/icon/";
    }
}
