// Stand-in for ShareSDK's Platform (hosted share / sign-in service): the client counts as installed,
// showUser signs in an account the stand-in makes (name + number), share reports done, sending nothing.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    private static int count;

    private final String name;
    private final int no;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        no = ++count;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Always true here, so the app acts as if the platform's app is installed; ShareSDK reports
     * whether it actually is on the device.
     */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.values.containsKey("unionid");
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    /**
     * Makes up an account from the platform name and a per-object number and reports it at once,
     * with no authorization screen or network call as in ShareSDK.
     */
    public void showUser(String account) {
        db.values.put("userID", name + "_user_" + no);
        db.values.put("unionid", name + "_union_" + no);
        db.values.put("nickname", name + " user " + no);
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(db.values));
    }

    public void removeAccount(boolean removeCookie) {
        db.values.clear();
    }

    public void share(ShareParams params) {
        // Reports success without sending anything, where ShareSDK posts the content to the
        // platform.
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public static class ShareParams {
        private int shareType;
        private String title, text, url, titleUrl, imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
