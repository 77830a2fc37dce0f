/*
 * Binds each FiceItemBean to a row showing the owner's name and an image loaded through
 * GlideUtils, then picks one of two control sets by status. Status 0 shows the center layout with
 * the ic_shz drawable and the status text. Any other status shows the delete and change buttons,
 * and taps on them are reported to the adapter's child-click listener.
 */
package com.zenlaria.tenement.adapter.mine.face

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.mine.FiceItemBean

class AllFaceAdapter :
    BaseQuickAdapter<FiceItemBean, BaseViewHolder>(R.layout.item_all_face_layout) {

    /**
     * Passed with the image URL to GlideUtils.urlCenterCrop on every bind; both start at 0, so a
     * caller that wants other values must set them before rows are bound.
     */
    var w = 0
    var h = 0

    override fun convert(helper: BaseViewHolder?, item: FiceItemBean?) {
        val faceOwnerTv = helper!!.getView<TextView>(R.id.face_owner_tv)
        val showFacePicIv = helper.getView<ImageView>(R.id.show_face_pic_iv)
        val faceCenterLayout = helper.getView<LinearLayout>(R.id.face_center_layout)
        val getFacePicIv = helper.getView<ImageView>(R.id.get_face_pic_iv)
        val faceStatusTv = helper.getView<TextView>(R.id.face_status_tv)
        val deleteFaceTv = helper.getView<TextView>(R.id.delete_face_tv)
        val changeFaceTv = helper.getView<TextView>(R.id.change_face_tv)

        faceOwnerTv.text = item!!.username
        GlideUtils.urlCenterCrop(item.face_img,w,h,showFacePicIv)
        // A recycled row keeps the previous item's visibility, so the center layout and both
        // buttons are reset to GONE before the status branch shows what it needs.
        faceCenterLayout.visibility = View.GONE
        deleteFaceTv.visibility = View.GONE
        changeFaceTv.visibility = View.GONE
        if (item.status == 0){
            faceCenterLayout.visibility = View.VISIBLE
            getFacePicIv.setImageResource(R.drawable.ic_shz)
            faceStatusTv.visibility = View.VISIBLE
        }else{
            deleteFaceTv.visibility = View.VISIBLE
            changeFaceTv.visibility = View.VISIBLE
        }
        helper.addOnClickListener(R.id.delete_face_tv)
        helper.addOnClickListener(R.id.change_face_tv)
    }

}
