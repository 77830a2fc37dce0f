/*
 * Shows the service page: a banner, a header built by ContributorsSeverViewModel, and a list of
 * services below it. requestData asks the SeverShopPst presenter for the service index of the
 * stored periodId. The answer comes back through onComplete as a ContributorsSeverBean. Its banner
 * fills the auto-playing Banner, classify goes to the view model and lists replaces the adapter
 * data. A plot event swaps the periodId and requests the page again.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.contributors.ContributorsSeverAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.ui.aty.newmodule.people.view.ContributorsSeverViewModel
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.ui.web.AppWebPagerAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.glide.GlideImageLoader
import com.youth.banner.Banner
import kotlin.jvm.JvmStatic

/**
 * 服务页
 */
class ContributorsSeverFrament : BaseFgt(){
    override fun getLayoutResId(): Int {
        return R.layout.frament_contributors_sever_layout
    }
    /**
     * Created in initializeData with this fragment as its callback target, so results arrive in
     * onComplete.
     */
    private lateinit var mSeverPst: SeverShopPst
    private val mAdapter = ContributorsSeverAdapter()

    /**
     * An empty value means no period has been chosen; requestData then shows a tip instead of
     * calling the presenter.
     */
    private var periodId = ""

    private lateinit var mViewModel: ContributorsSeverViewModel

    companion object {
        @JvmStatic
        fun newInstance() = ContributorsSeverFrament()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(R.id.toolbar)
        RecyclerViewUtils.setLinearManager(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The header reads the lateinit mViewModel, so initializeData must already have run or
        // this line throws.
        mAdapter.addHeaderView(mViewModel.itemView)
    }

    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        periodId = Config.getRoomId()
        mViewModel = ContributorsSeverViewModel(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)
        // Picks the type by which view was clicked, so change_one_tv gives "1" and change_two_tv
        // gives "2"; taps on any other id are ignored.
        mViewModel.setOnCommentClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.change_one_tv -> mViewModel.setMtype("1")
                    R.id.change_two_tv -> mViewModel.setMtype("2")
                }
            }

        })
    }

    override fun requestData() {
        if (!TextUtils.isEmpty(periodId)) {
            mSeverPst.specialServiceIndex(periodId)
        } else {
            showErrorTips("请在首页选择地区、项目、期数!")
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // A null result is ignored. The cast assumes every result here is a ContributorsSeverBean.
        obj?.let {
            val severBean = obj as ContributorsSeverBean

            // Slides change every 3000 ms. A tap opens AppWebPagerAty with dataType 1 and the
            // item's title and url, but only when that url is non-empty.
            requireView().findViewById<Banner>(R.id.server_banner).setImages(severBean.banner).isAutoPlay(true)
                    .setImageLoader(GlideImageLoader())
                    .setDelayTime(3000)
                    .setOnBannerListener { position ->
                        val bean = severBean.banner[position]
                        if (!TextUtils.isEmpty(bean.url)) {
                            resetBundle()
                            bundle.putInt("dataType", 1)
                            bundle.putString("title", bean.title)
                            bundle.putString("url", bean.url)
                            startActivity(AppWebPagerAty::class.java, bundle)
                        }
                    }.start()

            val classify = severBean.classify
            mViewModel.setVaule(classify)
            // Replaces the whole list below the header rather than appending to it.
            mAdapter.setNewData(severBean.lists)
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only plot events count. Their plotId becomes the new periodId before requestData runs,
        // so the reload uses it.
        if (allThingsEvent.isPlot) {
            val plotId = allThingsEvent.plotId
            this.periodId = plotId
            requestData()
        }
    }
}
