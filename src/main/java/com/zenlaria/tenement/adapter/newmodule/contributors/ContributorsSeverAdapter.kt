/*
 * Renders each service category as a titled block with up to three product slots, and routes taps
 * on the block to two activities. convert fills in the title, hides all three slots, then walks
 * item.lists and fills slots 0, 1 and 2 in that order. Each view's tag holds the bean it shows,
 * and the adapter itself is the click listener. onClick reads the tag back and starts
 * ContributorsSeverListActivity with the category cid, or SeverDetailsActivity with the product
 * id.
 */
package com.zenlaria.tenement.adapter.newmodule.contributors

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverBean.ListsBeanX
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverBean.ListsBeanX.ListsBean
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ContributorsSeverListActivity
import com.zenlaria.tenement.ui.aty.newmodule.contributors.SeverDetailsActivity

class ContributorsSeverAdapter : BaseQuickAdapter<ListsBeanX, BaseViewHolder>(R.layout.adapter_contributors_sever_layout), View.OnClickListener {

    override fun convert(helper: BaseViewHolder?, item: ListsBeanX?) {
        val textView1 = helper!!.getView<TextView>(R.id.textView1)
        val moreTV = helper.getView<TextView>(R.id.more_tv)
        val commodityL1 = helper.getView<LinearLayout>(R.id.commodity_l1)
        val imageView1 = helper.getView<ImageView>(R.id.imageView)
        val textView3 = helper.getView<TextView>(R.id.textView3)
        val textView4 = helper.getView<TextView>(R.id.textView4)
        val commodityL2 = helper.getView<LinearLayout>(R.id.commodity_l2)
        val imageView2 = helper.getView<ImageView>(R.id.imageView1)
        val textView5 = helper.getView<TextView>(R.id.textView5)
        val textView6 = helper.getView<TextView>(R.id.textView6)
        val commodityL3 = helper.getView<LinearLayout>(R.id.commodity_l3)
        val imageView3 = helper.getView<ImageView>(R.id.imageView2)
        val textView7 = helper.getView<TextView>(R.id.textView7)
        val textView8 = helper.getView<TextView>(R.id.textView8)
        textView1.text = item!!.title

        // The tag carries the category to onClick and is set again on every bind, so a recycled
        // row opens its current category.
        moreTV.setOnClickListener(this)
        moreTV.tag = item

        // The slots are hidden before the loop, so a category with fewer than three products shows
        // only the filled slots; for example, two products leave commodityL3 GONE.
        commodityL1.visibility = View.GONE
        commodityL2.visibility = View.GONE
        commodityL3.visibility = View.GONE
        // i is the position in item.lists; positions 3 and above match no branch of the when, so
        // later products are counted but never drawn.
        var i = 0
        for (p in item.lists) {
            when (i) {
                0 -> {
                    commodityL1.visibility = View.VISIBLE
                    commodityL1.tag = p;
                    // Each image goes through GlideUtils.urlFitCenter with the fixed arguments 480
                    // and 800; p!! throws if the list holds a null entry.
                    GlideUtils.urlFitCenter(p!!.image, 480, 800, imageView1)
                    textView3.text = p.title
                    textView4.text = "￥ " + p.price
                }
                1 -> {
                    commodityL2.visibility = View.VISIBLE
                    commodityL2.tag = p;
                    GlideUtils.urlFitCenter(p!!.image, 480, 800, imageView2)
                    textView5.text = p.title
                    textView6.text = "￥ " + p.price

                }
                2 -> {
                    commodityL3.visibility = View.VISIBLE
                    commodityL3.tag = p;
                    GlideUtils.urlFitCenter(p!!.image, 480, 800, imageView3)
                    textView7.text = p.title
                    textView8.text = "￥ " + p.price
                }
            }
            i++
        }

        // Listeners are set on hidden slots too, but a GONE view gets no taps, so only filled
        // slots reach onClick.
        commodityL1.setOnClickListener(this)
        commodityL2.setOnClickListener(this)
        commodityL3.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        when (v.id) {
            R.id.more_tv -> {
                //全部
                val p = v.tag as ListsBeanX
                var bundle = Bundle()
                bundle.putInt("cid", p.cid)
                v.context.startActivity(Intent(v.context, ContributorsSeverListActivity::class.java).putExtras(bundle))
            }
            // The three slot ids share one branch because each slot's tag holds its own product
            // bean, set in convert.
            R.id.commodity_l1, R.id.commodity_l2, R.id.commodity_l3 -> {   //跳转商品详情
                val p = v.tag as ListsBean
                p?.let {
                    var bundle = Bundle()
                    bundle.putInt("id", it.id)
                    v.context.startActivity(Intent(v.context, SeverDetailsActivity::class.java).putExtras(bundle))
                }
            }
        }
    }
}
