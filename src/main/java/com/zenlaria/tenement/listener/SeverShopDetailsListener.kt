/*
 * Click callback for service screens that passes an untyped object and an integer type.
 */
package com.zenlaria.tenement.listener

/**
 * 服务界面的点击事件
 */

interface SeverShopDetailsListener {

    fun onCilck(`object`: Any?, type: Int)

}
