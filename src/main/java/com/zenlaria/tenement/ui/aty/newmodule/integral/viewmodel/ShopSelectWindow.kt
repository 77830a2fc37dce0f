/*
 * Bottom popup for picking a spec and a quantity of a points-shop item, showing the points and
 * cash total and collecting the choice into a ShopPlaceOrderBean. Data arrives through
 * setIntegralShopSelectBean or setSelect, and spec taps and stepper changes update the selected
 * item and quantity. Each change reruns integralPrice to refresh the stored totals and the price
 * text. Button clicks copy those totals into the order bean and pass the view on to the listener
 * set with setOnClickListener; callers read the result through getSelectData. show dims the
 * activity, and dismissing restores it.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral.viewmodel

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.integral.ShopSelectWindowAdapter
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopDetailsBean
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopSelectBean
import com.zenlaria.tenement.bean.newmodule.integral.ShopPlaceOrderBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.CalculationUtil
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.widget.AddSubtractLayout

/**
 * Acts as its own listener for spec taps, stepper changes and button clicks, so every input path
 * runs through the methods below.
 */
class ShopSelectWindow(activity: BaseAty) : PopupWindow(), BaseQuickAdapter.OnItemClickListener,
    AddSubtractLayout.NumbercChangListener, View.OnClickListener {

    private lateinit var mActivity: BaseAty
    private var imagePic: ImageView? = null
    private var closePic: ImageView? = null
    private var titleTv: TextView? = null
    private var inventoryTv: TextView? = null
    private var priceTv: TextView? = null
    private var originalPrice: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var windwowRl: RelativeLayout? = null
    private var windwowPlace: Button? = null
    private var addSubtractLayout: AddSubtractLayout? = null

    private val mAdapter = ShopSelectWindowAdapter()
    /**
     * Currently selected spec; stays null until a spec is tapped or the first spec is preselected,
     * and numbercChang uses that to block quantity changes.
     */
    private var item: IntegralShopSelectBean.GaugeBean? = null

    /**
     * Both totals are strings produced by CalculationUtil; an empty value means that part of the
     * price is absent and is left out of priceTv.
     */
    private var integral: String = ""//显示总结果的积分
    private var integralPrice: String = ""//显示总结果的金额
    private var mNumber = 1//购买数量
    private var mOrderBean: ShopPlaceOrderBean? = null
    /**
     * Lateinit, so setOnClickListener must be called before the first click reaches one of the
     * forwarding branches in onClick.
     */
    private lateinit var mListener: View.OnClickListener

    init {
        mActivity = activity
        val windowView = View.inflate(activity, R.layout.windw_layout_select_shop, null)

        imagePic = windowView.findViewById(R.id.image_pic)
        closePic = windowView.findViewById(R.id.close_pic)
        titleTv = windowView.findViewById(R.id.title_tv)
        inventoryTv = windowView.findViewById(R.id.inventory_tv)
        priceTv = windowView.findViewById(R.id.price_tv)
        originalPrice = windowView.findViewById(R.id.original_price)
        recyclerView = windowView.findViewById(R.id.recyclerView)
        windwowRl = windowView.findViewById(R.id.windwow_Rl)
        windwowPlace = windowView.findViewById(R.id.windwow_place)
        addSubtractLayout = windowView.findViewById(R.id._add_subtract_layout)
        // The stepper starts at 1 and cannot go below it, which keeps it in step with the initial
        // mNumber.
        addSubtractLayout!!.setNumber(mNumber.toString())
        addSubtractLayout!!.setmMinNumber(1)
        // One order bean lives as long as the window and is filled in step by step by the setters
        // and click handlers.
        mOrderBean = ShopPlaceOrderBean()

        recyclerView!!.let {
            RecyclerViewUtils.setLinearHorizontalManager(it)
            it.adapter = mAdapter
        }
        mAdapter.onItemClickListener = this

        closePic!!.setOnClickListener(this)
        windwowRl!!.setOnClickListener(this)
        windwowPlace!!.setOnClickListener(this)

        addSubtractLayout!!.setNumbercChangListener(this)

        //设置SelectPicPopupWindow的View
        contentView = windowView
        //设置SelectPicPopupWindow弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置SelectPicPopupWindow弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置SelectPicPopupWindow弹出窗体可点击
        isFocusable = false
        isTouchable = true
        // Pairs with show: show sets the activity alpha to 0.4, and any dismiss path sets it back
        // to 1.
        setOnDismissListener {
            // 在dismiss中恢复透明度
            windowAttributes(1f)
        }
    }

    /**
     * 设置点击监听
     */
    fun setOnClickListener(closeListener: View.OnClickListener) {
        this.mListener = closeListener
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // The order button and the close button both copy the current quantity and totals
                // into the bean, so the listener sees the latest selection either way.
                R.id.windwow_place -> {//下单
                    if (mOrderBean != null) {
                        mOrderBean!!.buy_count = mNumber
                        mOrderBean!!.amount = integralPrice
                        mOrderBean!!.order_integral = integral
                    }
                    if (mListener != null) {
                        mListener.onClick(v)
                    }
                }
                R.id.close_pic -> {
                    if (mOrderBean != null) {
                        // Only the close path sets isDataBool, which lets the listener tell
                        // closing apart from placing an order.
                        mOrderBean!!.isDataBool = true//关闭弹窗
                        mOrderBean!!.buy_count = mNumber
                        mOrderBean!!.amount = integralPrice
                        mOrderBean!!.order_integral = integral
                    }
                    if (mListener != null) {
                        mListener.onClick(v)
                    }
                }
                // The background area adds nothing to the bean and only forwards the click.
                R.id.windwow_Rl -> {
                    if (mListener != null) {
                        mListener.onClick(v)
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Stock text and spec are taken from the tapped row. The totals are cleared first so that
        // a price part the new spec lacks cannot carry over from the previous one.
        item = mAdapter.getItem(position) as IntegralShopSelectBean.GaugeBean
        mAdapter.eliminateData(item!!)
        inventoryTv!!.text = "库存: ${item!!.inventory}"
        originalPrice!!.text = "¥ ${item!!.original_price}"

        integral = ""
        integralPrice = ""
        setShopPlaceOrders(item!!)
        // Caps the stepper at this spec's stock. The current mNumber is kept, so the totals are
        // recomputed with the existing quantity.
        addSubtractLayout!!.setMaxNumber(item!!.inventory.toLong())
        integralPrice(item!!.integral, item!!.integral_price, item!!.original_price,true)
    }

    override fun numbercChang(number: String?) {
        //应该判断有没有选中尺寸
        if (item != null) {//执行计算逻辑
            // Only accepted once a spec exists. Otherwise a toast asks for a size and mNumber
            // keeps its old value.
            mNumber = number!!.toInt()
            integralPrice(item!!.integral, item!!.integral_price, item!!.original_price,true)
        } else {
            Toast.makeText(mActivity, "请选择尺寸", Toast.LENGTH_LONG).show()
        }
    }

    fun setShopPlaceOrders(item: IntegralShopSelectBean.GaugeBean) {
        mOrderBean!!.gaugeBean = item
    }

    /**
     * setIntegralShopSelectBean  传递数据给弹窗的
     * */
    fun setIntegralShopSelectBean(mIntegral: IntegralShopSelectBean) {
        if (imagePic != null) {
            // Loads the picture fitted into 480 by 800.
            GlideUtils.urlFitCenter(mIntegral.path, 480, 800, imagePic)
        }

        mOrderBean!!.path = mIntegral.path
        mOrderBean!!.shop_name = mIntegral.shop_name
        if (mIntegral.gauge != null && mIntegral.gauge.size > 0) {
            // Marks the first spec as selected before setNewData, so the list shows it checked and
            // the price reflects it without a tap.
            mIntegral.gauge[0].isSelect = true
            item = mIntegral.gauge[0]

            integral = ""
            integralPrice = ""
            setShopPlaceOrders(item!!)
            addSubtractLayout!!.setMaxNumber(item!!.inventory.toLong())
            integralPrice(item!!.integral, item!!.integral_price, item!!.original_price,true)
        }
        mAdapter.setNewData(mIntegral.gauge)
        //设置数据显示
    }

    /**
     * Returns the live bean, not a copy, so later changes in the window are visible through an
     * earlier returned reference.
     */
    fun getSelectData(): ShopPlaceOrderBean {
        if (mOrderBean != null) {
            return mOrderBean!!
        } else {
            return ShopPlaceOrderBean()
        }
    }

    /**
     * 显示商品详情的名称、库存和价格
     */
    fun setSelect(mBean: IntegralShopDetailsBean) {
        titleTv!!.text = mBean.shop_name
        inventoryTv!!.text = "库存: ${mBean.inventory}"
        integral = ""
        integralPrice = ""
        // Prices from the details bean use the current mNumber, so the popup opens with
        // product-level totals before any spec is tapped.
        integralPrice(mBean.integral, mBean.integral_price, mBean.original_price,true)
    }

    /**
     * windowAttributes  控制窗口背景颜色
     * */
    fun windowAttributes(alpha: Float) {
        val lp = mActivity.window.attributes
        lp.alpha = alpha
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1f, and the alpha value
        // alone sets how dark the activity looks.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes = lp
    }

    /**
     * show  显示完成后控制窗口背景颜色变暗
     * */
    fun show(view:View) {
        windowAttributes(0.4f)
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    /**
     * 积分+现金
     * integralO  积分
     * integral_price 积分可搭配金额
     * original_price 原始金额
     * addSubtract 是否刷新价格显示
     * */
    private fun integralPrice(integralO: String, integral_price: String, original_price: String,addSubtract:Boolean) {
        // A missing or "0" rate leaves that total untouched, which is why callers clear the totals
        // first. For example, rate "50" with quantity 2 passes "50" and "2" to
        // CalculationUtil.multiply.
        if (!(TextUtils.isEmpty(integralO) || TextUtils.equals("0", integralO))) {//积分
            integral = CalculationUtil.multiply(integralO, mNumber.toString())
        }
        if (!(TextUtils.isEmpty(integral_price) || TextUtils.equals(
                "0",
                integral_price
            ))
        ) {//金额
            integralPrice = CalculationUtil.multiply(integral_price, mNumber.toString())
        }
        // When addSubtract is false, only the stored totals are recomputed and the price text is
        // left as it was.
        if (addSubtract) {
            originalPrice!!.text = "¥ ${CalculationUtil.multiply(original_price, mNumber.toString())}"
            // With both parts present the text becomes points + cash, for example "100+ ￥20". With
            // only one part, only that part is shown.
            if (!TextUtils.isEmpty(integral) && !TextUtils.isEmpty(integralPrice)) {
                priceTv!!.text = "${integral}+ ￥${integralPrice}"
            } else if (!TextUtils.isEmpty(integral)) {
                priceTv!!.text = "${integral}"
            } else if (!TextUtils.isEmpty(integralPrice)) {
                priceTv!!.text = "￥${integralPrice}"
            } else {
                // Used when both totals are empty, meaning neither points nor cash applied.
                priceTv!!.text = "*** ￥***"
            }
        }
    }
}
