/*
 * Callback for comment clicks that passes an untyped object and an integer type.
 */
package com.zenlaria.tenement.listener

/**
 * 评论点击事件
 */
interface CommentDetailsListener {

    fun commentClick(`object`: Any?, type: Int)

}
