/*
 * Hosts two parking fragments, temporary parking payment and monthly rental renewal, and switches
 * between them from two title tabs. initializeData builds the fragment list, and pageSelect holds
 * the active tab. setTitleStyle enlarges the active tab's text, relabels the records link and
 * shows the fragment at the same index, so the list order must match the 0 and 1 values of
 * pageSelect. The records link opens PaymentRecordsAty with a type chosen from pageSelect, and
 * touch events reach the temporary parking fragment only while its tab is active.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.brasaria.frame.utils.DensityUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.park.MyPortFgt
import com.zenlaria.tenement.ui.fgt.park.TemporaryPortFgt

/**
 * 停车缴费
 */
class ParkPaymentAty : BaseAty(), View.OnClickListener {
    /**
     * Index 0 holds TemporaryPortFgt and index 1 holds MyPortFgt; showFragment(pageSelect) and the
     * cast in hideOtherKeyboard both depend on this order.
     */
    private val list: MutableList<Fragment> = java.util.ArrayList()
    override fun getLayoutResId(): Int {
        return R.layout.activity_park_payment_
    }

    private var pageSelect = 0 // 0:临停缴费 1:月租车续费

    override fun initializeData() {
        list.add(TemporaryPortFgt.newInstance())
        list.add(MyPortFgt.newInstance())
        setFragment(list)
    }

    override fun requestData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout)
        findViewById<TextView>(R.id.title_left_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.payment_records_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.title_left_tv).text = "临停缴费"
        findViewById<TextView>(R.id.title_right_tv).text = "月租车续费"

        // 设置中间布局的位置
        findViewById<LinearLayout>(R.id.app_park_layout).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs on every global layout pass of this tree, so the card's margins are
                    // recomputed each time the header is laid out.
                    override fun onGlobalLayout() {
                        val appParkHeight = findViewById<LinearLayout>(R.id.app_park_layout).height
                        val parkLayoutParams = findViewById<FrameLayout>(R.id.park_center_layout).layoutParams as ViewGroup.MarginLayoutParams
                        // Pulls the center card up so it overlaps the bottom 24dp of the header: a
                        // 300px header with dip2px returning 72 gives a top margin of 228px.
                        parkLayoutParams.topMargin = appParkHeight - DensityUtil.dip2px(this@ParkPaymentAty, 24f)
                        parkLayoutParams.marginEnd = 1
                        parkLayoutParams.marginStart = 1
                        parkLayoutParams.bottomMargin = 1
                        // Assigning the params back is what makes the FrameLayout pick up the
                        // changed margins.
                        findViewById<FrameLayout>(R.id.park_center_layout).layoutParams = parkLayoutParams
                    }
                })
        // Called once at creation so tab 0 and its fragment are shown before any click.
        setTitleStyle()
    }


    override fun getFragmentLayout(): Int {
        return R.id.fl_container_park
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_left_tv -> {
                pageSelect = 0
                setTitleStyle()
            }
            R.id.title_right_tv -> {
                pageSelect = 1
                setTitleStyle()
            }
            R.id.payment_records_tv -> {
                resetBundle()
                // Tab 0 sends records type 4 and tab 1 sends 3, the same value PlateRenewAty sends
                // for its renewal records.
                if (pageSelect == 0) {
                    bundle.putInt("recordsType", 4)
                } else {
                    bundle.putInt("recordsType", 3)
                }
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
        }
    }

    /**
     * Resets both tabs to 15sp before enlarging the selected one to 23sp, so switching never
     * leaves both tabs enlarged.
     */
    private fun setTitleStyle() {
        findViewById<TextView>(R.id.title_left_tv).textSize = 15F
        findViewById<TextView>(R.id.title_right_tv).textSize = 15F
        if (pageSelect == 0) {
            findViewById<TextView>(R.id.title_left_tv).textSize = 23F
            findViewById<TextView>(R.id.payment_records_tv).text = "缴费记录"
        } else {
            findViewById<TextView>(R.id.title_right_tv).textSize = 23F
            findViewById<TextView>(R.id.payment_records_tv).text = "续费记录"
        }
        showFragment(pageSelect)
    }

    override fun hideOtherKeyboard(ev: MotionEvent?) {
        super.hideOtherKeyboard(ev)
        // The cast relies on index 0 holding TemporaryPortFgt, and the monthly tab receives
        // nothing here.
        if (pageSelect == 0) {
            val temporaryPortFgt = list[0] as TemporaryPortFgt
            temporaryPortFgt.setKeyboardHide(ev)
        }
    }

}
