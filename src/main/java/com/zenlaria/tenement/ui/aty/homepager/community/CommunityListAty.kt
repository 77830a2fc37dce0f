/*
 * Shows the community activity list as a paged, pull-to-refresh list and opens an activity's
 * detail screen when a row is tapped. SmartUtils connects the refresh layout, RecyclerView and
 * adapter, and reports refresh and load-more gestures to this class through onRefresh and
 * onLoading. Each gesture asks CommunityAtyPst for a page, and the result arrives in onComplete.
 * There, page 1 replaces the adapter data and later pages are appended. The presenter is created
 * in initializeData, so that method must have run before the first refresh fires.
 */
package com.zenlaria.tenement.ui.aty.homepager.community

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.MyActivityAdapter
import com.zenlaria.tenement.bean.homepager.community.ActivityItemsListBean
import com.zenlaria.tenement.http.presenter.CommunityAtyPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CommunityListAty:BaseAty(),SmartLayoutListener, BaseQuickAdapter.OnItemClickListener {
    private lateinit var communityAtyPst: CommunityAtyPst
    private val myActivityAdapter=MyActivityAdapter()
    /**
     * Starts at 0, and a refresh resets it to 1; for example, a refresh followed by two load-mores
     * requests pages 1, 2 and 3.
     */
    private var page=0
    private val smartUtils = SmartUtils<ActivityItemsListBean>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_community_list
    }

    override fun requestData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text="社区活动"
        // Passing this as the listener routes refresh and load-more gestures back to onRefresh and
        // onLoading.
        smartUtils.setViews(findViewById(R.id.smart_layout),findViewById(R.id.smart_rv),myActivityAdapter,this)
        smartUtils.refreshData()
        // The adapter is usually still empty here, so the no-data layout shows until the first
        // page arrives.
        replaceView()
        myActivityAdapter.onItemClickListener=this
    }

    override fun onDestroy() {
        // durationStart is set elsewhere, so the reported span covers the whole time this screen
        // was open.
        durationEnd=System.currentTimeMillis()
        onDestroyHomeModulestatistics("社区活动",durationStart,durationEnd)
        super.onDestroy()
    }

    override fun initializeData() {
        // The flag is set on the class rather than on smartUtils, so every SmartUtils instance
        // shares it.
        SmartUtils.autoRefresh=false
        communityAtyPst= CommunityAtyPst(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem can return null for a position outside the data, and such taps are ignored.
        val item=myActivityAdapter.getItem(position)
        item?.let {
            // The bundle is shared, so it is cleared to keep stale extras out of the detail
            // screen.
            resetBundle()
            bundle.putInt("aid",it.id)
            startActivity(CommunityAty::class.java,bundle)
        }
    }

    override fun onOffset(value: Int) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1
        communityAtyPst.list(page)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        page++
        communityAtyPst.list(page)
    }

    override fun onComplete(url: String?, obj:Any?) {
        super.onComplete(url, obj)
        when{
            // Only list responses are handled; other urls only reach the base handler.
            url!!.contains("activity/lists")->{
                val list=obj as MutableList<ActivityItemsListBean>
                // The check relies on page still holding the value that made the request.
                if (1==page)myActivityAdapter.setNewData(list)else myActivityAdapter.addData(list)
                replaceView()
                // Ends the refresh or load-more spinner only after the data has been applied.
                smartUtils.onOverRefreshAndLoadingMore()
            }
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    private fun replaceView(){
        if (!ListUtils.isEmpty(myActivityAdapter.data)){
            findViewById<RecyclerView>(R.id.smart_rv).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.no_data_layout).visibility=View.GONE
        }else{
            findViewById<RecyclerView>(R.id.smart_rv).visibility=View.GONE
            findViewById<LinearLayout>(R.id.no_data_layout).visibility=View.VISIBLE
        }
    }
}
