package net.weldetra.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.cordova.CordovaWebView;

/**
 * Where the services find the activities and web views: the main one, the Cordova activity in front,
 * and the in-app pages that are open.
 */
public class ActivityContext {

    private static Activity activity;

    private static CordovaWebView cordovaWebView;

    private static Activity currentActivity;

    private static CordovaWebView currentWebView;

    private static List<AppActivity> appActivities = new ArrayList<>();

    private static boolean connected;

    @Inject
    public ActivityContext() {
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ActivityContext.activity = activity;
    }

    public static CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    public static void setCordovaWebView(CordovaWebView cordovaWebView) {
        ActivityContext.cordovaWebView = cordovaWebView;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Set by the Cordova activities when they come to the front.
     */
    public static void setCurrentActivity(Activity currentActivity, CordovaWebView currentWebView) {
        ActivityContext.currentActivity = currentActivity;
        ActivityContext.currentWebView = currentWebView;
    }

    public static CordovaWebView getCurrentWebView() {
        return currentWebView;
    }

    /**
     * The newest in-app page, or null.
     */
    public static AppActivity getAppActivity() {
        return appActivities.isEmpty() ? null : appActivities.get(appActivities.size() - 1);
    }

    public static void addAppActivity(AppActivity appActivity) {
        appActivities.add(appActivity);
    }

    public static void removeAppActivity(AppActivity appActivity) {
        appActivities.remove(appActivity);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        ActivityContext.connected = connected;
    }
}
