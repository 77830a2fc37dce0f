/*
 * Lists a service's specifications as selectable chips, each labelled with its title and price and
 * styled by its isSelect flag. eliminateData makes one entry the only selection and redraws every
 * row.
 */
package com.zenlaria.tenement.adapter.newmodule.contributors

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.SeverDetailsBean

@SuppressLint("ResourceAsColor")
class ShopPopupWindowAdapter:BaseQuickAdapter<SeverDetailsBean.SpecificationBean,BaseViewHolder>(R.layout.adapter_shop_popup_window_layout) {

    override fun convert(helper: BaseViewHolder?, item: SeverDetailsBean.SpecificationBean?) {
        val textView = helper!!.getView<TextView>(R.id.text)
        textView.text= "${item!!.title} ￥${item.price}"
        // Both branches set the text color and the background, so a recycled chip never keeps the
        // other state's style.
        if (item.isSelect){
            textView.setTextColor(textView.context.resources.getColor(R.color.white))
            textView.setBackgroundResource(R.drawable.shape_rent_df_style)
        }else{
            textView.setTextColor(textView.context.resources.getColor(R.color.color_33312F))
            textView.setBackgroundResource(R.drawable.shape_rent_search_style)
        }
    }

    /**
     * Clears every item's flag before setting tem's, which leaves at most one selection; if tem is
     * not in data, no listed row shows as selected. notifyDataSetChanged then rebinds all rows.
     */
    fun eliminateData(tem:SeverDetailsBean.SpecificationBean){
        for (p in data){
            p.isSelect = false
        }
        tem.isSelect = true
        notifyDataSetChanged()
    }

}
