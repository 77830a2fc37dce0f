/*
 * Shows what a car owes for temporary parking and starts its payment. The plate number and project
 * id come from the intent, and ParkPst.getCarInfo loads the park, time and amount. That reply
 * fills the views and stores a TempOrderPayBean in the TransmitDataUtils singleton. The pay button
 * calls createTempOrder; its reply adds the order number to that same stored bean, then opens
 * PayPagerAty and closes this screen. The order of the calls matters, because the payment step
 * reuses the bean that the info reply stored.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.pay.CreateTempOrderBean
import com.zenlaria.tenement.bean.homepager.pay.TempOrderPayBean
import com.zenlaria.tenement.bean.homepager.payment.park.TempParkInfoBean
import com.zenlaria.tenement.http.presenter.ParkPst
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle

class CostBreakdownAty : BaseAty(),View.OnClickListener {

    private lateinit var parkPst: ParkPst

    private var cardNo = ""
    private var pid = ""

    private var parkName = ""

    private var payBean: TempOrderPayBean? = null

    override fun getLayoutResId() = R.layout.activity_cost_breakdown

    override fun initializeData() {
        parkPst = ParkPst(this)
        // The extras card_no, pid and parkName are required; if any is missing, the !! throws and
        // the screen fails to start.
        cardNo = intent.getStringExtra("card_no")!!
        pid = intent.getStringExtra("pid")!!
        parkName = intent.getStringExtra("parkName")!!
    }

    override fun requestData() {
        // Both values come from the intent and are used as given, with no check on the park or the
        // plate.
        parkPst.getCarInfo(pid,cardNo)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "费用详情"

        // Shows the plate from the intent until the getCarInfo reply writes car_code over it.
        findViewById<TextView>(R.id.car_no_tv).text = cardNo
        TextStyle.setParkTimeColor(findViewById<TextView>(R.id.park_time_tv))
        TextStyle.setParkCostColor(findViewById<TextView>(R.id.part_cost_tv))
        findViewById<Button>(R.id.cost_to_pay_bt).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        //获取停车信息
        if(url.contains("parking/getCarInfo")) {
            Log.e("=====停车信息=====",json)
            val parkInfoBean = GsonUtil.gsonToBean(json,TempParkInfoBean::class.java)
            //停车场信息
            findViewById<TextView>(R.id.part_name_and_tips_tv).text = parkInfoBean.data.parking_title+"\n收费规则："+parkInfoBean.data.parking_rule
            TextStyle.setTextRelativeSize(findViewById<TextView>(R.id.part_name_and_tips_tv),"\n",0.8f,R.color.text_tips_color)
            //图片
            GlideUtils.urlCenterCrop(parkInfoBean.data.parking_image,
                    DensityUtil.dip2px(this,44f),
                    DensityUtil.dip2px(this,44f),
                    findViewById<ImageView>(R.id.pick_image_iv))
            //时间
            findViewById<TextView>(R.id.park_time_tv).text = parkInfoBean.data.res_time
            findViewById<TextView>(R.id.park_date_tv).text = parkInfoBean.data.in_time
            //车牌号
            if(parkInfoBean.data.car_code.length<=7) {
                findViewById<TextView>(R.id.car_no_tv).setBackgroundResource(R.drawable.ic_common_plate)
            } else {
                findViewById<TextView>(R.id.car_no_tv).setBackgroundResource(R.drawable.ic_new_energy_plate)
            }
            findViewById<TextView>(R.id.car_no_tv).text = parkInfoBean.data.car_code
            //需缴费用
            findViewById<TextView>(R.id.part_cost_tv).text = "应付\n￥"+parkInfoBean.data.amount
            // The colour styles are applied again because setting new text replaces the styled
            // text applied in onCreate.
            TextStyle.setParkTimeColor(findViewById<TextView>(R.id.park_time_tv))
            TextStyle.setParkCostColor(findViewById<TextView>(R.id.part_cost_tv))

            val bean = TempOrderPayBean()
            bean.car_num = parkInfoBean.data.car_code
            bean.costPrice = parkInfoBean.data.amount.toString()
            bean.parkNam = parkInfoBean.data.parking_title
            // Keeps the plate, price and park title for the payment step, which adds the order
            // number to this same object.
            TransmitDataUtils.getInstance().tempOrderPayBean = bean
            payBean = bean
            // The return stops a getCarInfo reply from also being tested against the order branch.
            return
        }
        //创建临时缴费订单
        if(url.contains("parking/createTempOrder")) {
            val createTempOrderBean = GsonUtil.gsonToBean(json,CreateTempOrderBean::class.java) as CreateTempOrderBean
            // Uses the bean that the getCarInfo branch stored, so the amount and park shown on the
            // payment page come from the last info reply.
            val bean = payBean ?: return
            bean.order_num = createTempOrderBean.data.order_num
            TransmitDataUtils.getInstance().tempOrderPayBean = bean
            resetBundle()
            // coatType 1 and the order number and money taken from the order reply are what
            // PayPagerAty receives; the amount is the server's, not the one shown here.
            bundle.putInt("coatType",1)
            bundle.putString("order_num",createTempOrderBean.data.order_num)
            bundle.putString("money",createTempOrderBean.data.amount.toString())
            startActivity(PayPagerAty::class.java,bundle)
            // Finishing means Back from the payment page does not return to this screen.
            finish()
        }
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        // Only a failed info load closes the screen; a failed order request leaves it open so the
        // user can retry.
        if(url.contains("parking/getCarInfo")) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.cost_to_pay_bt -> {
                // Once the info reply has loaded, each tap sends a new createTempOrder request with
                // the intent's project id and plate.
                if(payBean != null) {
                    parkPst.createTempOrder(pid,cardNo)
                }
            }
        }
    }
}
