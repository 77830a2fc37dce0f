/*
 * A list-header view holder that shows one shop item: its title, stock, original price, a combined
 * points/cash price, the selection text and the HTML details in a WebView. setValeData fills the
 * unselected state and tags the select row with the item bean. setSelectData then replaces stock,
 * price and selection text with the chosen spec and quantity. Both paths format the price through
 * integralPrices. Tapping the select row sends that tag to the listener, so
 * setSeverShopDetailsListener must run before any click, because the lateinit field throws if it
 * is read unset.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral.viewmodel

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopDetailsBean
import com.zenlaria.tenement.bean.newmodule.integral.ShopPlaceOrderBean
import com.zenlaria.tenement.listener.SeverShopDetailsListener
import com.zenlaria.tenement.utils.CalculationUtil

class ShopDetailsViewModel(context: Context) : BaseViewHolder(View.inflate(context, R.layout.view_mode_shop_detailsl_layout, null)), View.OnClickListener {

    private lateinit var mListener: SeverShopDetailsListener


    fun setSeverShopDetailsListener(mListener: SeverShopDetailsListener) {
        this.mListener = mListener
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.select_ll) {
            if (mListener != null) {
                // Passes the bean stored as the tag by setValeData, or null if that has not run
                // yet, together with the fixed code 1.
                mListener.onCilck(v.tag,1)
            }
        }
    }

    private val titleTv: TextView
    private val saleNum: TextView
    private val selectLl: LinearLayout
    private val priceTv: TextView  //现金 + 积分 价格都有时显示为：积分+ ¥现金--只收现金价---收全积分 -- 收现金 + 积分  --组合文本

    private val originalPrice: TextView
    private val selectTv: TextView
    private val textView: TextView  //已选显示-- 规格描述 + x数量


    private val webView: WebView



    init {
        titleTv = itemView.findViewById(R.id.title_tv)
        saleNum = itemView.findViewById(R.id.sale_num)            //库存描述
        selectLl = itemView.findViewById(R.id.select_ll)
        priceTv = itemView.findViewById(R.id.price_tv)
        originalPrice = itemView.findViewById(R.id.original_price)
        selectTv= itemView.findViewById(R.id.select_tv)
        textView = itemView.findViewById(R.id.textView)
        webView = itemView.findViewById(R.id.webView)
        // This holder handles clicks on the select row, and onClick filters them by view id.
        selectLl.setOnClickListener(this)
        initWebView(webView)
    }


    //设置已经选择的店铺
    fun setSelectData(mBean: ShopPlaceOrderBean) {
        saleNum.text = "库存：${mBean.gaugeBean.inventory}"
        // The spec's unit original price is multiplied by buy_count through CalculationUtil, so
        // the shown value is the total for the chosen quantity.
        originalPrice.text = "¥${CalculationUtil.multiply(mBean.gaugeBean.original_price, mBean.buy_count.toString())}"
        // These values go to integralPrices unfiltered, so unlike setValeData, a "0" here counts
        // as present and is displayed.
        integralPrices(mBean.order_integral, mBean.amount)
        selectTv.text = "已选"
        textView.text = "${mBean.gaugeBean.describe} x ${mBean.buy_count.toString()}"

    }


    //未选择的状态
    fun setValeData(mBean:IntegralShopDetailsBean) {
        // onClick later hands this tag to the listener.
        selectLl.tag = mBean
        titleTv.text = mBean.shop_name
        saleNum.text = "库存：${mBean.inventory}"
        originalPrice.text = "¥${mBean.original_price}"
        selectTv.text = "未选"
        // The HTML is loaded with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, mBean.graphic_details, "text/html", "UTF-8", null)

        var integral:String = ""
        var integralPrice:String = ""

        // Empty and "0" are both treated as absent. For example, integral "0" and integral_price
        // "25" become integralPrices("", "25"), which shows "¥25".
        if (!TextUtils.isEmpty(mBean.integral) && !TextUtils.equals("0", mBean.integral))
            integral = mBean.integral
        if (!TextUtils.isEmpty(mBean.integral_price) && !TextUtils.equals("0", mBean.integral_price) )
            integralPrice = mBean.integral_price

        integralPrices(integral, integralPrice)
    }

    /**
     * An empty string means absent. Both present gives "points+ ¥cash", one alone shows itself
     * with cash prefixed by ¥, and neither shows the placeholder "*** ¥***".
     */
    fun integralPrices(integral:String, integralPrice:String) {

        if (TextUtils.isEmpty(integral) || TextUtils.isEmpty(integralPrice)) {
            if (!TextUtils.isEmpty(integral)) { //全积分兑换-
                priceTv.text = integral
            } else if (!TextUtils.isEmpty(integralPrice)) {  //全现金显示 现金
                priceTv.text = "¥"+integralPrice
            } else {
                priceTv.text = "*** ¥***"
            }
        } else {
            // Only this branch sets visibility, and the others keep whatever visibility the layout
            // or earlier calls left.
            priceTv.visibility =View.VISIBLE
            priceTv.text = "${integral}+ ¥${integralPrice}"

        }

    }

    private fun initWebView(webView: WebView) {
        // 获取WebSettings
        val settings = webView.settings
        // 布局算法
       settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setAppCacheEnabled(true)//开启缓存机制
        // 是否启用javascript脚本
        settings.javaScriptEnabled = true // 设置支持javascript脚本
        settings.javaScriptCanOpenWindowsAutomatically = true // 设置允许js自动打开窗口
        // 设置是否支持 viewport 属性，默认值 false
        settings.useWideViewPort = true
        // 启用或禁止WebView访问文件数据
        settings.allowFileAccess = true // 设置允许访问文件数据
        // 设置布局算法
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 设置是否以概览模式加载页面
        settings.loadWithOverviewMode = false
        settings.setSupportZoom(false) // 设置不支持缩放
        settings.builtInZoomControls = false
    }
}
