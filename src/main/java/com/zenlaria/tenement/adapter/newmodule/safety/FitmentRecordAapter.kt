/*
 * Shows read-only manager rows from a fitment record, reusing the add-personnel row layout: name
 * and ID number on one line, with the front and back card images below.
 */
package com.zenlaria.tenement.adapter.newmodule.safety

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.FitmentRecordBean

class FitmentRecordAapter : BaseQuickAdapter<FitmentRecordBean.ManagerBean, BaseViewHolder>(R.layout.adapter_add_personnel_layout) {
    override fun convert(helper: BaseViewHolder?, item: FitmentRecordBean.ManagerBean?) {
        val deletePerson = helper!!.getView<ImageView>(R.id.delete_person)
        // The shared layout carries a delete icon. Hiding it on every bind keeps this list from
        // offering removal, and a recycled row can never show it again.
        deletePerson.visibility = View.GONE
        val nameCard = helper.getView<TextView>(R.id.name_card)
        val cardPositive = helper.getView<ImageView>(R.id.card_positive)
        val cardReverse = helper.getView<ImageView>(R.id.card_reverse)

        // Name and ID number are joined with three spaces, the same way as the add-personnel rows.
        nameCard.text = item!!.name + "   " + item.id_card

        // card_front is loaded into the card_positive view and card_back into card_reverse, as in
        // AddPersonnelAdapter.
        GlideUtils.urlCenterCrop(item.card_front, DensityUtil.dip2px(helper.itemView.context, 100f), DensityUtil.dip2px(helper.itemView.context, 90f), cardPositive)
        GlideUtils.urlCenterCrop(item.card_back, DensityUtil.dip2px(helper.itemView.context, 100f), DensityUtil.dip2px(helper.itemView.context, 90f), cardReverse)

    }
}
