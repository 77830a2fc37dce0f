/*
 * Binds one titled section of horizontally scrolling shop entries. The holder wires a nested
 * RecyclerView to its own adapter once in init, and setBean later swaps in the section title and
 * item list. The nested adapter renders each ShopListBean as an image, a name and a price line
 * built from integral and integral_price. Tapping an item reads its shop_id and starts
 * IntegralShopDetailsActivity with it in the extras, so setBean must have supplied data before a
 * tapped position can resolve to an item.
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

class ViewModelItemHorizontal(view: View) : BaseViewHolder(view),
    BaseQuickAdapter.OnItemClickListener {
    val titleTv: TextView = view.findViewById(com.zenlaria.tenement.R.id.title_tv)
    /**
     * Created once per holder and reused across rebinds; only its data list changes in setBean.
     */
    private val mAdapter = ViewModelItemHorizontalAdapter()

    init {
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        RecyclerViewUtils.setLinearHorizontalManager(recyclerView)
        recyclerView.adapter = mAdapter
        // The holder handles item taps itself, so onItemClick receives positions in this adapter's
        // list.
        mAdapter.onItemClickListener = this
    }

    fun setBean(list: ShopItemEntity) {
        titleTv.text = list.list.class_name
        mAdapter.setNewData(list.list.shop_list)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The non-null cast throws if getItem returns null for the position.
        val bean = mAdapter.getItem(position) as IntegralShopBean.ShopListBean
        val bundle = Bundle()
        bundle.putInt("shop_id", bean.shop_id)
        titleTv.context.startActivity(
            Intent(titleTv.context, IntegralShopDetailsActivity::class.java)
                .putExtras(bundle)
        )
    }

    class ViewModelItemHorizontalAdapter :
        BaseQuickAdapter<IntegralShopBean.ShopListBean, BaseViewHolder>(com.zenlaria.tenement.R.layout.adapter_view_model_item_horizontal_layout) {
        override fun convert(helper: BaseViewHolder?, item: IntegralShopBean.ShopListBean?) {
            val imageView: ImageView = helper!!.getView(com.zenlaria.tenement.R.id.imageView)
            val textView9: TextView = helper.getView(com.zenlaria.tenement.R.id.textView9)
            val textView10: TextView = helper.getView(com.zenlaria.tenement.R.id.textView10)
            GlideUtils.urlFitCenter(item!!.image, 800, 1600, imageView)
            textView9.text = item.shop_name
            // A blank value and the literal "0" both count as no value. For example, integral "0"
            // with integral_price "12" ends in the "￥12" branch.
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
            // When both parts are present, "100" and "5" render as "100 +￥5".
            if (!TextUtils.isEmpty(integral) && !TextUtils.isEmpty(integralPrice)) {
                textView10.visibility = View.VISIBLE
                textView10.text = "$integral +￥$integralPrice"
            } else if (!TextUtils.isEmpty(integral)) {
                textView10.text = "$integral"
            } else if (!TextUtils.isEmpty(integralPrice)) {
                textView10.text = "￥$integralPrice"
            } else {
                // When neither value is present, a masked placeholder is shown.
                textView10.text = "*** ￥***"
            }
        }
    }
}
