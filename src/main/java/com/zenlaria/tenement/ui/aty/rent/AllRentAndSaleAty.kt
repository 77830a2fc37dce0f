/*
 * Lists rental and sale entries in a paged, pull-to-refresh list and narrows them with a region,
 * price and sort bar plus an extra filter panel. All query parameters live in map, which every
 * list request sends. On the first refresh the filter configuration is fetched, and its success
 * handler requests page 1. The first list response clears first, so later refreshes go straight to
 * the list. The region, price and sort popups share one content view and textAdapter, and
 * filtrateType decides which list they show and which map key a tap writes. Extra filter picks
 * collect in tempMap until the confirm button merges them into map.
 */
package com.zenlaria.tenement.ui.aty.rent

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.rent.FiltrateAdapter
import com.zenlaria.tenement.adapter.rent.FiltrateTextAdapter
import com.zenlaria.tenement.adapter.rent.RentAndSaleAdapter
import com.zenlaria.tenement.bean.rent.FiltrateTextBean
import com.zenlaria.tenement.bean.rent.MyRentalSaleItemBean
import com.zenlaria.tenement.bean.rent.config.filter.FilterBean
import com.zenlaria.tenement.bean.rent.config.filter.FilterConfigBean
import com.zenlaria.tenement.http.presenter.RentalSalePst
import com.zenlaria.tenement.listener.FiltrateListener
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.SmartUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import com.zenlaria.tenement.utils.recycler.MaxHeightRecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_all_rent_and_sale.*

