/*
 * Lists registered faces with the owner's name, mobile number and face photo, and shows a status
 * badge only for entries whose status is 0. Delete taps go through the base adapter's child-click
 * mechanism, so the hosting screen decides what deletion does.
 */
package com.zenlaria.tenement.adapter.newmodule.safety

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.ResearchersTrackBean

class ResearchersTrackAadapter : BaseQuickAdapter<ResearchersTrackBean, BaseViewHolder>(R.layout.adapter_researchers_track_layout) {
    override fun convert(helper: BaseViewHolder?, item: ResearchersTrackBean?) {
        val faceOwnerTv = helper!!.getView<TextView>(R.id.face_owner_tv)
        val faceImg = helper!!.getView<ImageView>(R.id.face_img)
        val faceLayout = helper!!.getView<LinearLayout>(R.id.face_layout)
        // The badge layout is hidden first so a recycled row never keeps the badge from an earlier
        // item. Only status 0 turns it back on below.
        faceLayout.visibility = View.GONE
        val faceStatusIv = helper!!.getView<ImageView>(R.id.face_status_iv)

        val deleteTv = helper.getView<TextView>(R.id.delete_face_tv)
        deleteTv.visibility = View.VISIBLE
        faceOwnerTv.text = item!!.username + "  " + item.mobile
        GlideUtils.urlCenterCrop(item.face_img, 0, 0, faceImg)

        // Status 0 shows the ic_shz badge. Status 1 and any other value leave the layout hidden.
        when (item.status) {
            0 -> {
                faceLayout.visibility = View.VISIBLE
                faceStatusIv.setImageResource(R.drawable.ic_shz)
            }
            1 -> faceLayout.visibility = View.GONE
            else -> {

            }
        }
        helper.addOnClickListener(R.id.delete_face_tv)

    }
}
