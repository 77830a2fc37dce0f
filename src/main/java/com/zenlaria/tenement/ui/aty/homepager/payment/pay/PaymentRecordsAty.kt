/*
 * Shows a paged list of one kind of payment record and opens a detail screen when a row is tapped.
 * The integer recordsType from the launching intent picks the title, the adapter icon, which
 * presenter call fetches data and which detail screen opens. SmartUtils ties the refresh layout
 * and list to this activity as its listener, so pull-to-refresh and load-more come back through
 * onRefresh and onLoading, which set page and then call getData. Responses land in onComplete or
 * onResultSuccess, which replace or append rows, and every response path, onError included, ends
 * the refresh and loading animations.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.PaymentRecordsAdapter
import com.zenlaria.tenement.bean.homepager.payment.PaymentRecordsBean
import com.zenlaria.tenement.http.presenter.ParkPst
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.bean.PaymentRecordsListBean
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Payment, deposit and renewal records, chosen by the "recordsType" extra.
 */
class PaymentRecordsAty : BaseAty(), BaseQuickAdapter.OnItemClickListener, SmartLayoutListener {
    private lateinit var mPresenter: OfficesPresenter
    /**
     * Read once in initializeData; stays 0 only until then, and a missing extra gives 1.
     */
    private var recordsType = 0
    /**
     * One-based page number sent with every paged request; 1 means the list is being replaced
     * rather than extended.
     */
    private var page = 1
    private lateinit var paymentRecordsAdapter: PaymentRecordsAdapter
    private val smartUtils: SmartUtils<PaymentRecordsBean> = SmartUtils()
    private lateinit var projectPst: ProjectPst
    private lateinit var parkPst: ParkPst
    override fun getLayoutResId(): Int {
        return R.layout.activity_payment_records
    }

    override fun initializeData() {
        val view = layoutInflater.inflate(R.layout.app_no_data_layout, null)
        parkPst = ParkPst(this)
        projectPst = ProjectPst(this)
        mPresenter = OfficesPresenter(this)
        // The adapter is built with the same type so its rows can vary with it, which is why the
        // type is read before the adapter is created.
        recordsType = intent.getIntExtra("recordsType", 1)
        paymentRecordsAdapter = PaymentRecordsAdapter(recordsType)
        paymentRecordsAdapter.setEmptyView(view)
        // A type outside 1 to 5 matches no branch here, in getData or in onComplete, so the title
        // and icon keep their layout defaults and no request is made.
        when (recordsType) {
            1 -> {
                findViewById<TextView>(R.id.center_tv1).text = "缴费记录"
                paymentRecordsAdapter.drawable = R.drawable.ic_life_payment_1
            }
            2 -> {
                findViewById<TextView>(R.id.center_tv1).text = "预存记录"
                paymentRecordsAdapter.drawable = R.drawable.ic_life_payment_1
            }
            3 -> {
                findViewById<TextView>(R.id.center_tv1).text = "续费记录"
                paymentRecordsAdapter.drawable = R.drawable.ic_life_payment_5
            }
            4 -> {
                findViewById<TextView>(R.id.center_tv1).text = "缴费记录"
                paymentRecordsAdapter.drawable = R.drawable.ic_life_payment_5
            }
            5 -> {
                findViewById<TextView>(R.id.center_tv1).text = "缴费记录"
                paymentRecordsAdapter.drawable = R.drawable.ic_life_payment_1
            }
        }
        smartUtils.setViews(findViewById<SmartRefreshLayout>(R.id.smart_layout), findViewById<RecyclerView>(R.id.smart_rv), paymentRecordsAdapter, this)
        // Type 5 reads the office rent records, which are fetched without a page number, so
        // load-more is switched off and only pull-to-refresh remains.
        if (5 == recordsType) smartUtils.setEnableLoadMore(false)
    }

    override fun requestData() {
        // Goes through SmartUtils rather than straight to getData, so the refresh callback resets
        // page to 1 before the first request.
        smartUtils.refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        // Relies on initializeData having already created the adapter; touching this lateinit
        // field earlier would throw.
        paymentRecordsAdapter.onItemClickListener = this
    }

