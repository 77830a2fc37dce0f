/*
 * Binds each ContributorsSeverListBean to a list row. The image goes through
 * GlideUtils.urlFitCenter with the fixed arguments 480 and 800, then the title, the content and
 * the price are set, the price after a yuan sign and a space.
 */
package com.zenlaria.tenement.adapter.newmodule.contributors

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverListBean

class ContributorsSeverListAdapter : BaseQuickAdapter<ContributorsSeverListBean, BaseViewHolder>(R.layout.adapter_contributors_sever_list_layout) {
    override fun convert(helper: BaseViewHolder?, item: ContributorsSeverListBean?) {
        val imageView = helper!!.getView<ImageView>(R.id.imageView)
        val textView1 = helper.getView<TextView>(R.id.textView1)
        val textView2 = helper.getView<TextView>(R.id.textView2)
        val textView3 = helper.getView<TextView>(R.id.textView3)
        // helper!! and item!! throw on a null argument, so every bound position must hold a
        // non-null bean.
        GlideUtils.urlFitCenter(item!!.image, 480, 800, imageView)
        textView1.text = item.title
        textView2.text = item.content
        textView3.text = "￥ " + item.price
    }
}
