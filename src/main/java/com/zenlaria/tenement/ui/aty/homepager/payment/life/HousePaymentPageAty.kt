/*
 * Shows a room's unpaid living bills and lets the user pay them. It fetches the arrears on first
 * load and again on every restart. The success callback fills a list header with room, owner and
 * prepaid-balance details, sets the totals and loads the bill items into the adapter. Tapping a
 * bill's select icon toggles that bill. Paying gathers the ticked months and asks the presenter to
 * create an order, and the order callback opens the payment screen. `roomId`, `data` and
 * `allPrice` carry state from the network callback to the click handlers. Bus events can either
 * fill in invoice details or switch to another room and reload. `initClick` reads `fillInvoiceTv`,
 * so `initializeData` must have bound the footer views before `initClick` runs, or the lateinit
 * access throws.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.lift.LifeArrearsAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.pay.CreateTempOrderBean
import com.zenlaria.tenement.bean.homepager.payment.life.LifeArrearsBean
import com.zenlaria.tenement.bean.request.MakeInvoiceResultBean
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.aty.invoice.InvoiceHeaderListAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle

/**
 * 生活缴费页面
 */
class HousePaymentPageAty : BaseAty(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildClickListener {
    //当前房间的id
    private var roomId: Int = 0

    //开具发票
    private lateinit var makeInvoiceCb: CheckBox

    //填写发票信息
    private lateinit var fillInvoiceTv: TextView

    //展示发票信息
    private lateinit var invoiceInfoTv: TextView

    private lateinit var houseNameTv: TextView

    private lateinit var ownTypeTv: TextView

    private lateinit var ownInfoTv: TextView

    private lateinit var bookMoneyTv: TextView

    private lateinit var costTimeMonthTv: TextView

    private lateinit var allPriceTv: TextView

    private lateinit var bottomView: Space

    private lateinit var bottomTipsTv: TextView

    private lateinit var projectPst: ProjectPst

    /**
     * Total due, stored as text from the last arrears response; stays empty until that response
     * arrives, and is what the invoice screen receives as the price.
     */
    private var allPrice = ""

    private lateinit var signing_ll: LinearLayout
    /**
     * Payload of the last arrears response; null until it arrives, and the signing click
     * dereferences it, so signing needs a loaded response first.
     */
    private var data: LifeArrearsBean.DataBean? = null

    private lateinit var signingTv: TextView

    private var withhold = ""

    /**
     * Built with no data at construction, so `onCreate` can attach it to the list before any bills
     * arrive.
     */
    private val lifeArrearsAdapter = LifeArrearsAdapter(null)

    override fun getLayoutResId(): Int = R.layout.activity_house_payment_page

    override fun initializeData() {
        // Falls back to 0 when the starting intent carries no room id.
        roomId = intent.getIntExtra("roomId", 0)

        projectPst = ProjectPst(this)

        // The header holds the room details and action links; the footer holds the invoice
        // controls, whose views are bound below.
        val headerView =
            layoutInflater.inflate(R.layout.aty_house_payment_header_layout, null)
        val footView = layoutInflater.inflate(R.layout.aty_payment_page_footer, null)

        val bookMoneyNowTv = headerView.findViewById<TextView>(R.id.book_money_now_tv)
        val prePayRecordsTv = headerView.findViewById<TextView>(R.id.pre_pay_records_tv)
        val changePlotTv = headerView.findViewById<TextView>(R.id.change_plot_tv)
        signingTv = headerView.findViewById<TextView>(R.id.signing_tv)
        houseNameTv = headerView.findViewById(R.id.house_name_tv)
        ownTypeTv = headerView.findViewById(R.id.own_type_tv)
        ownInfoTv = headerView.findViewById(R.id.own_info_tv)
        bookMoneyTv = headerView.findViewById(R.id.header_book_money_tv)
        costTimeMonthTv = headerView.findViewById(R.id.cost_time_month_tv)
        allPriceTv = headerView.findViewById(R.id.all_price_tv)
        signing_ll = headerView.findViewById(R.id.signing_ll)
        bookMoneyNowTv.setOnClickListener(this)
        prePayRecordsTv.setOnClickListener(this)
        changePlotTv.setOnClickListener(this)
        signingTv.setOnClickListener(this)

        makeInvoiceCb = footView.findViewById(R.id.make_invoice_cb)
        makeInvoiceCb.setOnCheckedChangeListener(this)
        fillInvoiceTv = footView.findViewById(R.id.fill_invoice_tv)
        invoiceInfoTv = footView.findViewById(R.id.invoice_info_tv)
        bottomView = footView.findViewById(R.id.bottom_view)
        bottomTipsTv = footView.findViewById(R.id.bottom_tips_tv)

        lifeArrearsAdapter.setHeaderView(headerView)
        lifeArrearsAdapter.addFooterView(footView)
        lifeArrearsAdapter.type = 0
    }

    /**
     * Initial load; the result comes back through `onResultSuccess` under the arrears URL.
     */
    override fun requestData() {
        projectPst.arrears(roomId.toString())
    }

    /**
     * Refetching on restart means returning from the prepay, signing or payment screens shows the
     * updated balance and bills.
     */
    override fun onRestart() {
        super.onRestart()
        projectPst.arrears(roomId.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "生活缴费"
        findViewById<TextView>(R.id.title_right_tv).text = "缴费记录"
        findViewById<TextView>(R.id.title_tv2).visibility = View.GONE
        RecyclerViewUtils.setLinearManager(findViewById(R.id.life_arrears_rv))
        findViewById<RecyclerView>(R.id.life_arrears_rv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.life_arrears_rv).adapter = lifeArrearsAdapter

        lifeArrearsAdapter.setOnItemChildClickListener(this)

        initClick()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.title_right_tv).setOnClickListener(this)
        fillInvoiceTv.setOnClickListener(this)
        findViewById<TextView>(R.id.to_pay_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_right_tv -> {
                resetBundle()
                bundle.putInt("recordsType", 1)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
            R.id.book_money_now_tv -> {
                resetBundle()
                bundle.putInt("roomId", roomId)
                startActivity(PrepayPioneerAty::class.java, bundle)
            }
            R.id.fill_invoice_tv -> {
                //填写发票信息
                bundle = Bundle()
                bundle.putInt("mekInvoiceType", 1)
                bundle.putString("invoiceContext", "物业费")
                val bean = MakeInvoiceResultBean()
                bean.uid = Config.getToken()
                bean.invoice_type = 1

                // The invoice request has no record id yet and uses the current total due. The
                // bean travels through the shared `TransmitDataUtils` instance rather than the
                // bundle.
                bean.record_id = ""
                bean.price = allPrice
                TransmitDataUtils.getInstance().makeInvoiceResultBean = bean
                startActivity(InvoiceHeaderListAty::class.java, bundle)
            }
            R.id.change_plot_tv -> {
                //切换小区
                resetBundle()
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
            R.id.to_pay_tv -> {
                //去支付
                val itemData = lifeArrearsAdapter.data
                var monthStr: String = ""
                // Only items of type 1 carry a bill, and only selected bills count. For example,
                // months m1 and m2 ticked give "m1,m2," here.
                for (item in itemData) {
                    if (1 == item.itemType) {
                        if (item.lifeBillBean.isSelect) {
                            monthStr += item.lifeBillBean.month + ","
                        }
                    }
                }
                // Drops the trailing comma, so "m1,m2," becomes "m1,m2". With nothing ticked the
                // string stays empty and is still sent to `createOrder`.
                if (monthStr != "") {
                    monthStr = monthStr.substring(0, monthStr.length - 1)
                }
                projectPst.createOrder(roomId.toString(), monthStr)
            }
            R.id.pre_pay_records_tv -> {
                //预存缴费记录
                resetBundle()
                bundle.putInt("recordsType", 2)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
            R.id.signing_tv -> {
                //签约

                val room = data!!.room
                // A `withhold` of "0" opens the signing form with the room's info, type and
                // username. Any other value, including null since `TextUtils.equals` handles null,
                // opens the signing details for the room instead.
                if (TextUtils.equals(room.withhold, "0")) {
                    //不可扣款
                    resetBundle()
                    bundle.putInt("roomId", roomId)
                    bundle.putString("room_info", room.room_info)
                    bundle.putString("type", room.type)
                    bundle.putString("username", room.username)
                    startActivity(SigningActivity::class.java, bundle)
                } else {
                    resetBundle()
                    bundle.putInt("roomId", roomId)

                    startActivity(SigningDetailsActivity::class.java, bundle)
                }

            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.znj_select_iv -> {
                //选择项目
                val itemData = lifeArrearsAdapter.data
                // Flips the flag on the adapter's own list in place; `setNewData` with that same
                // list is what makes the row redraw with the new state.
                itemData[position].lifeBillBean.isSelect = !itemData[position].lifeBillBean.isSelect
                lifeArrearsAdapter.setNewData(itemData)
            }
            R.id.arrears_details_tv, R.id.arrears_details_iv -> {
                //展示和收起欠费账单
                val itemData = lifeArrearsAdapter.data
                // `showOrHideData` returns the list to display after expanding or collapsing the
                // bills at this position, and that list replaces the adapter's data.
                lifeArrearsAdapter.setNewData(DisposalDataUtils.showOrHideData(position, itemData))
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        //是否开具发票
        if (isChecked) {
            fillInvoiceTv.visibility = View.VISIBLE
            bottomView.visibility = View.VISIBLE
            bottomTipsTv.visibility = View.GONE
        } else {
            fillInvoiceTv.visibility = View.GONE
            bottomView.visibility = View.GONE
            bottomTipsTv.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Responses are routed by URL substring, and each branch parses the JSON into the bean for
        // that endpoint.
        if (url.contains("property/arrears")) {
            val obj = GsonUtil.gsonToBean(json, LifeArrearsBean::class.java)

            // Kept so the signing click can read the room's `withhold` and details later.
            data = (obj as LifeArrearsBean).data


            val roomBean = obj.data.room

            houseNameTv.text = roomBean.room_info

            ownTypeTv.text = roomBean.type

            withhold = roomBean.withhold

            // Joins type, username and mobile; nothing separates the username from the mobile
            // number.
            ownInfoTv.text = roomBean.type + ": " + roomBean.username + roomBean.mobile

            costTimeMonthTv.text = "扣款时间:" + "每月25号"

            bookMoneyTv.text = "预存余额￥${obj.data.prepay_amount}"
            TextStyle.setTextRelativeSize(
                bookMoneyTv, "￥", 1.4f,
                R.color.price_text_color
            )

            allPriceTv.text = "${obj.data.total_should_pay}"

            // Only an owner value of 1 shows the signing row; any other value hides it.
            if (1 == roomBean.owner) {
                signing_ll.visibility = View.VISIBLE
            } else {
                signing_ll.visibility = View.GONE
            }


            // Saved as text for the invoice request built in the fill-invoice click.
            allPrice = obj.data.total_should_pay.toString()

            // This total sits in the activity layout, not in the list header, so it is looked up
            // on the activity.
            val tvs2 = findViewById<TextView>(R.id.bottom_all_price_tv)

            tvs2.text = "合计：￥" + obj.data.total_should_pay.toString()
            TextStyle.setTextOtherColor(tvs2, "￥", R.color.price_text_color)

            // The response's bills are turned into adapter items by `lifeBillList`, and these
            // replace the current list.
            val newData = DisposalDataUtils.lifeBillList(obj.data.bill)
            lifeArrearsAdapter.setNewData(newData)

        } else if (url.contains("property/createOrder")) {
            val obj = GsonUtil.gsonToBean(json, CreateTempOrderBean::class.java)
            //订单创建成功

            resetBundle()
            // The order number and amount from the new order are handed to the payment screen, the
            // amount as text.
            bundle.putString("order_num", obj.data.order_num)
            bundle.putString("money", obj.data.amount.toString())
            startActivity(PayPagerAty::class.java, bundle)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // The invoice flag is checked first, so an event with both flags set only updates the
        // invoice text and never switches rooms.
        if (allThingsEvent.isMakeInvoice) {
            invoiceInfoTv.visibility = View.VISIBLE
            fillInvoiceTv.text = allThingsEvent.invoiceName
            invoiceInfoTv.text = allThingsEvent.otherInfo
        } else if (allThingsEvent.isRoom) {
            // Switches to the room named in the event and refetches its arrears through
            // `requestData`, which refills the whole screen.
            roomId = allThingsEvent.roomId.toInt()
            requestData()
        }
    }


}
