/*
 * Lets the user pick a housing location: it takes one device location fix, centres the map on it,
 * searches the plot name passed in the intent within the fix's city, and lists the results page by
 * page in a bottom sheet. The map is given this activity as its LocationSource, so turning on the
 * location layer calls activate, which checks permissions and starts a one-shot location client.
 * That client's callback places or moves the marker and then starts the keyword search. Search
 * results redraw the map overlay and fill the adapter; page 0 replaces the list, later pages are
 * appended when load-more calls nextButton. A tapped row becomes the selection, and the save
 * button posts that item's title, city code and coordinates on EventBus and closes the screen.
 */
package com.zenlaria.tenement.ui.aty.rent

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.util.Log
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.Projection
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.rent.HouseLocAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.overlay.PoiOverlay
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.PermissionPageUtils
import com.zenlaria.tenement.utils.SmartUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout

import kotlinx.android.synthetic.main.activity_house_location.*

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own location source: the map calls activate and deactivate, and fixes are passed
 * back through mListener.
 */
class HouseLocationAty : BaseAty(), EasyPermissions.PermissionCallbacks,
    BaseQuickAdapter.OnItemClickListener,
    AMapLocationListener,
    LocationSource,
    SmartLayoutListener,
    PoiSearch.OnPoiSearchListener,
    View.OnClickListener {

    private lateinit var aMap: AMap
    /**
     * 当前页面，从0开始计数
     */
    private var currentPage = 0// 当前页面，从0开始计数
    /**
     * Holds the latest search; onPoiSearched ignores any result whose query is not this object, so
     * answers to an older search are dropped.
     */
    private var query: PoiSearch.Query? = null// Poi查询条件类
    private var poiSearch: PoiSearch? = null
    private var poiKey = ""
    /**
     * Set only by a matching successful result; nextButton needs it for pageCount and does nothing
     * while it is null.
     */
    private var poiResult: PoiResult? = null// poi返回的结果
    private var houseLocAdapter = HouseLocAdapter()
    /**
     * Index of the chosen row in the adapter; it starts at 0, so saving without a tap uses the
     * first row.
     */
    private var operationPos = 0
    override fun onOffset(value: Int) {

    }

    /**
     * Load-more from the list is the only way later result pages are requested.
     */
    override fun onLoading(refreshLayout: RefreshLayout) {
        nextButton()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun requestData() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_house_location
    }

    override fun initializeData() {
        SmartUtils.autoRefresh = false

        // The caller's plot name becomes the keyword of every search on this screen.
        poiKey = intent.getStringExtra("plotName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "房源位置"
        right_tv1.text = "保存"
        right_tv1.setTextColor(Color.parseColor("#FE8525"))
        right_tv1.setOnClickListener(this)

        initAMap(savedInstanceState)
        initBottomSheet()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.right_tv1 -> {
                // If the adapter yields no item at the selected position, saving does nothing and
                // the screen stays open.
                val poiItem = houseLocAdapter.getItem(operationPos) ?: return
                val allThingsEvent = AllThingsEvent()
                allThingsEvent.isHouseLoc = true
                allThingsEvent.housePlot = poiItem.title
                allThingsEvent.addressCode = poiItem.cityCode
                allThingsEvent.lat = poiItem.latLonPoint.latitude.toString()
                allThingsEvent.lng = poiItem.latLonPoint.longitude.toString()
                // Receivers recognise this event by houseLoc = true; the latitude and longitude
                // travel as strings.
                EventBus.getDefault().post(allThingsEvent)
                finish()
            }
        }
    }

    private fun initBottomSheet() {
        val behavior = BottomSheetBehavior.from(bottom_sheet)
        // Peek height is in pixels, and the sheet cannot be hidden, so part of the result list
        // always stays on screen.
        behavior.peekHeight = 360
        behavior.isHideable = false
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(p0: View, p1: Int) {
            }

            override fun onSlide(p0: View, p1: Float) {
            }

        })

        // Connects the refresh layout, recycler and adapter with this activity as listener, which
        // is how load-more reaches onLoading.
        smartUtils.setViews(smart_layout2, smart_rv2, houseLocAdapter, this)
        // Refresh is turned off, so paging forward is the only gesture the list supports.
        smart_layout2.setEnableRefresh(false)
        smartUtils.setEnableLoadMore(true)
        smart_rv2.addItemDecoration(DividerItemDecoration(this))
        houseLocAdapter.setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Stores the selection for the save button; notifyDataSetChanged redraws every row so the
        // old highlight is cleared.
        operationPos = position
        houseLocAdapter.selectPos = operationPos
        houseLocAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        plot_a_map_view.onResume()
        // With this true, later fixes animate the camera to follow; onPause sets it false so fixes
        // would only move the marker.
        useMoveToLocationWithMapMode = true
    }

    override fun onPause() {
        super.onPause()
        plot_a_map_view.onPause()
        // Stops and destroys the location client while paused and clears the map's listener.
        deactivate()
        useMoveToLocationWithMapMode = false
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        plot_a_map_view.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        plot_a_map_view.onDestroy()
        // deactivate may already have set the client to null, hence the check before destroying
        // it.
        if (null != mLocationClient) {
            mLocationClient!!.onDestroy()
        }
    }

    /**
     * 初始化AMap对象
     */
    private fun initAMap(savedInstanceState: Bundle?) {
        // The MapView must get onCreate with the saved state before its map object is read.
        plot_a_map_view.onCreate(savedInstanceState)
        aMap = plot_a_map_view.map
        //标准地图
        aMap.mapType = AMap.MAP_TYPE_NORMAL
        //自定义样式
        mapStyleOptions.isEnable = true
        aMap.setCustomMapStyle(mapStyleOptions)
        //定位
        aMap.setLocationSource(this)// 设置定位监听
        val uiSettings = aMap.uiSettings// 设置默认定位按钮是否显示
        uiSettings.isMyLocationButtonEnabled = true
        // Turning on the location layer makes the map call activate, which starts the permission
        // check and location.
        aMap.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * AMapLocationListener
     */

    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Works only while the map's listener is set and a fix arrived; errorCode 0 means the fix
     * succeeded.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                // Zoom level 15 is used only for the first jump to the fix.
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        amapLocation.latitude,
                        amapLocation.longitude
                    ), 15.0f
                )
                // First fix: create the marker and move the camera without animation. Later fixes
                // either animate the camera with the marker or move only the marker.
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(
                        MarkerOptions().position(
                            LatLng(
                                amapLocation.latitude,
                                amapLocation.longitude
                            )
                        )
                            .icon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.location_marker
                                )
                            )
                            .anchor(0.5f, 0.5f)
                    )
                    aMap.moveCamera(cameraUpdate)
                } else if (useMoveToLocationWithMapMode) {
                    startMoveLocationAndMap(
                        LatLng(
                            amapLocation.latitude,
                            amapLocation.longitude
                        )
                    )
                } else {
                    startChangeLocation(
                        LatLng(
                            amapLocation.latitude,
                            amapLocation.longitude
                        )
                    )
                }
                Log.e("=====城市=====", amapLocation.city)
                // Each successful fix starts a fresh search from page 0 in the city of the fix.
                doSearchQuery(amapLocation.city)
            } else {
                Log.e(
                    "=====AMapErr=====",
                    "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo
                )
            }
        }
    }

    /**
     * 修改定位点,不改地图
     */
    private var locationMarker: Marker? = null
    /**
     * Moves only the marker and leaves the camera alone; the write is skipped if the position is
     * unchanged.
     */
    private fun startChangeLocation(latlng: LatLng) {
        val currentLatlng = locationMarker!!.position
        if (currentLatlng != latlng) {
            locationMarker!!.position = latlng
        }
    }

    /**
     * 同时修改地图和定位点
     */
    private var useMoveToLocationWithMapMode = true // 是否移图定位，地图跟随

    /**
     * 移动到将要设置的位置使用动画
     */
    private var myCancelCallback: MyCancelCallback? = MyCancelCallback()
    /**
     * Completion callback for the camera animation; on finish or cancel it puts the marker at the
     * target, so an interrupted pan still ends with the marker on the fix.
     */
    inner class MyCancelCallback : AMap.CancelableCallback {
        private var aMapLatLng: LatLng? = null

        fun setTargetLatLng(latlng: LatLng) {
            aMapLatLng = latlng
        }

        override fun onFinish() {
            if (aMapLatLng != null) {
                locationMarker!!.position = aMapLatLng
            }
        }

        override fun onCancel() {
            if (aMapLatLng != null) {
                locationMarker!!.position = aMapLatLng
            }
        }
    }

    private var projection: Projection? = null
    /**
     * Pins the marker to its current screen pixel so it stays put on screen while the camera pans.
     * The 1000 ms animation then hands the target to the callback, which sets the marker's map
     * position.
     */
    private fun startMoveLocationAndMap(latlng: LatLng) {
        if (projection == null) {
            projection = aMap.projection
        }
        if (projection != null) {
            val locationLatlng = locationMarker!!.position
            val screenPosition = aMap.projection.toScreenLocation(locationLatlng)
            if (screenPosition != null) {
                locationMarker!!.setPositionByPixels(screenPosition.x, screenPosition.y)
            } else {
                return
            }
        }

        myCancelCallback!!.setTargetLatLng(latlng)
        aMap.animateCamera(
            CameraUpdateFactory.changeLatLng(latlng),
            1000,
            myCancelCallback
        )
    }

    /**
     * The map calls this once the location layer is on; the listener must be stored before
     * connectTask so the fix is not ignored.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        connectTask()
    }

    /**
     * 设置并开始定位
     */
    private fun setAndStartLocationOption() {
        // A client is built only when none exists, so repeated calls after a permission grant do
        // not start a second one. The interval is set, but once-location mode asks for a single
        // fix.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = AMapLocationClient(this)
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            //设置定位回调监听
            mLocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位间隔,单位毫秒
            mLocationOption!!.interval = 2000
            //设置为单次定位
            mLocationOption!!.isOnceLocation = true
            //设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)
            mLocationClient!!.startLocation()
        }
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // With the listener cleared, onLocationChanged ignores late fixes; nulling the client lets
        // the next start build a new one.
        mListener = null
        if (mLocationClient != null) {
            mLocationClient!!.stopLocation()
            mLocationClient!!.onDestroy()
        }
        mLocationClient = null
    }

    /**
     * 定位成功开始搜索
     */
    private fun doSearchQuery(city: String) {
        // This progress indicator is hidden in onPoiSearched when the answer is for page 0.
        showProgress()
        currentPage = 0
        query = PoiSearch.Query(poiKey, "", city)// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // With 10 per page and pageCount 3, the reachable pages are 0, 1 and 2.
        query!!.pageSize = 10// 设置每页最多返回多少条poiItem
        query!!.pageNum = currentPage// 设置查第一页
        poiSearch = PoiSearch(this, query)
        poiSearch!!.setOnPoiSearchListener(this)
        poiSearch!!.searchPOIAsyn()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
        hideProgress()
    }

    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // Page 0 hides the progress shown by doSearchQuery; later pages end the load-more
        // animation instead.
        if (currentPage == 0) {
            hideProgress()
        } else {
            smartUtils.onOverRefreshAndLoadingMore()
        }
        // Only rCode 1000 is treated as success; any other code shows the failure tip.
        if (rCode == 1000) {
            if (result?.query != null) {
                if (result.query == query) {
                    poiResult = result
                    val pois = poiResult!!.pois// 取得当前页的poiItem数据
                    val suggestionCities = poiResult!!.searchSuggestionCitys// 搜索建议城市
                    if (pois.size > 0) {
                        // Each page clears the map and draws only that page's POIs, zoomed to fit
                        // them, while the list keeps earlier pages.
                        aMap.clear()
                        val poiOverlay = PoiOverlay(aMap, pois)
                        poiOverlay.removeFromMap()
                        poiOverlay.addToMap()
                        poiOverlay.zoomToSpan()
                        if (currentPage == 0) {
                            houseLocAdapter.setNewData(pois)
                        } else {
                            houseLocAdapter.addData(pois)
                        }
                    } else if (suggestionCities.size <= 0) {
                        showErrorTips("哎呀，没有检索到结果")
                    }
                }
            } else {
                showErrorTips("哎呀，没有检索到结果")
            }
        } else {
            if (currentPage > 0) {
                currentPage--
            }
            showErrorTips("哎呀，检索失败了")
        }
    }

    private fun nextButton() {
        if (query == null || poiSearch == null || poiResult == null) {
            smartUtils.onOverRefreshAndLoadingMore()
            return
        }
        // Example: pageCount 3 and currentPage 2 gives 2 > 2, false, so the list reports no more
        // data.
        if (poiResult!!.pageCount - 1 > currentPage) {
            currentPage++
            query!!.pageNum = currentPage// 设置查后一页
            poiSearch!!.searchPOIAsyn()
        } else {
            showErrorTips("没有更多结果了")
            smartUtils.noMoreDateOver()
        }
    }

    /**
     * After request code 3 is granted, EasyPermissions runs this again. onPermissionsGranted also
     * starts location, and the client-null check keeps that to one client.
     */
    @AfterPermissionGranted(DataUtils.REQUEST_LOC_PERMISSION)
    private fun connectTask() {
        if (context != null) {
            // Without a context nothing happens, neither a location start nor a permission
            // request.
            if (EasyPermissions.hasPermissions(context!!, *DataUtils.loc)) {
                setAndStartLocationOption()
            } else {
                EasyPermissions.requestPermissions(this, "需要定位权限", DataUtils.REQUEST_LOC_PERMISSION, *DataUtils.loc)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls the granted or denied callback below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        setAndStartLocationOption()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        // On denial, a dialog offers to open the system permission page; cancelling leaves the
        // screen without location.
        DialogUtils.showMyDialog(this, "提示", "授权失败", "去设置", "取消", object : DialogUtils.OnDialogClickListener {
            override fun onConfirm() {
                val jump = PermissionPageUtils(this@HouseLocationAty)
                jump.jumpPermissionPage()
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Created when the activity is constructed, so it exists before initAMap enables it.
     */
    private val mapStyleOptions = CustomMapStyleOptions()
    /**
     * Typed to PoiItem to match HouseLocAdapter, whose load-more state it ends after each later
     * page.
     */
    private var smartUtils = SmartUtils<PoiItem>()
}
