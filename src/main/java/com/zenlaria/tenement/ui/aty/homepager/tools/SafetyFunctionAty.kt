/*
 * Shows a project's safety information: a header with the project name and details, a list of
 * housekeeper phone entries, and a footer. Header and footer views are built in initializeData,
 * and the header text views must exist before any response comes back. requestData asks ProjectPst
 * for the current projectId. onResultSuccess fills the header and the list when the response comes
 * from the safety endpoint. Tapping the project name opens SelectedUnitsAty, and an AllThingsEvent
 * that carries a new project reloads the screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.tools

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.SafetyFunAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.project.safety.SafetyBean
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

class SafetyFunctionAty : BaseAty(){

    /**
     * Starts empty and is replaced from Config in initializeData; later AllThingsEvent handling
     * can overwrite it, and requestData always sends the current value.
     */
    private var projectId: String = ""
    private lateinit var projectPst: ProjectPst
    private lateinit var projectNameTv: TextView
    private lateinit var projectInfoTv: TextView
    private val safetyFunAdapter = SafetyFunAdapter()

    override fun initializeData() {
        projectId = Config.getProjectId()
        projectPst = ProjectPst(this)
        // The header and footer are inflated with no parent, so they pick up no layout params from
        // a container before the adapter places them.
        val head1 = layoutInflater.inflate(R.layout.aty_safety_header_layout,null)
        val header2 = layoutInflater.inflate(R.layout.aty_safety_footer_layout,null)
        projectNameTv = head1.findViewById(R.id.project_name_tv)
        projectInfoTv = head1.findViewById(R.id.project_info_tv)
        // Only the name line reacts to taps; the info text below it does not.
        projectNameTv.setOnClickListener { onClickList(it) }
        safetyFunAdapter.setHeaderView(head1)
        safetyFunAdapter.setFooterView(header2)
    }

    private fun onClickList(v: View) {
        // The shared bundle is cleared first so extras from an earlier launch are not passed along
        // with the fixed dataType 12 and the current city id and name.
        resetBundle()
        bundle.putInt("dataType", 12)
        bundle.putString("cityId",Config.getCityId())
        bundle.putString("cityName",Config.getCityName())
        startActivity(SelectedUnitsAty::class.java , bundle)
    }

    override fun requestData() {
        projectPst.safety(projectId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout1)
        findViewById<TextView>(R.id.center_tv1).text = "安全功能"
        RecyclerViewUtils.setLinearManager(findViewById(R.id.safety_rv))
        findViewById<RecyclerView>(R.id.safety_rv).adapter = safetyFunAdapter
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Events with isPlot set get only the base handling; other events replace projectId before
        // requestData, so the new request goes out for the event's project.
        if (!allThingsEvent.isPlot) {

            projectId = allThingsEvent.projectId
            requestData()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Matched by substring, so responses from other endpoints get only the base handling and
        // leave the views untouched.
        if (url.contains("project/safety")){
            val safetyBean = GsonUtil.gsonToBean(json, SafetyBean::class.java)
            val data = safetyBean.data
            projectNameTv.text = data.name
            // Builds five labelled lines joined by newlines: address, hotline, on-site hours,
            // postcode and supervision line.
            projectInfoTv.text = "地址：${data.address}\n" +
                    "24小时物业服务热线：${data.service_phone}\n" +
                    "现场工作时间：${data.work_time}\n" +
                    "邮编：${data.zip_code}\n" +
                    "监督建议热线：${data.supervisory_phone}"
            // Replaces the adapter's rows with the housekeeper phone list, while the header and
            // footer set earlier stay in place.
            safetyFunAdapter.setNewData(data.housekeeper_phone)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_safety_function
}
