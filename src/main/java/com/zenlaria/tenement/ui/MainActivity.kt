/*
 * Hosts five fragments behind a bottom RadioGroup, mapping each checked button to a list index
 * that is passed to showFragment. initializeData registers the fragments with setFragment, and the
 * list order must match the indices chosen in onCheckedChanged. onCreate registers the listener
 * before checking the home button, so that first check already reports index 0. Incoming
 * AllThingsEvent flags select a tab by checking its button, which goes through the same listener.
 */
package com.zenlaria.tenement.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ContributorsSeverFrament
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.main.EntranceFgt
import com.zenlaria.tenement.ui.fgt.main.HomePagerFgt
import com.zenlaria.tenement.ui.fgt.main.LivingPaymentFgt
import com.zenlaria.tenement.ui.fgt.main.MineFgt
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseAty(), RadioGroup.OnCheckedChangeListener {

    private var pageSelected = 0

    /**
     * An unmatched id leaves pageSelected unchanged, so the previous page is shown again.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.main_index_rb -> pageSelected = 0
            R.id.main_rent_and_sale_rb -> pageSelected = 1
            R.id.main_entrance_rb -> pageSelected = 2
            R.id.main_neighbourhood_circle_rb -> pageSelected = 3
            R.id.main_mine_rb -> pageSelected = 4
        }
        showFragment(pageSelected)
    }

    override fun requestData() {
    }

    override fun getFragmentLayout(): Int = R.id.main_center_layout

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun initializeData() {
        val list = ArrayList<Fragment>()
        list.add(HomePagerFgt.newInstance())
        // Index 1 is selected by main_rent_and_sale_rb, and index 3 by
        // main_neighbourhood_circle_rb.
        list.add(ContributorsSeverFrament.newInstance())
        list.add(EntranceFgt.newInstance())
        list.add(LivingPaymentFgt.newInstance())
        list.add(MineFgt.newInstance())
        setFragment(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainRg = findViewById<RadioGroup>(R.id.main_bottom_rg)

        mainRg.setOnCheckedChangeListener(this)

        val homeRb = findViewById<RadioButton>(R.id.main_index_rb)
        // If this ran before setOnCheckedChangeListener, no change would be reported and no page
        // would be shown at start.
        homeRb.isChecked = true
    }

    override fun onRestart() {
        super.onRestart()
        /** 页面重新回到前台时通知刷新信息 */
        val event = AllThingsEvent()
        event.isEditInfo = true
        EventBus.getDefault().post(event)
    }

    /**
     * Only the first true flag is acted on. Checking a button that is already checked reports no
     * change, so the current page stays.
     */
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isIndexHouse) {
            val rentAndSaleRb = findViewById<RadioButton>(R.id.main_rent_and_sale_rb)
            rentAndSaleRb.isChecked = true
        } else if (allThingsEvent.isOpenDoor) {
            val entranceRb = findViewById<RadioButton>(R.id.main_entrance_rb)
            entranceRb.isChecked = true
        } else if (allThingsEvent.isIndexCircle) {
            val neighbourhoodCircleRb = findViewById<RadioButton>(R.id.main_neighbourhood_circle_rb)
            neighbourhoodCircleRb.isChecked = true
        }
    }

    companion object {
        @JvmField
        var isForeground = false
        @JvmField
        val MESSAGE_RECEIVED_ACTION = "com.zenlaria.tenement.MESSAGE_RECEIVED_ACTION"
        @JvmField
        val KEY_EXTRAS = "extras"
        @JvmField
        val KEY_MESSAGE = "message"
    }
}
