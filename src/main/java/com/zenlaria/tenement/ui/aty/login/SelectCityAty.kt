/*
 * Lets the user search regions by name and pick a city, then opens the unit-selection screen for
 * it. The search box stores the typed name and calls requestData, which asks ProjectPst for
 * regions. The reply comes back through onComplete, is restructured by DisposalDataUtils.cityData
 * and shown in cityAdapter. Tapping a selectable row forwards the city's name and id in the bundle
 * and closes this screen, and a plot event also closes it.
 */
package com.zenlaria.tenement.ui.aty.login

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.login.CityAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.project.city.RegionBean
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_select_city.*

/**
 * 选择地址
 * 先获取所有数据，再进行拆分结构
 */
class SelectCityAty : BaseAty(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var projectPst: ProjectPst
    private lateinit var cityAdapter: CityAdapter
    // Search term passed to projectPst.region; it stays empty until a search is submitted.
    private var name = ""

    override fun getLayoutResId(): Int = R.layout.activity_select_city

    override fun initializeData() {
        this.projectPst = ProjectPst(this)
        cityAdapter = CityAdapter(ArrayList())
    }

    override fun requestData() {
        projectPst.region(name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "选择城市"

        RecyclerViewUtils.setLinearManager(selected_text_rv)
        selected_text_rv.addItemDecoration(DividerItemDecoration(this))
        selected_text_rv.adapter = cityAdapter
        cityAdapter.setOnItemClickListener(this)

        // Acts only on the search IME action with non-empty text; returning false leaves the event
        // unconsumed, so default keyboard handling still runs.
        search_bar_et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                name = search_bar_et.text.toString()
                if (name.isNotEmpty()) {
                    hideSoftKeyBoard()
                    requestData()
                }
            }
            false
        }
    }

    override fun onComplete(url: String?, data: Any?) {
        super.onComplete(url, data)
        if (url!!.contains("project/region")) {
            val regionBeans = data as MutableList<RegionBean>
            // An empty reply keeps the previous list on screen rather than clearing it.
            if (regionBeans.isNotEmpty()) {
                cityAdapter.setNewData(DisposalDataUtils.cityData(regionBeans))
            }
        }
    }

    /**
     * 选择楼栋
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        cityAdapter.getItem(position).also { value ->
            if (value != null && value.cityType != 1) {
                resetBundle()
                bundle.putInt("dataType", 2)
                bundle.putString("cityName", value.childBean.name)
                bundle.putString("cityId", value.childBean.region_id)
                startActivity(SelectedUnitsAty::class.java, bundle)
                // Closes this screen right after launching SelectedUnitsAty, so going back from
                // there skips the city list.
                onBackPressed()
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isPlot) {
            this@SelectCityAty.finish()
        }
    }

}
