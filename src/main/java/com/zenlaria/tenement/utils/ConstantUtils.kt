/*
 * Holds shared compile-time constants (three integers and two image address strings), read as
 * ConstantUtils.NAME through the companion object.
 */
package com.zenlaria.tenement.utils

/**
 * ## 文件描述 ：常量帮助类
 */

class ConstantUtils {
    companion object {
        const val RED = 149
        const val BLUE = 211
        const val GREEN = 215
        const val TEMP_PIC_URL = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1009247495,1149894081&fm=26&gp=0.jpg"
        const val TEMP_PIC_URL2 = "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3092475938,1267427509&fm=26&gp=0.jpg"
    }
}
