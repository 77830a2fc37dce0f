/*
 * Shows the details of one payment record. The record id and kind come from the launching intent,
 * requestData picks a request by that kind, and onResultSuccess fills a header of texts and, for
 * record kinds, the list of bills. All result views live in a header and footer that
 * initializeData inflates into lifeArrearsAdapter, so initializeData must run before any result
 * arrives, or the lateinit views are still unset. Tapping a bill group's detail text or arrow
 * rebuilds the list with that group toggled, and the footer opens MyBillAty.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.pay

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.lift.LifeArrearsAdapter
import com.zenlaria.tenement.bean.homepager.payment.life.RecordsDetailsBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.mine.invoice.MyBillAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils

class RecordsDetailsAty : BaseAty(), BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private lateinit var recordsRightTv1: TextView
    private lateinit var recordsRightTv2: TextView
    private lateinit var recordsRightTv3: TextView
    private lateinit var recordsRightTv4: TextView
    private lateinit var recordsTypeTv: TextView
    private lateinit var recordsPriceTv: TextView

    private lateinit var footer: View
    private lateinit var records_tv_3: TextView
    private lateinit var records_ll: LinearLayout


    /**
     * Starts with no data. The header and footer are attached in initializeData, and the bill rows
     * arrive from onResultSuccess.
     */
    private val lifeArrearsAdapter = LifeArrearsAdapter(null)

    // Toggles the expanded state of the clicked bill group
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.arrears_details_tv, R.id.arrears_details_iv -> {
                // The whole list is replaced with the one DisposalDataUtils.showOrHideData returns
                // for the clicked position, rather than one row being changed in place.
                lifeArrearsAdapter.setNewData(DisposalDataUtils.showOrHideData(position, lifeArrearsAdapter.data))
            }
        }
    }

    private lateinit var projectPst: ProjectPst

    /**
     * Record id from the intent extra "id", 0 when the extra is absent.
     */
    private var id_2: Int = 0
    /**
     * Picks the request in requestData: 1 and 5 pick the two record-detail calls, and any other
     * value, including the default 0, picks the advance-detail call.
     */
    private var recordsType: Int = 0

    private lateinit var mPresenter: OfficesPresenter

    override fun initializeData() {
        // Inflated with no parent, so its views are looked up through header rather than through
        // the activity.
        val header = layoutInflater.inflate(R.layout.aty_life_records_details_header_layout, null)
        footer = layoutInflater.inflate(R.layout.aty_life_records_details_footer_layout, null)

        records_ll = footer.findViewById<View>(R.id.records_ll) as LinearLayout
        records_ll.setOnClickListener(this)


        records_tv_3 = header.findViewById(R.id.records_tv_3) as TextView

        recordsTypeTv = header.findViewById(R.id.records_type_tv) as TextView
        recordsPriceTv = header.findViewById(R.id.records_price_tv) as TextView

        recordsRightTv1 = header.findViewById(R.id.records_right_tv_1) as TextView
        recordsRightTv2 = header.findViewById(R.id.records_right_tv_2) as TextView
        recordsRightTv3 = header.findViewById(R.id.records_right_tv_3) as TextView
        recordsRightTv4 = header.findViewById(R.id.records_right_tv_4) as TextView


        // Both views become part of the adapter, so their texts show above and below the bill rows
        // once onCreate sets the adapter on the list.
        lifeArrearsAdapter.setHeaderView(header)
        lifeArrearsAdapter.addFooterView(footer)



        // Both presenters report back to this activity as a ResultView, so every response arrives
        // in onResultSuccess and is told apart there by URL.
        projectPst = ProjectPst(this as ResultView)

        mPresenter = OfficesPresenter(this as ResultView)


        id_2 = this.intent.getIntExtra("id", 0)
        recordsType = this.intent.getIntExtra("recordsType", 0)


    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.records_ll)
            startActivity(MyBillAty::class.java)
    }

    override fun requestData() {

        // Example: recordsType 5 sends the token and the id as a string to officeRentRecorddetail,
        // while type 3 falls to the else branch.
        if (1 == recordsType) {
            projectPst.recordDetail(id_2)
        } else if (5 == recordsType) {
            mPresenter.officeRentRecorddetail(Config.getToken(), id_2.toString())
        } else {
            projectPst.advanceDetail(id_2)
            // Only this kind changes the header text records_tv_3, because its third value is
            // cost_name rather than pay_month.
            records_tv_3.text = "费项名称"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.title_content)

        val tv1 = findViewById<TextView>(R.id.center_tv1)
        tv1.text = "记录详情"

        RecyclerViewUtils.setLinearManager(findViewById(R.id.life_records_rv))

        findViewById<RecyclerView>(R.id.life_records_rv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.life_records_rv).adapter = lifeArrearsAdapter

        lifeArrearsAdapter.onItemChildClickListener = this
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_records_details
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Responses are matched by a substring of the request URL. A URL that matches none of the
        // three branches leaves every view unchanged.
        if (url.contains("property/recordDetail")) {
            val recordsDetailsBean: RecordsDetailsBean = GsonUtil.gsonToBean<RecordsDetailsBean>(json, RecordsDetailsBean::class.java)
            recordsPriceTv.text = recordsDetailsBean.data.amount

            recordsTypeTv.text = recordsDetailsBean.data.room_info


            recordsRightTv1.text = recordsDetailsBean.data.order_num
            recordsRightTv2.text = recordsDetailsBean.data.pay_time
            recordsRightTv3.text = recordsDetailsBean.data.pay_month
            recordsRightTv4.text = recordsDetailsBean.data.pay_type
            // Only record results carry bills, and lifeBillList turns data.bill into the adapter's
            // rows.
            lifeArrearsAdapter.setNewData(DisposalDataUtils.lifeBillList(recordsDetailsBean.data.bill))
        } else if (url.contains("office_rent/recordDetail")) {
            val recordsDetailsBean: RecordsDetailsBean = GsonUtil.gsonToBean<RecordsDetailsBean>(json, RecordsDetailsBean::class.java)
            recordsPriceTv.text = recordsDetailsBean.data.amount

            recordsTypeTv.text = recordsDetailsBean.data.room_info


            recordsRightTv1.text = recordsDetailsBean.data.order_num
            recordsRightTv2.text = recordsDetailsBean.data.pay_time
            recordsRightTv3.text = recordsDetailsBean.data.pay_month
            recordsRightTv4.text = recordsDetailsBean.data.pay_type
            lifeArrearsAdapter.setNewData(DisposalDataUtils.lifeBillList(recordsDetailsBean.data.bill))
        } else if (url.contains("property/advanceDetail")) {
            val recordsDetailsBean: RecordsDetailsBean = GsonUtil.gsonToBean<RecordsDetailsBean>(json, RecordsDetailsBean::class.java)
            recordsPriceTv.text = recordsDetailsBean.data.amount
            recordsTypeTv.text = recordsDetailsBean.data.room_info
            recordsRightTv1.text = recordsDetailsBean.data.order_num
            recordsRightTv2.text = recordsDetailsBean.data.pay_time
            recordsRightTv3.text = recordsDetailsBean.data.cost_name
            recordsRightTv4.text = recordsDetailsBean.data.pay_type
        }
    }
}
