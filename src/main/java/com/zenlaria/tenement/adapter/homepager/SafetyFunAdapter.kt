/*
 * Lists HousekeeperPhoneBean entries one TextView each, showing name and tel joined by a
 * full-width colon on a white background.
 */
package com.zenlaria.tenement.adapter.homepager

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.project.safety.HousekeeperPhoneBean

/**
 *
 * @ClassName SafetyFunAdapter
 */

class SafetyFunAdapter : BaseQuickAdapter<HousekeeperPhoneBean, BaseViewHolder>(R.layout.item_safety_fun_layout) {

    /**
     * Suppresses the lint warning about display text built by concatenation, as done below with
     * name and tel.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: HousekeeperPhoneBean?) {
        val textView = helper!!.getView<TextView>(R.id.item_safety_tv)
        textView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
        textView.text = "${item!!.name}：${item.tel}"
    }
}