    override fun onComplete(url: String?, toBean: Any?) {
        super.onComplete(url, toBean)
        // All four branches work alike. toBean is cast to a list of records, page 1 replaces the
        // adapter data and later pages append, so a refresh after scrolling to page 3 shows only
        // the new page 1.
        when {
            url!!.contains("property/record") -> {
                //物业缴费记录
                val project_records: MutableList<PaymentRecordsBean> = toBean as MutableList<PaymentRecordsBean>
                if (1 == page) {
                    paymentRecordsAdapter.setNewData(project_records)
                } else {
                    paymentRecordsAdapter.addData(project_records)
                }
                // Ends both the refresh and the load-more animation whichever one started the
                // request.
                smartUtils.onOverRefreshAndLoadingMore()
            }
            url.contains("parking/monthRecord") -> {
                val project_records: MutableList<PaymentRecordsBean> = toBean as MutableList<PaymentRecordsBean>
                if (1 == page) {
                    paymentRecordsAdapter.setNewData(project_records)
                } else {
                    paymentRecordsAdapter.addData(project_records)
                }
                smartUtils.onOverRefreshAndLoadingMore()
            }
            url.contains("parking/tempRecord") -> {
                val project_records: MutableList<PaymentRecordsBean> = toBean as MutableList<PaymentRecordsBean>
                if (1 == page) {
                    paymentRecordsAdapter.setNewData(project_records)
                } else {
                    paymentRecordsAdapter.addData(project_records)
                }
                smartUtils.onOverRefreshAndLoadingMore()
            }
            url.contains("property/advanceRecord") -> {
                //预存记录
                val project_records: MutableList<PaymentRecordsBean> = toBean as MutableList<PaymentRecordsBean>
                if (1 == page) {
                    paymentRecordsAdapter.setNewData(project_records)
                } else {
                    paymentRecordsAdapter.addData(project_records)
                }
                smartUtils.onOverRefreshAndLoadingMore()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Office rent records come back as raw JSON here instead of through onComplete, and are
        // parsed into the list bean.
        if (url.contains("office_rent/record")) {
            val paymentRecordsListBean: PaymentRecordsListBean = GsonUtil.gsonToBean(json, PaymentRecordsListBean::class.java)!!
            if (paymentRecordsListBean.data != null) {
                // Always replaces the data, since this request is never paged; when data is null
                // the old rows stay, but the animation still stops below.
                paymentRecordsAdapter.setNewData(paymentRecordsListBean.data)
            }
            smartUtils.onOverRefreshAndLoadingMore()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // Without this, a failed request would leave the refresh or load-more spinner running.
        smartUtils.onOverRefreshAndLoadingMore()
        if (page > 1) page--
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        smartUtils.onOverRefreshAndLoadingMore()
        if (page > 1) page--
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = paymentRecordsAdapter.getItem(position)
        if (item != null) {
            resetBundle()
            bundle.putInt("id", item.id)
            bundle.putInt("recordsType", recordsType)
            // Types 3 and 4 are the parking records and open ParkDetailsAty; types 1, 2 and 5 open
            // RecordsDetailsAty. Both get the row id and the type.
            if (3 <= recordsType && 4 >= recordsType) {
                startActivity(ParkDetailsAty::class.java, bundle)
            } else {
                startActivity(RecordsDetailsAty::class.java, bundle)
            }
        }
    }

    /**
     * Dispatches the request for the current type using the current page; the reply arrives later
     * in onComplete or onResultSuccess.
     */
    fun getData() {
        when (recordsType) {
            1 -> {
                projectPst.record(page)
            }
            2 -> {
                projectPst.advanceRecord(page)
            }
            3 -> {
                parkPst.record(page, 3)
            }
            4 -> {
                parkPst.record(page, 4)
            }
            5 -> {
                // Sends only the saved token, so page has no effect for this type.
                mPresenter.officeRentRecord(Config.getToken())
            }
        }
    }

    override fun onOffset(value: Int) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets page before fetching so that onComplete treats the reply as new data rather than
        // as an appended page.
        page = 1
        getData()
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // Advances first, so getData asks for the next page; after page 1 this sends 2, and the
        // reply is appended.
        page++
        getData()
    }
}
