/*
 * Lists tags as "# name #" and highlights the selected ones. getSelectDelele sets the flags, and
 * convert turns them into background and text colour.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.people.PeopleListFrtBean

class AddRecyclerViewAdapter : BaseQuickAdapter<PeopleListFrtBean, BaseViewHolder>(R.layout.adapter_add_recycler_view_layout) {

    override fun convert(helper: BaseViewHolder?, item: PeopleListFrtBean?) {
        helper!!.run {
            val tv = getView<TextView>(R.id.textView)
            // The `!!` throws if the item is null.
            tv.text = "# ${item!!.label_name} #"

            if (item.isSelecd) {
                tv.setBackgroundResource(R.drawable.shape_switch_people_ca)
                tv.setTextColor(tv.resources.getColor(R.color.color_61D0CA))
            } else {
                tv.setBackgroundResource(R.drawable.shape_switch_people)
                tv.setTextColor(tv.resources.getColor(R.color.color_999390))
            }

        }

    }


    /**
     * 只选中与传入标签同名的项
     */
    fun getSelectDelele(selectBean: PeopleListFrtBean) {
        // Clears every flag and sets it only where label_name matches by TextUtils.equals.
        // Duplicate names all become selected, and two null names count as equal. The adapter is
        // not notified here, so the caller has to refresh the list for the change to show.
        val mData = data
        for (bean in mData) {
            bean.isSelecd = false
            if (TextUtils.equals(bean.label_name, selectBean.label_name)) {
                bean.isSelecd = true
            }
        }
    }
}
