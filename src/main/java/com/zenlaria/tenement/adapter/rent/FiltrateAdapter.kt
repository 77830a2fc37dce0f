/*
 * Renders each filter group as a title plus a flexbox of tappable chips, one chip per option.
 * Selection works one per group: a click clears every option flag and chip style in the group
 * through setAddViewBackgroundResource, marks the tapped option, then reports the group type and
 * the chip's value to listener. Because selection is stored on the option beans, setTvStyle
 * restores it when a row is bound again.
 */
package com.zenlaria.tenement.adapter.rent

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.rent.config.filter.FilterBean
import com.zenlaria.tenement.listener.FiltrateListener

import java.util.ArrayList

class FiltrateAdapter : BaseQuickAdapter<FilterBean, BaseViewHolder>(R.layout.item_filtrate_sondition_layout) {
    /**
     * Optional; while null, chip clicks still change the selection but nobody is told.
     */
    var listener: FiltrateListener? = null
    override fun convert(helper: BaseViewHolder?, item: FilterBean?) {
        val filtrateName: TextView = helper!!.getView(R.id.item_filtrate_name)
        val conditionLayout: FlexboxLayout = helper.getView(R.id.item_condition_layout)
        filtrateName.text = item!!.title
        // Holders are reused, so old chips are dropped before this group's chips are added.
        conditionLayout.removeAllViews()
        if (!ListUtils.isEmpty(item.items)) {
            // Built fresh on each bind and captured by every chip's click handler, so a click only
            // resets chips of its own group.
            val addView: MutableList<View> = ArrayList()
            for (bean in item.items) {
                val root = LayoutInflater.from(mContext).inflate(R.layout.item_flex_tv, null)
                val tv = root.findViewById<TextView>(R.id.flex_item_tv)
                setTvStyle(bean, tv)
                tv.text = bean.title
                // The tag carries the option value that is read back as a String and handed to the
                // listener.
                tv.tag = bean.value
                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                        // Clearing first keeps only one option selected; doing it after marking
                        // would undo the new choice.
                        setAddViewBackgroundResource(addView, item.items)
                        bean.isSelected = true
                        it.isSelected = true
                        tv.setBackgroundResource(R.drawable.shape_filter_selected)
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        // it.isSelected was just set, so this always reports true; clicking a chip
                        // again does not deselect it.
                        listener?.let { listener ->
                            listener.getSelectKeyAndValue(item.type, tv.tag as String, it.isSelected)
                        }
                    }
                })
                addView.add(root)
                conditionLayout.addView(root)
            }
        }
    }

    /**
     * Expects each view to contain flex_item_tv, as chips inflated from item_flex_tv do; items and
     * views are reset separately, so both lists should come from the same group.
     */
    fun setAddViewBackgroundResource(addView: List<View>, items: List<FilterBean.ItemsBean>) {
        for (b in items) {
            b.isSelected = false
        }
        for (v in addView) {
            val tv = v.findViewById<TextView>(R.id.flex_item_tv)
            tv.setBackgroundResource(R.drawable.shape_flex_un_select)
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
        }
    }

    private fun setTvStyle(bean: FilterBean.ItemsBean, tv: TextView) {
        if (bean.isSelected) {
            tv.setBackgroundResource(R.drawable.shape_filter_selected)
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            tv.setBackgroundResource(R.drawable.shape_flex_un_select)
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
        }
    }
}
