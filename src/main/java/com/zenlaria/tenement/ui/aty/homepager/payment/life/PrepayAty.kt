/*
 * Drives a prepaid recharge screen: a three-column grid of preset amounts loaded from the server,
 * a footer field for a custom amount and, when preType is 1, a parking-space picker. Data arrives
 * through presenter callbacks: the recharge-list result fills the grid and, only for preType 1,
 * triggers the park request that fills parkList. Grid taps and footer edits both write the shared
 * amount and the total label, so whichever happened last is what gets submitted. Submitting checks
 * amount and, for preType 1, park_id, then asks the presenter to recharge; its success response
 * opens the payment page and closes this screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.HousePerpayAdapter
import com.zenlaria.tenement.bean.prepay.PrePayOrderBean
import com.zenlaria.tenement.bean.prepay.PrePayParkBean
import com.zenlaria.tenement.bean.prepay.RechargeListBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.text.TextStyle

/**
 *
 * 预缴充值
 *
 *
 */
class PrepayAty : BaseAty(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener, OnOptionsSelectListener {
    /**
     * Read from the intent in initializeData, where it defaults to 0; only the value 1 enables the
     * parking-space row and picker.
     */
    private var preType = 1 //区分预存充值类型，1为车位
    private val prePayAdapter = HousePerpayAdapter()
    /**
     * Grid position currently marked selected, or -1 when none; used to clear the old highlight on
     * the next tap or edit.
     */
    private var lastPos = -1 //标记上一次Pos
    /**
     * Sent to recharge as text; while it is empty, submission is refused.
     */
    private var amount = "" //充值金额
    /**
     * Set only by onOptionsSelect; required before submission when preType is 1.
     */
    private var park_id = "" //车位id
    private lateinit var projectPst: ProjectPst
    private var roomId = 1 //房屋id
    private var preTitle = "" //预存充值标题
    private var costId = ""

    private lateinit var otherPriceEt: EditText //其他金额
    private var parkList = listOf<PrePayParkBean>()
    /**
     * Index into parkList picked last; also handed to the picker as its initial selection when it
     * is built.
     */
    private var bankSelect = 0 //车位选择器选中位置
    private lateinit var bankOptions: OptionsPickerView<PrePayParkBean> //车位

    override fun getLayoutResId() = R.layout.activity_prepay

    /**
     * onCreate reads preType, preTitle, otherPriceEt and the adapter after super.onCreate, so
     * these must already be set by then.
     */
    override fun initializeData() {
        projectPst = ProjectPst(this)
        val footer = layoutInflater.inflate(R.layout.aty_prepay_footer_layout, null)
        otherPriceEt = footer.findViewById(R.id.other_price_et)
        preType = intent.getIntExtra("preType", 0)
        roomId = intent.getIntExtra("roomId", 1)
        preTitle = "预缴充值"
        // Passed unchanged to the recharge request.
        costId = intent.getStringExtra("cost_id")

        // The footer with the custom-amount field is shown after the grid items.
        prePayAdapter.setFooterView(footer)
    }

    override fun requestData() {
        // Only the recharge list is requested here; the park list is fetched from onComplete once
        // this one arrives.
        projectPst.rechargeList(roomId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)

        TextStyle.setTextOtherColor(findViewById(R.id.pre_pay_price_tv), "￥", R.color.price_text_color)
        findViewById<TextView>(R.id.title_tv2).text = preTitle
        // For any other preType, bankOptions is never built, and select_num_tv is hidden so its
        // click cannot reach the picker.
        if (1 == preType) {
            findViewById<TextView>(R.id.num_temp_tv1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.select_num_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.select_num_tv).setOnClickListener(this)
            initOperation()     //初始化车位选择器
        } else {
            findViewById<TextView>(R.id.num_temp_tv1).visibility = View.GONE
            findViewById<TextView>(R.id.select_num_tv).visibility = View.GONE
        }
        RecyclerViewUtils.setGridManager(findViewById(R.id.pre_pay_rv), 3)
        findViewById<RecyclerView>(R.id.pre_pay_rv).adapter = prePayAdapter
        prePayAdapter.setOnItemClickListener(this)

        findViewById<TextView>(R.id.title_right_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.pre_pay_tv).setOnClickListener(this)

        otherPriceEt.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null == s) return
                // Typing a custom amount unhighlights the previously tapped preset, so the grid
                // and the field do not both look chosen.
                if (-1 != lastPos) {
                    val data = prePayAdapter.data[lastPos] as RechargeListBean
                    data.isSelected = false
                    prePayAdapter.notifyItemChanged(lastPos)
                }
                // For example, typing "5" then "0" leaves amount "50"; clearing the field leaves
                // amount empty, so submitting shows the error tip.
                amount = s.toString()
                findViewById<TextView>(R.id.pre_pay_price_tv).text = "合计:￥$s"
                TextStyle.setTextOtherColor(findViewById(R.id.pre_pay_price_tv), "￥", R.color.price_text_color)
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.select_num_tv -> {
                // The picker opens only after parkList has arrived and holds at least one entry.
                if (!ListUtils.isEmpty(parkList)) {
                    bankOptions.setPicker(parkList)
                    bankOptions.show(findViewById(R.id.select_num_tv))
                }
            }
            R.id.title_right_tv -> {
                resetBundle()
                // recordsType 2 tells the records page which kind of records to list.
                bundle.putInt("recordsType", 2)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
            R.id.pre_pay_tv -> {
                // Checks run in order: amount first, then parking space for preType 1 only; for
                // other types park_id is sent as it stands.
                if (TextUtils.isEmpty(amount)) {
                    showErrorTips("请选择或输入金额")
                    return
                }
                if (1 == preType && TextUtils.isEmpty(park_id)) {
                    showErrorTips("请选择车位")
                    return
                }
                projectPst.recharge(roomId, costId, amount, park_id)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = prePayAdapter.getItem(position) ?: return
        // When a different item was selected before, it is cleared and the new one marked; a first
        // tap or a repeat tap on the same item just marks it.
        if (-1 != lastPos && lastPos != position) {
            (prePayAdapter.data[lastPos] as RechargeListBean).isSelected = false
            prePayAdapter.notifyItemChanged(lastPos)
            (prePayAdapter.data[position] as RechargeListBean).isSelected = true
            prePayAdapter.notifyItemChanged(position)
        } else {
            (prePayAdapter.data[position] as RechargeListBean).isSelected = true
            prePayAdapter.notifyItemChanged(position)
        }
        // Replaces any custom amount typed earlier, while the footer field keeps its text.
        amount = data.amount.toString()
        lastPos = position

        findViewById<TextView>(R.id.pre_pay_price_tv).text = "合计:￥${data.amount}"
        TextStyle.setTextOtherColor(findViewById(R.id.pre_pay_price_tv), "￥", R.color.price_text_color)
    }

    override fun onComplete(url: String?, result: Any?) {
        super.onComplete(url, result)
        // Responses are told apart by substring matches on the request URL.
        when {
            url!!.contains("property/rechargeList") -> {
                prePayAdapter.setNewData(result as MutableList<RechargeListBean>)
                // Chaining the park request here means it runs only for preType 1 and only after
                // the grid has loaded.
                if (1 == preType) {
                    projectPst.getPark(roomId)
                }
            }
            url.contains("property/getPark") -> {
                parkList = result as MutableList<PrePayParkBean>
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("property/recharge")) {
            // The parsed order supplies the order number and amount handed to the payment page.
            val bean = GsonUtil.gsonToBean(json, PrePayOrderBean::class.java)
            //跳转支付
            resetBundle()
            bundle.putString("order_num", bean.data.order_num)
            bundle.putString("money", bean.data.amount)
            startActivity(PayPagerAty::class.java, bundle)
            // Closing after starting payment means going back from the payment page skips this
            // screen.
            finish()
        }
    }

    /**
     *  初始化车位选择器
     */
    private fun initOperation() {
        // Passing this as the listener routes every confirmed choice to onOptionsSelect.
        bankOptions = OptionsPickerBuilder(context, this)
                .setTitleText("请选择车位").setContentTextSize(18) //设置滚轮文字大小
                .setDividerColor(ContextCompat.getColor(context, R.color.text_black))//设置分割线的颜色
                .setSelectOptions(bankSelect)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.bg_color))
                .setTitleColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorAccent))
                .setOutSideColor(0xFFCCCCCC.toInt()) //设置外部遮罩颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0) //设置外部遮罩颜色
                .build<PrePayParkBean>()
    }

    /**
     * The picker has a single level, so only options1 matters; for example, picking the third
     * entry sets bankSelect to 2 and takes park_id and the label from parkList[2].
     */
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        bankSelect = options1
        park_id = parkList[bankSelect].park_id
        findViewById<TextView>(R.id.select_num_tv).text = parkList[bankSelect].park_name
    }
}
