/*
 * Shows one service's details inside a list-style view holder: title, price with a currency sign,
 * sales count, and an HTML body drawn in a WebView. The constructor inflates the layout with no
 * parent, looks up the views, makes this holder the click handler of textView and sets up the
 * WebView once. setVauleData then fills every view and stores the bean as textView's tag. onClick
 * reads that tag and passes it to the listener set through setSeverShopDetailsListener.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors.viewModel

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.SeverDetailsBean
import com.zenlaria.tenement.listener.SeverShopDetailsListener

class SeverDetailsViewModel(context: Context) : BaseViewHolder(View.inflate(context, R.layout.view_mode_sever_detailsl_layout, null)), View.OnClickListener {

    val title_tv: TextView = itemView.findViewById(R.id.title_tv)
    val price_tv: TextView = itemView.findViewById(R.id.price_tv)
    val sale_num: TextView = itemView.findViewById(R.id.sale_num)
    val textView: TextView = itemView.findViewById(R.id.textView)
    val webView: WebView = itemView.findViewById(R.id.webView)
    /**
     * Stays null until setSeverShopDetailsListener is called; until then clicks do nothing.
     */
    private var mListener: SeverShopDetailsListener? = null

    init {
        textView.setOnClickListener(this)

        initWebView(webView)

    }


    fun setSeverShopDetailsListener(mListener: SeverShopDetailsListener) {
        this.mListener = mListener
    }

    fun setVauleData(bean: SeverDetailsBean) {
        title_tv.text = bean.title
        price_tv.text = "￥ " + bean.price
        sale_num.text = "已售" + bean.sale_num + "单"
        // onClick sends this tag on, so a click before any data is bound passes null.
        textView.tag = bean
        // The base URL is null, so relative links in the HTML content have no page address to
        // resolve against.
        webView.loadDataWithBaseURL(null, bean.content, "text/html", "UTF-8", null);
    }

    override fun onClick(v: View?) {
        if (v != null) when (v.id) {
            R.id.textView -> {
                if (mListener != null)
                    // The tag is the SeverDetailsBean stored by setVauleData.
                    mListener!!.onCilck(v.tag, 1);
            }
        }
    }

    /**
     * Overwrites only the price shown after binding, using the same "￥ " prefix as setVauleData.
     */
    fun setPrice(price: String) {
        price_tv.text = "￥ $price"
    }


    private fun initWebView(webView: WebView) {
        val webSettings = webView.settings
        // The SINGLE_COLUMN assignment further down replaces this value, so SINGLE_COLUMN is the
        // layout that takes effect.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS//设置布局算法

        webSettings.setAppCacheEnabled(true)//设置Application Caches 缓存

        webSettings.javaScriptEnabled = true//设置允许执行js脚本

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)//允许js自动打开窗口

        webSettings.allowFileAccess = false//不允许访问本地文件

        webSettings.allowFileAccessFromFileURLs = false

        webSettings.allowUniversalAccessFromFileURLs = false

        webSettings.setUseWideViewPort(true);

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        webSettings.loadWithOverviewMode = false;

        webSettings.setSupportZoom(false)

        webSettings.builtInZoomControls = false

    }

    fun setText(str: String) {
        textView.text = str
    }
}
