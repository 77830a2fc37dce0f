/*
 * Shares content to QQ, WeChat or WeChat Moments through ShareSDK and passes the outcome to a
 * ShareBeBackListener. A caller constructs it with a platform name and content, then calls one of
 * the two share methods. Each share method registers this object as the platform's action listener
 * before sharing. The SDK's onComplete, onError and onCancel callbacks map the platform name to a
 * small integer code. That code, a Chinese status word and the SDK action code then go to the
 * listener. A platform other than these three produces no listener call.
 */
package com.zenlaria.tenement.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 功能描述：分享到QQ、微信好友、微信朋友圈
 */

public class ShareForApp implements PlatformActionListener {

    /**
     * Compared with the SDK NAME constants, so it must be non-null for toShareWithPicUrl.
     */
    private String platFormName;
    private String picUrl;
    private String text;
    private String titleUrl;
    private String title;

    private ShareBeBackListener shareBeBackListener;

    /**
     * Platform codes passed to beBack: 1 for QQ, 2 for WeChat, 3 for WeChat Moments.
     */
    private static final int QQ_2 = 1;
    private static final int WE_CHAT = 2;
    private static final int WE_CHAT_MOMENTS = 3;

    public ShareForApp(String platFormName, String picUrl, String title, String text, String titleUrl, ShareBeBackListener shareBeBackListener) {
        this.platFormName = platFormName;
        this.picUrl = picUrl;
        this.title = title;
        this.text = text;
        this.titleUrl = titleUrl;
        this.shareBeBackListener = shareBeBackListener;
    }

    /**
     * Leaves title, text and titleUrl null, which suits toShareWithPicUrl2 because it reads only
     * picUrl.
     */
    public ShareForApp(String platFormName, String picUrl, ShareBeBackListener shareBeBackListener) {
        this.platFormName = platFormName;
        this.picUrl = picUrl;
        this.shareBeBackListener = shareBeBackListener;
    }

    // 分享网页，配网络地址的图片
    public void toShareWithPicUrl() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // 网页类型
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setText(text);
        // WeChat targets receive the link through setUrl and QQ through setTitleUrl; any other
        // platform name gets no link.
        if (platFormName.equals(WechatMoments.NAME) || platFormName.equals(Wechat.NAME)) {
            sp.setUrl(titleUrl);
        } else if (platFormName.equals(QQ.NAME)) {
            sp.setTitleUrl(titleUrl);
        }
        sp.setImageUrl(picUrl);

        Platform platform = ShareSDK.getPlatform(platFormName);
        // The listener is set before share so the result callbacks reach this object.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    // 只分享网络地址的图片
    public void toShareWithPicUrl2() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(picUrl);

        Platform platform = ShareSDK.getPlatform(platFormName);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // i is the SDK action code and is forwarded unchanged as statusCode.
        if (platform.getName().equals(Wechat.NAME)) {
            sharePlatAndStatus(i, WE_CHAT, "成功");
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sharePlatAndStatus(i, WE_CHAT_MOMENTS, "成功");
        } else if (platform.getName().equals(QQ.NAME)) {
            sharePlatAndStatus(i, QQ_2, "成功");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // String.valueOf turns a null message into the text "null" for the log call.
        Log.e("=====分享失败=====", String.valueOf(throwable.getMessage()));
        Log.e("=====分享失败错误码=====", String.valueOf(i));
        if (platform.getName().equals(Wechat.NAME)) {
            sharePlatAndStatus(i, WE_CHAT, "失败");
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sharePlatAndStatus(i, WE_CHAT_MOMENTS, "失败");
        } else if (platform.getName().equals(QQ.NAME)) {
            sharePlatAndStatus(i, QQ_2, "失败");
        }

    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (platform.getName().equals(Wechat.NAME)) {
            sharePlatAndStatus(i, WE_CHAT, "取消");
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sharePlatAndStatus(i, WE_CHAT_MOMENTS, "取消");
        } else if (platform.getName().equals(QQ.NAME)) {
            sharePlatAndStatus(i, QQ_2, "取消");
        }
    }

    // 分享回调
    private void sharePlatAndStatus(int statusCode, int platformName, String status) {
        // Argument order differs from beBack: the action code comes first here and last there, so
        // a Moments success with action 9 becomes beBack(3, "成功", 9).
        shareBeBackListener.beBack(platformName, status, statusCode);
    }

}
