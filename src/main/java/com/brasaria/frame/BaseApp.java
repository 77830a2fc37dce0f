/*
 * Application subclass that keeps a static handle to itself, records the screen size into Settings
 * at startup, restores a user-info map from shared preferences and registers a global
 * pull-to-refresh header. The user info is stored as one preference per key, plus a joined list of
 * those keys under "user_info". initUserInfo and setUserInfo must therefore keep the same layout.
 */
package com.brasaria.frame;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brasaria.frame.utils.config.Settings;
import com.brasaria.frame.utils.config.ToolsKit;
import com.brasaria.frame.utils.kit.ListUtils;
import com.brasaria.frame.utils.kit.PreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApp extends Application {
    private final String PREF_USER_INFO = "user_info";
    /**
     * Set in onCreate, so getInstance and getApplication return null until the application has
     * been created.
     */
    private static BaseApp application;
    private AppManager appManager;
    private Map<String, String> userInfo;

    public static BaseApp getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        appManager = AppManager.getInstance();
        Settings.displayWidth = ToolsKit.getScreenWidth(this);
        Settings.displayHeight = ToolsKit.getScreenHeight(this);
        initUserInfo();
        smartLayoutSetHeaderAndFooter();
    }

    /**
     * Rebuilds the map by splitting the stored key list on commas and reading each key's own
     * preference. With no saved list, the map stays empty rather than null.
     */
    private void initUserInfo() {
        userInfo = new HashMap<>();
        String preKey = PreferencesUtils.getString(this, PREF_USER_INFO);
        String[] strings;
        if (!TextUtils.isEmpty(preKey)) {
            strings = preKey.split(",");
            for (String str : strings) {
                userInfo.put(str, PreferencesUtils.getString(this, str));
            }
        }
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    /**
     * Replaces the map and writes every entry as its own preference, then saves the key list so
     * initUserInfo can find the entries on the next launch. Keys missing from the new map drop out
     * of the list, but their old preferences are left in place.
     */
    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
        List<String> keys = new ArrayList<>();
        for (String perStr : this.userInfo.keySet()) {
            keys.add(perStr);
            PreferencesUtils.putString(this, perStr, this.userInfo.get(perStr));
        }
        PreferencesUtils.putString(this, PREF_USER_INFO, ListUtils.join(keys));
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory, control passes to AppManager.AppExit with this application as the
        // context.
        appManager.AppExit(this);
    }
    /**
     * 设置刷新头部
     */
    private void smartLayoutSetHeaderAndFooter() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                return new ClassicsHeader(context);
            }
        });
    }
}
