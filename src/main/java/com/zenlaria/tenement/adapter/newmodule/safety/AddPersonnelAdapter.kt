/*
 * Shows each added person as a row with name, ID number and center-cropped front and back card
 * images, and lets the user drop a person from the list. convert stores the row's item in the
 * delete icon's tag, and onClick reads that tag back to remove the same object from the adapter's
 * data before refreshing every row.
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
import com.zenlaria.tenement.bean.newmodule.safety.AddPersonnel

class AddPersonnelAdapter : BaseQuickAdapter<AddPersonnel, BaseViewHolder>(R.layout.adapter_add_personnel_layout), View.OnClickListener {


    override fun convert(helper: BaseViewHolder?, item: AddPersonnel?) {
        val nameCard = helper!!.getView<TextView>(R.id.name_card)
        val cardPositive = helper!!.getView<ImageView>(R.id.card_positive)
        val cardReverse = helper!!.getView<ImageView>(R.id.card_reverse)

        nameCard.text = item!!.name + "   " + item.cardId

        GlideUtils.urlCenterCrop(item.cardFrontUrl, DensityUtil.dip2px(helper.itemView.context, 100f), DensityUtil.dip2px(helper.itemView.context, 90f), cardPositive)
        GlideUtils.urlCenterCrop(item.cardBackUrl, DensityUtil.dip2px(helper.itemView.context, 100f), DensityUtil.dip2px(helper.itemView.context, 90f), cardReverse)
        val deletePerson = helper.getView<ImageView>(R.id.delete_person)
        deletePerson.setOnClickListener(this)
        // The tag is reset on every bind, so a recycled row always deletes the person it currently
        // shows.
        deletePerson.tag = item

    }

    override fun onClick(v: View?) {
        if (v != null) {
            var personnel = v!!.tag as AddPersonnel
            data.remove(personnel)
        }
        notifyDataSetChanged()
    }

}
