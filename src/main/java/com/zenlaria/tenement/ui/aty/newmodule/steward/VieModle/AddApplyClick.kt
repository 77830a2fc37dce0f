/*
 * Callback the view holders use to report clicks tagged by RoomType.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle

import android.view.View
import com.zenlaria.tenement.ui.aty.newmodule.steward.RoomType

interface AddApplyClick {
    fun AddApplyClick(view: View?,type: RoomType)
}
