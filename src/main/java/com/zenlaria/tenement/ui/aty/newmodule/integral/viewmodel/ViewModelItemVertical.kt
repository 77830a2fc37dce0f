/*
 * Binds one titled section of shop entries laid out in a grid by RecyclerViewUtils.setGridManager,
 * matching the horizontal variant in ViewModelItemHorizontal. Init attaches the nested adapter and
 * registers the holder as its click listener. setBean then sets the title from class_name and
 * replaces the adapter's list with shop_list. Each item shows an image, a name and a price line
 * derived from integral and integral_price, and a tap opens IntegralShopDetailsActivity with the
 * item's shop_id.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral.viewmodel

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopBean
import com.zenlaria.tenement.bean.newmodule.integral.ShopItemEntity
import com.zenlaria.tenement.ui.aty.newmodule.integral.IntegralShopDetailsActivity
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.luck.picture.lib.R

class ViewModelItemVertical(view: View) : BaseViewHolder(view), BaseQuickAdapter.OnItemClickListener {
    val titleTv: TextView = view.findViewById(com.zenlaria.tenement.R.id.title_tv)
    /**
     * One adapter per holder; rebinding replaces its data rather than the adapter itself.
     */
    private var mAdapter = ViewModelItemAdapter()

    init {
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        RecyclerViewUtils.setGridManager(recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = this
    }

    fun setBean(list: ShopItemEntity) {
        titleTv.text = list.list.class_name
        mAdapter.setNewData(list.list.shop_list)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position comes from this adapter because the holder registered itself as its
        // listener. The cast throws if getItem returns null.
        val bean = mAdapter.getItem(position) as IntegralShopBean.ShopListBean
        val bundle = Bundle()
        bundle.putInt("shop_id", bean.shop_id)
        titleTv.context.startActivity(
            Intent(titleTv.context, IntegralShopDetailsActivity::class.java)
                .putExtras(bundle)
        )
    }

    class ViewModelItemAdapter :
            BaseQuickAdapter<IntegralShopBean.ShopListBean, BaseViewHolder>(com.zenlaria.tenement.R.layout.adapter_view_model_item_layout) {
        override fun convert(helper: BaseViewHolder?, item: IntegralShopBean.ShopListBean?) {
            val imageView: ImageView = helper!!.getView(com.zenlaria.tenement.R.id.imageView)
            val textView9: TextView = helper.getView(com.zenlaria.tenement.R.id.textView9)
            val textView10: TextView = helper.getView(com.zenlaria.tenement.R.id.textView10)

            // Passes 480 and 800 to GlideUtils.urlFitCenter, smaller than the 800 and 1600 that
            // the horizontal adapter passes.
            GlideUtils.urlFitCenter(item!!.image, 480, 800, imageView)
            textView9.text = item.shop_name
            // An empty value or the string "0" becomes "", so "0" is handled the same as a missing
            // price part.
            val integral = if (TextUtils.isEmpty(item.integral) || TextUtils.equals(
                    "0",
                    item.integral
                )
            ) "" else item.integral
            val integralPrice =
                if (TextUtils.isEmpty(item.integral_price) || TextUtils.equals(
                        "0",
                        item.integral_price
                    )
                ) "" else item.integral_price

            if (!TextUtils.isEmpty(integral) && !TextUtils.isEmpty(integralPrice)) {
                textView10.visibility = View.VISIBLE
                // The separator differs from the horizontal adapter: "100" and "5" render as "100+
                // ￥5".
                textView10.text = "$integral+ ￥$integralPrice"
            } else if (!TextUtils.isEmpty(integral)) {
                textView10.text = "$integral"
            } else if (!TextUtils.isEmpty(integralPrice)) {
                // When only integral_price is present, for example "12", the text is "￥12".
                textView10.text = "￥$integralPrice"
            } else {
                textView10.text = "*** ￥***"

            }

        }
    }
}
