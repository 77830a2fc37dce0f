/*
 * Callback that hands the clicked View from a dialog back to its owner.
 */
package com.zenlaria.tenement.listener

import android.view.View

/***
*   dialog 回调接口
 */
interface DialogViewListener {

    fun onViewClick(v: View )

}
