/*
 * Shows a list of rental or sale houses under an advertising banner, with two header tabs
 * switching between house type 1 and 2, and other header views opening listing and publishing
 * screens. Each refresh resets the page to 1 and requests the banner ads first. Only when that
 * request completes or fails is the first list page requested, so ads and list load in sequence.
 * One shared map holds the list query parameters and is rewritten in place before each list
 * request. Page and advPending together let the error callbacks either continue to the list or
 * roll back a failed page.
 */
package com.zenlaria.tenement.ui.fgt.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.rent.RentAndSaleAdapter
import com.zenlaria.tenement.bean.rent.MyRentalSaleItemBean
import com.zenlaria.tenement.bean.rent.RentalAdvBean
import com.zenlaria.tenement.http.presenter.RentalSalePst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.rent.AllRentAndSaleAty
import com.zenlaria.tenement.ui.aty.rent.HouseDetailsAty
import com.zenlaria.tenement.ui.aty.rent.RentOutFirstStepAty
import com.zenlaria.tenement.ui.aty.rent.SellHouseAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.zenlaria.tenement.utils.glide.GlideImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_rent_and_sale.*

/**
 * des:租及售
 */
class RentAndSaleFgt : BaseFgt(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, SmartLayoutListener {

    companion object {
        /** 实例化 租及售 */
        @JvmStatic
        fun newInstance() = RentAndSaleFgt()
    }

    // Current list page; 1 means the next list result replaces the adapter data, and any higher
    // page appends to it.
    private var page = 1
    // 1 selects the renting tab and any other value the second tab; it is sent as the type query
    // parameter and passed to the screens opened from the header.
    private var houseType = 1
    // True from the start of a refresh until the ad request finishes, so onExceptions, which gets
    // no url, can tell an ad failure from a list failure.
    private var advPending = false
    private lateinit var rentalSalePst: RentalSalePst
    private val smartUtils = SmartUtils<MyRentalSaleItemBean>()
    private lateinit var rentAndSaleAdapter: RentAndSaleAdapter
    // Query parameters reused for every list request; page and type are rewritten before requests,
    // and the rest keep the values set in initializeData.
    private val map = mutableMapOf<String, String>()


    override fun getLayoutResId(): Int {
        return R.layout.fragment_rent_and_sale
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(R.id.rent_title_tv)
    }

    override fun initializeData() {
        SmartUtils.autoRefresh = false
        rentalSalePst = RentalSalePst(this)

        //设置Banner
        val layoutParams = rental_adv_banner.layoutParams
        layoutParams.width = Settings.displayWidth
        // Height keeps a 26:71 ratio to the screen width using integer division, e.g. a width of
        // 1080 gives 28080 / 71 = 395 pixels.
        layoutParams.height = Settings.displayWidth * 26 / 71
        rental_adv_banner.layoutParams = layoutParams

        //点击 租的房子 售的房子 发布租 发布售
        header_renting_house_tv.setOnClickListener(this)
        header_second_hand_tv.setOnClickListener(this)
        header_rent_title_iv.setOnClickListener(this)
        header_rent_tv.setOnClickListener(this)
        header_sale_tv.setOnClickListener(this)

        // Adapter and presenter are lateinit, so they must be assigned before onActivityCreated
        // hands the adapter to smartUtils, or access throws UninitializedPropertyAccessException.
        rentAndSaleAdapter = RentAndSaleAdapter(context)

        map["page"] = page.toString()
        map["limit"] = 10.toString()
        map["type"] = houseType.toString()
        map["region_id"] = "0"
        map["price"] = "0"
        map["order"] = "0"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        smartUtils.setViews(fgt_smart_layout, fgt_smart_rv, rentAndSaleAdapter, this)
        rentAndSaleAdapter.onItemClickListener = this
        // Called last so the initial tab styling and refresh happen after the list views and item
        // listener are wired.
        setHouseType()
    }

    //设置租售类型
    private fun setHouseType() {
        // Both tabs are reset to the unselected size and color first, so only the chosen one ends
        // up highlighted whichever tab was active before.
        header_renting_house_tv.setTextSize(13f)
        header_second_hand_tv.setTextSize(13f)

        header_renting_house_tv.setTextColor(Color.parseColor("#666260"))
        header_second_hand_tv.setTextColor(Color.parseColor("#666260"))

        if (1 == houseType) {
            header_renting_house_tv.setTextSize(17f)
            header_renting_house_tv.setTextColor(Color.parseColor("#33302F"))
        } else {
            header_second_hand_tv.setTextSize(17f)
            header_second_hand_tv.setTextColor(Color.parseColor("#33302F"))
        }

        // The type parameter is updated before refreshing so the new list request uses the chosen
        // tab.
        map["type"] = houseType.toString()
        smartUtils.refreshData()
    }

    override fun requestData() {}

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem returns null for an out-of-range position, and then no screen opens.
        rentAndSaleAdapter.getItem(position)?.let {
            resetBundle()
            bundle.putInt("houseId", it.id)
            startActivity(HouseDetailsAty::class.java, bundle)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.header_rent_title_iv -> {
                resetBundle()
                bundle.putInt("type", houseType)
                startActivity(AllRentAndSaleAty::class.java, bundle)
            }
            R.id.header_rent_tv -> {
                resetBundle()
                bundle.putInt("type", houseType)
                startActivity(RentOutFirstStepAty::class.java, bundle)
            }
            R.id.header_renting_house_tv -> {
                houseType = 1
                setHouseType()
            }
            R.id.header_sale_tv -> {
                resetBundle()
                bundle.putInt("type", houseType)
                startActivity(SellHouseAty::class.java, bundle)
            }
            R.id.header_second_hand_tv -> {
                houseType = 2
                setHouseType()
            }
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        when {
            // Ad results always lead on to the list request, whether the banner shows or hides,
            // which keeps the ad-then-list order of a refresh.
            url!!.contains("rental_sale/adv") -> {
                advPending = false
                val advs = obj as MutableList<RentalAdvBean>
                if (!ListUtils.isEmpty(advs)) {
                    rental_adv_banner.visibility = View.VISIBLE
                    rental_adv_banner.setImages(advs)
                            .setImageLoader(GlideImageLoader())
                            .setDelayTime(3000)
                            .start()
                } else {
                    // An empty ad list collapses the banner so it takes no space above the list.
                    rental_adv_banner.visibility = View.GONE
                }

                map["page"] = page.toString()
                rentalSalePst.rentalSaleLists(map)
            }
            url.contains("rental_sale/lists") -> {
                val itemBeans = obj as MutableList<MyRentalSaleItemBean>
                // Page 1 replaces the adapter contents, so a refresh drops earlier pages; later
                // pages append.
                if (1 == page) rentAndSaleAdapter.setNewData(itemBeans) else rentAndSaleAdapter.addData(itemBeans)
                smartUtils.onOverRefreshAndLoadingMore()
            }
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // A failed ad request still goes on to load the list, while any other failure rolls back
        // the page.
        recoverFailedRequest(url?.contains("rental_sale/adv") == true)
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        recoverFailedRequest(advPending)
        smartUtils.onOverRefreshAndLoadingMore()
    }

    // After a failed ad call this requests the list at the current page; otherwise it steps back
    // one load-more page. Page 1 is never decremented, so a failed load of page 3 leaves page at
    // 2, and page stays at least 1.
    private fun recoverFailedRequest(advFailed: Boolean) {
        if (advFailed) {
            advPending = false
            map["page"] = page.toString()
            rentalSalePst.rentalSaleLists(map)
        } else if (page > 1) {
            page--
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        advPending = true
        // Only the ad request is sent here; the page 1 list request follows from onComplete or
        // recoverFailedRequest.
        rentalSalePst.rentAdv(houseType.toString())
    }

    override fun onOffset(value: Int) {}

    override fun onLoading(refreshLayout: RefreshLayout) {
        // The page advances before the request and is rolled back when the request fails, so a
        // failed load-more retries that page on the next attempt.
        page++
        map["page"] = page.toString()
        rentalSalePst.rentalSaleLists(map)
    }
}