class AllRentAndSaleAty : BaseAty(), SmartLayoutListener, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, FiltrateListener, TextView.OnEditorActionListener {
    override fun getLayoutResId(): Int = R.layout.activity_all_rent_and_sale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.search_title_layout)

        // rentAndSaleAdapter is lateinit and must already be assigned by initializeData when this
        // runs. This activity is passed in as the listener that receives onRefresh and onLoading.
        smartUtils.setViews(smart_layout2, smart_rv2, rentAndSaleAdapter, this)
        smartUtils.refreshData()
        district_tv.setOnClickListener(this)
        price_range_tv.setOnClickListener(this)
        sorting_tv.setOnClickListener(this)
        filtrate_iv.setOnClickListener(this)
        keyword.setOnClickListener(this)
        rentAndSaleAdapter.setOnItemClickListener(this)
        rent_search_tv.setOnEditorActionListener(this)

    }

    // Handles the keyboard search action only when the text is not empty, and returns true to
    // consume it. Empty input returns false, and map keeps any earlier keyword.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val keyword = rent_search_tv.text.toString()
            if (!TextUtils.isEmpty(keyword)) {//如果输入内容不为空
                map["keyword"] = keyword
                smartUtils.refreshData()
                return true
            }

        }
        return false
    }

    // Read from the intent extra "type" (default 1). Sent both to filterConfig and as map["type"]
    // in every list query.
    private var type: Int = 1

    override fun initializeData() {
        rentalSalePst = RentalSalePst(this)
        type = intent.getIntExtra("type", 1)
        val mContext = this
        val noDataView = LayoutInflater.from(mContext).inflate(R.layout.app_no_data_layout, null)
            .apply {
                findViewById<TextView>(R.id.no_data_tips_tv).text = ""
            }
        // One inflated view serves as the content of all three bar popups.
        areaView = layoutInflater.inflate(R.layout.popup_window_ares_layout, null)
        rentAndSaleAdapter = RentAndSaleAdapter(mContext).apply {
            setEmptyView(noDataView)

        }
        // setCompoundDrawables draws with the drawable's existing bounds, so each arrow's bounds
        // are set to its intrinsic minimum size here.
        up = ContextCompat.getDrawable(mContext, R.drawable.ic_rent_up)!!.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        down = ContextCompat.getDrawable(mContext, R.drawable.ic_rent_down)!!.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        filtra = ContextCompat.getDrawable(mContext, R.drawable.ic_rent_2)!!.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        // Default query sent with every list request. page is still 1 here because property
        // initializers run when the object is built.
        map["page"] = page.toString()
        map["limit"] = 10.toString() //默认个数
        map["type"] = type.toString() //默认
        map["region_id"] = "0" //默认区域
        map["price"] = "0" //默认价格
        map["order"] = "0" //默认排序
    }

    private var page = 1


    override fun requestData() {

    }

    override fun onOffset(value: Int) {

    }

    // One callback serves two adapters. textAdapter rows apply a bar filter, and
    // rentAndSaleAdapter rows open details.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes the list that matches filtrateType, because the same list was just
        // given to textAdapter. For example, filtrateType 1 and position 2 show priceList[2].name
        // and set map["price"] to priceList[2].id. The dismiss then runs the popup's listener,
        // which restores the tab style.
        if (adapter is FiltrateTextAdapter) {
            when (filtrateType) {
                0 -> {
                    district_tv.text = regionList[position].name
                    map["region_id"] = regionList[position].id.toString()
                    areaPopWindow!!.dismiss()
                }
                1 -> {
                    price_range_tv.text = priceList[position].name
                    map["price"] = priceList[position].id.toString()
                    pricePopWindow!!.dismiss()
                }
                2 -> {
                    sorting_tv.text = orderList[position].name
                    map["order"] = orderList[position].id.toString()
                    sortPopWindow!!.dismiss()
                }
            }
            smartUtils.refreshData()
        } else if (adapter is RentAndSaleAdapter) {
            // Passes the tapped item's id as "houseId" to HouseDetailsAty.
            resetBundle()
            bundle.putInt("houseId", rentAndSaleAdapter.getItem(position)!!.id)
            startActivity(HouseDetailsAty::class.java, bundle)
        }
    }

    private val textAdapter = FiltrateTextAdapter()
    private val filtrateAdapter = FiltrateAdapter()
    private lateinit var rentalSalePst: RentalSalePst
    private lateinit var rentAndSaleAdapter: RentAndSaleAdapter
    // Every list request sends this map. Keys: page, limit, type, region_id, price, order, genre,
    // keyword and the extra filter types.
    private val map = mutableMapOf<String, String>() //正常参数
    private val tempMap = mutableMapOf<String, String>() //临时参数，点击确定的时候添加到map
    // For a filter_config response, the region, price and order lists are cleared and rebuilt as
    // FiltrateTextBean entries. Region uses name and id, price uses showText and value, and order
    // uses title and value. Clearing first keeps a repeated response from adding duplicates.
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("rental_sale/filter_config")) {
            val config = GsonUtil.gsonToBean(json, FilterConfigBean::class.java)!!
            regionList.clear()
            config.data.region.forEach {
                regionList.add(FiltrateTextBean(it.name, it.id))
            }
            priceList.clear()
            config.data.price.forEach {
                priceList.add(FiltrateTextBean(it.showText, it.value))
            }
            orderList.clear()
            config.data.order.forEach {
                orderList.add(FiltrateTextBean(it.title, it.value))
            }
            otherFilterList.clear()
            otherFilterList.addAll(config.data.filter)
            // Only during start-up does the config response also trigger loading page 1.
            if (first) {
                page = 1
                map["page"] = page.toString()
                rentalSalePst.rentalSaleLists(map)
            }

        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Marks start-up as finished so later refreshes skip the config call. Page 1 replaces the
        // adapter data, and any higher page is appended.
        if (url!!.contains("rental_sale/lists")) {
            first = false //初始化网络请求结束
            val rentalList = obj as MutableList<MyRentalSaleItemBean>
            if (1 == page) {
                rentAndSaleAdapter.setNewData(rentalList)
            } else {
                rentAndSaleAdapter.addData(rentalList)
            }
            smartUtils.onOverRefreshAndLoadingMore()
        }
    }

    // Failure and error stop the refresh and load-more indicators and step back a failed list
    // page. If they hit the first request, first stays true, so the next refresh fetches the
    // config again.
    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        if (url.contains("rental_sale/lists") && page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        if (url?.contains("rental_sale/lists") == true && page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    // Once first is false the list is the only request sent, so only then is the page stepped back.
    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (!first && page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    private val smartUtils = SmartUtils<MyRentalSaleItemBean>()
    private var keywordSrt = ""
    // Always restarts at page 1. While first is true it loads the filter configuration, and the
    // list then follows from onResultSuccess.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        if (first) {
            //初始化刷新,加载筛选配置接口
            rentalSalePst.filterConfig(type.toString())
        } else { //列表正常加载流程
            page = 1
            map["page"] = page.toString()
            rentalSalePst.rentalSaleLists(map)
        }
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // Moves to the next page before requesting it. For example, after page 1 this asks for
        // page 2, which onComplete appends.
        page++
        map["page"] = page.toString()
        rentalSalePst.rentalSaleLists(map)
    }

    // Tells which bar popup is open: 0 is region, 1 is price, and anything else is sort.
    // setPopStyle and the dismiss listener read it too.
    private var filtrateType = 0

    override fun onClick(v: View?) {
        when (v!!.id){
            R.id.district_tv -> {
                filtrateType = 0
                // Each popup is built lazily on first use and only shown if not already showing.
                // The window is then dimmed to SHOW_ALPHA and the tab gets the up arrow.
                if (areaPopWindow == null) showAreaPop()
                if (areaPopWindow?.isShowing == false) {
                    textAdapter.setNewData(regionList)
                    textAdapter.setOnItemClickListener(this)
                    areaPopWindow?.showAsDropDown(pop_window_layout)
                    backgroundAlpha(SHOW_ALPHA)
                    district_tv.setTextColor(ContextCompat.getColor(this ,R.color.tab_color))
                    district_tv.setCompoundDrawables(null, null, up, null)
                }
            }
            R.id.price_range_tv ->     {
                filtrateType = 1
                if (pricePopWindow == null) showPricePop()
                if (pricePopWindow?.isShowing == false) {
                    textAdapter.setNewData(priceList)
                    textAdapter.setOnItemClickListener(this)
                    pricePopWindow?.showAsDropDown(pop_window_layout)
                    backgroundAlpha(SHOW_ALPHA)
                    price_range_tv.setTextColor(ContextCompat.getColor(this ,R.color.tab_color))
                    price_range_tv.setCompoundDrawables(null, null, up, null)
                }
            }
            R.id.sorting_tv -> {
                filtrateType = 2
                if (sortPopWindow == null) showSortPop()
                if (sortPopWindow?.isShowing == false) {
                    textAdapter.setNewData(orderList)
                    textAdapter.setOnItemClickListener(this)
                    sortPopWindow?.showAsDropDown(pop_window_layout)
                    backgroundAlpha(SHOW_ALPHA)
                    sorting_tv.setTextColor(ContextCompat.getColor(this ,R.color.tab_color))
                }
            }
            R.id.filtrate_iv ->{
                if (otherPopWindow == null) showOtherPop()
                if (otherPopWindow?.isShowing == false) {
                    filtrate_iv.setImageResource(R.drawable.ic_rent_filtrate2)
                    otherPopWindow?.showAsDropDown(pop_window_layout)
                    backgroundAlpha(SHOW_ALPHA)
                }
            }

            // Reset clears the selected flag on every filter item and writes an empty value under
            // each filter group's type in map. It also switches back to genre 1, refreshes and
            // closes the panel.
            R.id.pop_left_tv ->{//重置

                filtrateAdapter.data.forEach {
                    it.items.forEach {
                        it.isSelected = false
                    }
                    map[it.type] =""
                }
                tempMap.clear()

                filtrateAdapter.setNewData(otherFilterList)
                genre = 1
                setFiltrateRvType()
                smartUtils.refreshData()
                otherPopWindow!!.dismiss()
            }
            // With genre 1 the pending picks in tempMap are merged into map. Any other genre
            // instead removes those keys from map, so no extra filter is sent.
            R.id.pop_right_tv ->{//确认
                if (genre ==1){
                    map.putAll(tempMap)
                }else{
                    tempMap.keys.forEach {
                        map.remove(it)
                    }
                }
                smartUtils.refreshData()
                otherPopWindow!!.dismiss()
            }
            // The genre toggles take effect at once, because setFiltrateRvType writes
            // map["genre"]. The new genre applies to the next list request.
            R.id.search_house_tv ->{
                genre = 1
                setFiltrateRvType()
            }
            R.id.search_park_tv ->{
                genre = 2
                setFiltrateRvType()
            }
            // Same search as the keyboard action: non-empty text is stored as map["keyword"] and
            // the list refreshes.
            R.id.keyword ->{
                val keyword = rent_search_tv.text.toString()
                if (!TextUtils.isEmpty(keyword)){//如果输入内容不为空
                    map["keyword"] =keyword
                    smartUtils.refreshData()
                }
            }


        }
    }

    private lateinit var areaView: View
    private var areaDividerAdded = false
    private var areaPopWindow: PopupWindow? = null
    private var pricePopWindow: PopupWindow? = null
    private var sortPopWindow: PopupWindow? = null
    private var otherPopWindow: PopupWindow? = null
    private lateinit var up: Drawable
    private lateinit var down: Drawable
    private lateinit var filtra: Drawable
    // filtrateRv, the two genre toggles and the two action buttons live in the extra filter popup.
    // They are assigned only when that popup is first built.
    private lateinit var filtrateRv: MaxHeightRecyclerView
    private lateinit var searchHouseTv: TextView
    private lateinit var searchParkTv: TextView
    private lateinit var popLeftTv: TextView
    private lateinit var popRightTv: TextView

    // The three builders differ only in which field they fill. All wrap areaView and finish with
    // setPopStyle, which fills the shared list based on filtrateType.
    private fun showAreaPop() {
        if (areaPopWindow == null) {
            areaPopWindow = PopupWindow(areaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        }
        setPopStyle(areaView, areaPopWindow!!)
    }

    private fun showPricePop() {
        if (pricePopWindow == null) {
            pricePopWindow = PopupWindow(areaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
        setPopStyle(areaView, pricePopWindow!!)
    }
    private fun showSortPop() {
        if (sortPopWindow == null) {
            sortPopWindow = PopupWindow(areaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
        setPopStyle(areaView, sortPopWindow!!)

    }
    // Each call sets up the shared RecyclerView inside areaView with a linear manager and
    // textAdapter; the divider is added only once. It also loads the list that matches filtrateType.
    private fun setPopStyle(areaView: View, pop: PopupWindow) {
        areaView.findViewById<MaxHeightRecyclerView>(R.id.search_area_rv).run {
            RecyclerViewUtils.setLinearManager(this)
            adapter = textAdapter
            if (!areaDividerAdded) {
                addItemDecoration(DividerItemDecoration(this@AllRentAndSaleAty))
                areaDividerAdded = true
            }
            when (filtrateType) {
                0 -> textAdapter.setNewData(regionList)
                1 -> textAdapter.setNewData(priceList)
                else -> textAdapter.setNewData(orderList)
            }
        }
        pop.run {
            setBackgroundDrawable(ColorDrawable())
            isFocusable = true
            isOutsideTouchable = false
            // The dismiss listener reads filtrateType when the popup closes, which is still the
            // value set when it opened. It restores full window alpha and the black text, and the
            // down arrow for region and price.
            setOnDismissListener {
                backgroundAlpha(DISMISS_ALPHA)
                when(filtrateType){
                    0 -> {
                        district_tv.setTextColor(ContextCompat.getColor(this@AllRentAndSaleAty ,R.color.text_black))
                        district_tv.setCompoundDrawables(null, null, down, null)
                    }
                    1 -> {
                        price_range_tv.setTextColor(ContextCompat.getColor(this@AllRentAndSaleAty ,R.color.text_black))
                        price_range_tv.setCompoundDrawables(null, null, down, null)
                    }
                    else ->{
                        sorting_tv.setTextColor(ContextCompat.getColor(this@AllRentAndSaleAty ,R.color.text_black))
                    }
                }

            }
        }

        textAdapter.setOnItemClickListener(this)
    }

    // Stays true until the first list response arrives.
    private var first = true
    // 1 when search_house_tv is chosen, 2 when search_park_tv is chosen. Sent to the server as
    // map["genre"].
    private var genre = 1
    // The view is wired once, inside the null check. This order matters because setFiltrateRvType
    // reads the lateinit toggles and filtrateRv assigned there. This method is only called from
    // onClick while otherPopWindow is still null.
    private fun showOtherPop(){
        val view = layoutInflater.inflate(R.layout.popup_window_filtrate_layout, null)
        if (otherPopWindow == null) {

            otherPopWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


            filtrateRv = view.findViewById<MaxHeightRecyclerView>(R.id.other_filtrate_rv).apply {
                RecyclerViewUtils.setLinearManager(this)
                addItemDecoration(DividerItemDecoration(this@AllRentAndSaleAty))
                adapter = filtrateAdapter
            }
            filtrateAdapter.listener = this
            popLeftTv =  view.findViewById(R.id.pop_left_tv)
            popRightTv = view.findViewById(R.id.pop_right_tv)
            searchHouseTv = view.findViewById(R.id.search_house_tv)
            searchParkTv = view.findViewById(R.id.search_park_tv)

            searchHouseTv.setOnClickListener(this)
            searchParkTv.setOnClickListener(this)
            popRightTv.setOnClickListener(this)
            popLeftTv.setOnClickListener(this)

        }
        filtrateAdapter.setNewData(otherFilterList)

        setFiltrateRvType()
        otherPopWindow!!.run {
            setBackgroundDrawable(ColorDrawable())
            isFocusable = true
            isOutsideTouchable = false
            setOnDismissListener {
                backgroundAlpha(DISMISS_ALPHA)
                filtrate_iv.setImageResource(R.drawable.ic_rent_filtrate)
            }
        }
    }
    /**
     * 筛选选中回调
     */
    override fun getSelectKeyAndValue(type: String, value: String, addOrReplace: Boolean) {
        // A true flag replaces the whole pending value for that filter type. Otherwise "value," is
        // cut out of the stored string, so "3,5," with value "3" becomes "5,". No entry for the
        // type means nothing changes.
        if (addOrReplace) {
            tempMap[type] = value
        } else {
           tempMap[type]?.let { tempMap.put(type, it.replace("$value,", "")) }
        }
    }

    private fun backgroundAlpha(bgAlpha: Float) {   //bgAlpha 透明度

        // The window parameters must be assigned back for the new alpha to take effect.
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

    companion object {
        /**
         * Window alpha while a popup is open, and the value restored when it closes.
         */
        const val SHOW_ALPHA = 0.8f
        const val DISMISS_ALPHA = 1f
    }

    // Both toggles are first reset to the unselected style and then the chosen one is highlighted.
    // Genre 2 also hides the filter list. The genre is written straight into map.
    private fun setFiltrateRvType(){
        searchHouseTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
        searchHouseTv.setBackgroundResource(R.drawable.shape_flex_un_select)
        searchParkTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
        searchParkTv.setBackgroundResource(R.drawable.shape_flex_un_select)
        filtrateRv.visibility = View.VISIBLE
        map["genre"] =genre.toString()
        if (genre==1){
            searchHouseTv.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchHouseTv.setBackgroundResource(R.drawable.shape_filter_selected)

        }else{
            searchParkTv.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchParkTv.setBackgroundResource(R.drawable.shape_filter_selected)
            filtrateRv.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Records the end time and reports this screen's time in use under its module label before
        // the activity is torn down.
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("租售中心",durationStart,durationEnd)
        super.onDestroy()
    }


    private  val regionList = mutableListOf<FiltrateTextBean>() //区域列表
    private  val priceList = mutableListOf<FiltrateTextBean>() //租金范围列表
    private  val orderList = mutableListOf<FiltrateTextBean>() //排序方式列表
    // Raw FilterBean groups from the config, shown by filtrateAdapter in the extra filter panel.
    private val otherFilterList = mutableListOf<FilterBean>() //其他筛选列表
}
