/*
 * Shows the points mall screen: a vertical list of shop items under a banner built from classify
 * entries. initializeData must run before requestData, because requestData uses the presenter
 * created there. requestData asks for page one of the shop list and for the index data. Both
 * replies come back through onComplete, which routes each one by a URL substring and casts obj to
 * the list type for that endpoint. Tapping a banner entry that has a jump_url opens AppWebPagerAty
 * with its title and URL.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.integral.IntegralShopAdapter
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopClassifyBean
import com.zenlaria.tenement.bean.newmodule.integral.ShopItemEntity
import com.zenlaria.tenement.http.presenter.IntegralShopPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.web.AppWebPagerAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.glide.GlideImageLoader
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList

class IntegralShopActivity : BaseAty() {

    private lateinit var mAdapter: IntegralShopAdapter
    private lateinit var mSeverPst: IntegralShopPst
    /**
     * Filled in initializeData from the application's user info map.
     */
    private var uid = ""
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.toolbar)
        val center_tv1 = findViewById<TextView>(R.id.center_tv1)
        center_tv1.setText("积分商城")
    }

    override fun initializeData() {
        mSeverPst = IntegralShopPst(this)
        // Throws if the map has no "uid" entry or if its value is not a String.
        uid = application.getUserInfo()["uid"]!!
        val list = ArrayList<ShopItemEntity>()
        // The adapter starts with an empty list; rows appear once the shop-list reply reaches
        // onComplete.
        mAdapter = IntegralShopAdapter(list)
        RecyclerViewUtils.setLinearManager(findViewById<RecyclerView>(R.id.recyclerView))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)
    }

    override fun requestData() {
        mSeverPst.mallsShoplist(page)
        mSeverPst.mallsIndex()
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // A null obj is ignored, so a failed or empty reply leaves the list and banner unchanged.
        if (obj != null)
            // url is forced non-null here, so a reply with a non-null obj and a null url throws.
            if (url!!.contains("Malls/shopList")) {
                // This is an unchecked cast, so the presenter must deliver ShopItemEntity items
                // for this endpoint.
                val list = obj as MutableList<com.zenlaria.tenement.bean.newmodule.integral.IntegralShopBean>
                mAdapter.setEntity(list)
            } else if (url.contains("Malls/index")) {
                setInitBannerData(obj as MutableList<IntegralShopClassifyBean>)
            }
    }

    private fun setInitBannerData(mClassifyList: List<IntegralShopClassifyBean>) {
        val list = ArrayList<String>()
        // Titles are gathered in the same order as the images, so title i belongs to banner page
        // i.
        for (bean in mClassifyList) {
            list.add(bean.title)
        }
        findViewById<Banner>(R.id.community_banner)
                .setImages(mClassifyList)
                .setBannerStyle(5)
                .setImageLoader(GlideImageLoader())
                .setBannerTitles(list)//设置标题集合（当banner样式有显示title时）
                .setDelayTime(3000)
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(i: Int) {
                        // i indexes mClassifyList directly, because the banner's images come from
                        // this same list.
                        val bean = mClassifyList[i]
                        if (!TextUtils.isEmpty(bean.jump_url)) {
                            // bundle is a shared field, so it is reset before this click's extras
                            // are put in.
                            resetBundle()
                            bundle.putInt("dataType", 1)
                            bundle.putString("title", bean.title)
                            bundle.putString("url", bean.jump_url)
                            startActivity(AppWebPagerAty::class.java, bundle)
                        }
                    }
                })
                .start()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_integral_shop_layout
    }
}
