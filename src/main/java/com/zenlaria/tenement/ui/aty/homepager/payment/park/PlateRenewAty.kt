/*
 * Lets the user renew a monthly parking plate by picking a month count from a three-column grid,
 * then shows the new end date and the total and creates a monthly order. initializeData reads id,
 * pid, the monthly price and the current end time from the intent. It also attaches a footer that
 * shows the end date and the chosen months. onItemClick keeps one grid item selected and updates
 * month, the footer and the total. The pay button calls ParkPst.createLongOrder, and
 * onResultSuccess stores the month count in the TransmitDataUtils singleton, opens PayPagerAty
 * with the returned order number and amount, and then closes this screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.PrePayAdapter
import com.zenlaria.tenement.bean.homepager.pay.CreateTempOrderBean
import com.zenlaria.tenement.bean.homepager.payment.PrePayBean
import com.zenlaria.tenement.http.presenter.ParkPst
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle

import java.math.BigDecimal

/**
 * 车牌续费
 */
class PlateRenewAty : BaseAty(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    override fun getLayoutResId(): Int {
        return R.layout.activity_plate_renew
    }

    private val prePayAdapter = PrePayAdapter()
    private lateinit var footerView: View
    private lateinit var costEndTimeTv: TextView // 到期时间
    private lateinit var selectMonthTv: TextView // 当前选择月数显示

    /**
     * Every selection derives the new end date from this original value, never from the date shown
     * after an earlier pick.
     */
    private var time = ""//到期时间
    private var money = ""//月租金额
    /**
     * Parsed from money as a BigDecimal so the total keeps exact decimals; a money string that is
     * not a number makes the constructor throw.
     */
    private lateinit var monthPrice: BigDecimal//月租金额
    private var id_2 = 0
    private var pid = 0
    /**
     * Stays 0 until a grid item is picked, and while it is 0 the pay button only shows an error.
     */
    private var month = 0//续交月数
    private lateinit var parkPst: ParkPst
    override fun initializeData() {
        parkPst= ParkPst(this)
        id_2 = intent.getIntExtra("id", 0)
        pid = intent.getIntExtra("pid", 0)
        money = intent.getStringExtra("money")
        time = intent.getStringExtra("time")

        monthPrice = BigDecimal(money)
        // Inflated without a parent because the adapter attaches it as the footer below the month
        // grid.
        footerView = layoutInflater.inflate(R.layout.aty_plat_renew_footer_layout, null)
        costEndTimeTv = footerView.findViewById(R.id.cost_end_time_tv)
        selectMonthTv=footerView.findViewById(R.id.select_month_tv)
        costEndTimeTv.text = time

        prePayAdapter.setFooterView(footerView)

    }

    override fun requestData() {

    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.aty_plate_renew_bar)
        findViewById<TextView>(R.id.center_tv1).text = "月租车牌续费"
        findViewById<TextView>(R.id.right_tv1).text = "续费记录"
        findViewById<TextView>(R.id.month_price_tv).text = "每月月租：￥$money"
        TextStyle.setTextOtherColor(findViewById<TextView>(R.id.month_price_tv), "￥", R.color.price_text_color)
        TextStyle.setTextOtherColor(findViewById<TextView>(R.id.renew_price_tv), "￥", R.color.price_text_color)

        RecyclerViewUtils.setGridManager(findViewById<RecyclerView>(R.id.renew_month_rv), 3)
        findViewById<RecyclerView>(R.id.renew_month_rv).adapter = prePayAdapter
        prePayAdapter.setNewData(DataUtils.setPlateRenewList())
        prePayAdapter.onItemClickListener = this
        findViewById<TextView>(R.id.right_tv1).setOnClickListener(this)
        findViewById<Button>(R.id.renew_pay_now_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.right_tv1 -> {
                resetBundle()
                bundle.putInt("recordsType", 3)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
            R.id.renew_pay_now_tv -> {
                if(month==0){
                    showErrorTips("请选择续交月数")
                    return
                }
                parkPst.createLongOrder(id_2, pid, month)
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Only the monthly order creation response is handled; any other response goes only to the
        // base handler.
        if(url.contains("parking/createLongOrder")){//创建月租订单
            val createTempOrderBean = GsonUtil.gsonToBean(json, CreateTempOrderBean::class.java)
            // RenewDetailsAty reads the bean MyPortFgt filled back from the same singleton to show
            // the lot and the month count.
            TransmitDataUtils.getInstance().tempOrderPayBean.monthParkNum=month.toString()
            resetBundle()
            bundle.putInt("coatType", 2) //2：月承租订单
            bundle.putString("order_num",createTempOrderBean.data.order_num)
            bundle.putString("money",createTempOrderBean.data.amount.toString())
            startActivity(PayPagerAty::class.java, bundle)
            // Finishing here means that returning from the payment screen skips this form.
            finish()

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = prePayAdapter.getItem(position)
        if (item != null) {
            // With nothing selected yet, or the same item tapped again, only that item is marked;
            // otherwise the item at lastPos is cleared first, so at most one item is ever
            // selected.
            if (-1 == lastPos || lastPos == position) {
                (prePayAdapter.data[position] as PrePayBean).isSelected = true
                prePayAdapter.notifyItemChanged(position)
            } else {
                (prePayAdapter.data[lastPos] as PrePayBean).isSelected = false
                prePayAdapter.notifyItemChanged(lastPos)
                (prePayAdapter.data[position] as PrePayBean).isSelected = true
                prePayAdapter.notifyItemChanged(position)
            }
            lastPos = position
            // The item's id doubles as the month count for the new end date, the month field and
            // the price.
            costEndTimeTv.text = DataUtils.resetData(time, item.id)
            selectMonthTv.text = item.lastStr
            month=item.id
            // Total is the monthly price times the months: money "150.00" with item id 3 gives
            // 450.00.
            val decimal = monthPrice.multiply(BigDecimal(item.id))
            findViewById<TextView>(R.id.renew_price_tv).text = "待支付：￥$decimal"
            TextStyle.setTextOtherColor(findViewById<TextView>(R.id.renew_price_tv), "￥", R.color.price_text_color)
        }
    }

    /**
     * Index of the selected grid item, where -1 means nothing has been picked yet.
     */
    private var lastPos = -1
}
