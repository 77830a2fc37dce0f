/*
 * Shows a finished payment's order number and amount, taken from the launching intent, and offers
 * two exits. One goes back to MainActivity; the other opens an order list chosen by coatType and
 * then closes this screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.pay

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.brasaria.frame.AppManager
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ServeicOrderListActivity
import com.zenlaria.tenement.ui.aty.newmodule.integral.ShopPlaceOrderListActivity
import com.zenlaria.tenement.ui.base.BaseAty

class ShopStatusActivity : BaseAty(), View.OnClickListener {

    private var orderNum = ""
    private var money = ""
    /**
     * Picks where the finish button leads: 3 opens the service order list, 4 the shop order list,
     * and any other value, including the default 0, only closes the screen.
     */
    private var coatType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.app_title_layout2)

        val centerTv = findViewById<TextView>(R.id.center_tv1)
        centerTv.text = "支付订单"


        val pay_order_nbr = findViewById<TextView>(R.id.pay_order_nbr)
        // Uses orderNum and money as they stand when onCreate reaches this line, so if
        // initializeData has not yet set them they show the empty defaults.
        pay_order_nbr.text = "订单号：$orderNum"

        val pay_order_money_tv = findViewById<TextView>(R.id.pay_order_money_tv)
        pay_order_money_tv.text = "¥：$money"


        val back_index_tv = findViewById<Button>(R.id.back_index_tv)

        back_index_tv.setOnClickListener(this)

        val pay_finish_tv = findViewById<Button>(R.id.pay_finish_tv)

        pay_finish_tv.setOnClickListener(this)
    }

    override fun initializeData() {
        orderNum = intent.getStringExtra("order_num")
        money = intent.getStringExtra("money")
        coatType = intent.getIntExtra("coatType", 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_index_tv -> {
                // Passes MainActivity to AppManager's killOtherActivity; no new activity is
                // started here.
                AppManager.getInstance().killOtherActivity(MainActivity::class.java)
            }
            R.id.pay_finish_tv -> {
                when (coatType) {
                    3 -> startActivity(ServeicOrderListActivity::class.java)
                    4 -> startActivity(ShopPlaceOrderListActivity::class.java)
                }
                // Runs after any startActivity, so this screen closes and the opened order list
                // stays on top.
                onBackPressed()
            }
        }
    }

    override fun requestData() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_shop_status_layout
    }
}
