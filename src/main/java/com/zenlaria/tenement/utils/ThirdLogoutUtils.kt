/*
 * Signs the user out of WeChat through ShareSDK, removing the stored account only while its
 * authorization is still valid.
 */
package com.zenlaria.tenement.utils

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

/**
 * 第三方登录授权退出工具
 */
object ThirdLogoutUtils {
    fun thirdLogout() {
        // 微信
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        if (platform.isAuthValid) platform.removeAccount(true)
    }
}
