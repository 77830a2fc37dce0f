/*
 * Lists payment methods as a title with a 30dp icon, and keeps a single-choice selection through
 * changeOne, which rewrites every item's selected flag before redrawing the whole list.
 */
package com.zenlaria.tenement.adapter.homepager.payment

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.pay.PayTypeBean

class PayTypeAdapter : BaseQuickAdapter<PayTypeBean.DataBean.PayType, BaseViewHolder>(R.layout.item_pay_type_layout) {

    /**
     * With types "1" and "2", changeOne("2") selects only the second; items sharing a type are all
     * selected, and an empty id leaves flags unchanged yet still redraws.
     */
    fun changeOne(typeId: String) {
        if (!TextUtils.isEmpty(typeId)) {
            for (item in data) {
                item.isSelected = typeId == item.type
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: PayTypeBean.DataBean.PayType?) {
        val name = helper!!.getView<TextView>(R.id.name_tv)
        name.text = item!!.title
        name.isSelected = item.isSelected
        // dip2px converts 30dp to pixels for the device density, so the image request matches the
        // icon's on-screen size.
        GlideUtils.urlFitCenter(item.img, DensityUtil.dip2px(mContext, 30f),
                DensityUtil.dip2px(mContext, 30f), helper.getView<ImageView>(R.id.type_iv))
    }
}
