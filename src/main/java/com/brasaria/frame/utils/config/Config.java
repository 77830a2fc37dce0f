/*
 * Static accessors for app settings persisted through PreferencesUtils, plus helpers for display
 * metrics and formatted strings. Every preference read and write uses AppManager's current top
 * activity as its Context, so these calls depend on one being available. String getters fall back
 * to an empty string, except project phone and project name, which fall back to 请选择. Each
 * setter/getter pair shares one key, so a key's spelling must match on both sides.
 */
package com.brasaria.frame.utils.config;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.brasaria.frame.AppManager;
import com.brasaria.frame.utils.kit.PreferencesUtils;

public class Config {

    /**
     * Read once when the class loads, from the JVM system property tenement.base_url, with a
     * built-in default used when that property is unset.
     */
    public  static final String BASE_URL = System.getProperty("tenement.base_url", "http://www.app-server.example/api/");
    private static final String PREF_KEY_LOGIN_STATE = "PREF_KEY_LOGIN_STATE";
    private static final String KEY_LOGIN_IS_USER = "KEY_LOGIN_IS_USER";   //是否是用户

    /**
     * No fallback is passed, so a missing key reads as whatever default PreferencesUtils applies.
     */
    public static boolean isLogin() {
        return PreferencesUtils.getBoolean(AppManager.getInstance().getTopActivity(), PREF_KEY_LOGIN_STATE);
    }



    /**
     *
     * @param isLogin true 已经登录
     */
    public static void setLoginState(boolean isLogin) {
        PreferencesUtils.putBoolean(AppManager.getInstance().getTopActivity(), PREF_KEY_LOGIN_STATE, isLogin);
    }
    /**
     * This is a flag separate from the login state; setLoginState never changes it.
     */
    public static void setUserLogin(boolean isLogin) {
        PreferencesUtils.putBoolean(AppManager.getInstance().getTopActivity(), KEY_LOGIN_IS_USER, isLogin);
    }
    public static boolean isUserLogin() {
        return PreferencesUtils.getBoolean(AppManager.getInstance().getTopActivity(), KEY_LOGIN_IS_USER);
    }
    /**
     * Reads the value stored under key uid, while getRealToken reads key token. Both return an
     * empty string when the key is absent.
     */
    public static String getToken(){
        return PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "uid", "");
    }
    public static String getRealToken(){
        return PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "token", "");
    }
    //存用户名
    public static void setName(String name) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "loginName", name);
    }

    //取用户名
    public static String getName() {
        String name = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "loginName", "");
        return name;
    }

    //获取PROJECT_ID
    public static String getProjectId() {
        String projectId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "projectId", "");
        return projectId;
    }

    /**
     * Whatever value is given, including null or empty, overwrites the stored projectId.
     */
    public static void setProjectId(String projectId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "projectId", projectId);
    }
    //城市名
    public static void setCityName(String projectId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "cityName", projectId);
    }
    public static String getCityName() {
        String projectId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "cityName", "");
        return projectId;
    }
    //城市ID
    public static void setCityId(String projectId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "CityId", projectId);
    }
    public static String getCityId() {
        String projectId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "CityId", "");
        return projectId;
    }
    //获取PROJECT_ID
    public static String getProjectId2() {
        String projectId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "projectId2", "");
        return projectId;
    }

    public static void setProjectId2(String projectId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "projectId2", projectId);
    }

    public static void setRoomId(String roomId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "room_id", roomId);
    }
    public static String getRoomId() {
        String roomId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "room_id", "");
        return roomId;
    }

    public static String getProjectPhone() {
        // A missing value yields the display text 请选择 rather than an empty string, so an isEmpty
        // check cannot detect an unset value.
        String roomId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "projectPhone", "请选择");
        return roomId;
    }

    public static void setProjectPhone(String roomId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "projectPhone", roomId);
    }

    public static String getProjectName() {
        String projectName = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "projectName", "请选择");
        return projectName;
    }

    public static void setProjectName(String projectName) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "projectName", projectName);
    }

    /**
     * The key Project_Id is distinct from the projectId key used by getProjectId.
     */
    public static String getProjectIdOne() {
        String projectId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "Project_Id", "");
        return projectId;
    }

    public static void setProjectIdOne(String roomId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "Project_Id", roomId);
    }

    /**
     * Passes true as the default, so the guide shows until setShowNewerGuide(false) has been
     * stored.
     */
    public static boolean getShowNewerGuide() { //取值是否显示 新手引导  默认未true

        return PreferencesUtils.getBoolean(AppManager.getInstance().getTopActivity(), "new_guider",true);
    }

    public static void setShowNewerGuide(boolean isShow) {
        PreferencesUtils.putBoolean(AppManager.getInstance().getTopActivity(), "new_guider", isShow);
    }
    public static String getMyTempPork() {
        String myTempPork = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "myTempPork", "");
        return myTempPork;
    }
    public static void setMyTempPork(String projectNumber) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "myTempPork", projectNumber);
    }

    public static void setMyType(String projectNumber) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "myType", projectNumber);
    }
    public static String getMyType() {
        String projectNumber = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "myType", "");
        return projectNumber;
    }

    public static void setProjectNumber(String projectNumber) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "project_number", projectNumber);
    }
    public static String getProjectNumber() {
        String projectNumber = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "project_number", "");
        return projectNumber;
    }

    public static void setNoticeId(String noticeId) {
        PreferencesUtils.putString(AppManager.getInstance().getTopActivity(), "noticeId", noticeId);
    }
    public static String getNoticeId() {
        String noticeId = PreferencesUtils.getString(AppManager.getInstance().getTopActivity(), "noticeId", "");
        return noticeId;
    }
    /**
     * 获取屏幕密度
     */
    public static float screenDensity(Activity activity) {
        // Fills a fresh DisplayMetrics from the activity's default display. density is the scale
        // factor, for example 2.0 on a 320 dpi screen.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.density;
    }

    /**
     * 获取屏幕密度的另一种方法
     */
    public static int getScreenDensityDpi(Activity activity) {
        // Same lookup, but returns densityDpi, the dots-per-inch value; a density of 2.0 pairs
        // with 320 here.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.densityDpi;

    }

    /**
     * 标准化输出TAG
     *
     * @param tag tag
     * @return 格式化后的Log
     */
    public static String getTag(final String tag) {
        // For example, getTag("Main") returns =====Main=====.
        return String.format("=====%1$s=====", tag);
    }

    public static String getMapPath(String lng, String lat) {
        // Builds a static map request centred on the given point, with a marker labelled A at the
        // same spot, zoom 17 and a 750*750 image. Longitude comes before latitude in both the
        // location and the marker parameters.
        return "http://restapi.amap.com/v3/staticmap?"
                + "location=" + lng + "," + lat + "&zoom=17&size=750*750&markers=mid,,A:"
                + lng + "," + lat + "&key=YOUR_AMAP_KEY";
    }
}
