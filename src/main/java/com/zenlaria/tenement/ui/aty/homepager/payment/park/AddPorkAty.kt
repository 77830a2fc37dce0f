/*
 * Screen for adding a parking space: the user can open SelectedUnitsAty to pick a park, and the
 * confirm button broadcasts an AllThingsEvent flagged addPork on the default EventBus and then
 * closes. The park choice comes back as an AllThingsEvent whose park name is written into a text
 * view. No request is sent from here; confirming only posts the event.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.base.BaseAty
import org.greenrobot.eventbus.EventBus

class AddPorkAty : BaseAty(),View.OnClickListener {

    override fun getLayoutResId() = R.layout.activity_add_pork
    override fun initializeData() {}

    override fun requestData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "添加车位"

        findViewById<Button>(R.id.add_sure_bt).setOnClickListener(this)
        findViewById<TextView>(R.id.my_loc_select_park_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.my_loc_select_park_tv -> {
                resetBundle()
                // dataType 1 opens SelectedUnitsAty in its park-picking mode, the same value used
                // on the plate screen.
                bundle.putInt("dataType",1)
                startActivity(SelectedUnitsAty::class.java,bundle)
            }
            R.id.add_sure_bt -> {
                val allThingsEvent = AllThingsEvent()
                // Only the addPork flag is set, so listeners learn that a space was added but get
                // no park or position with it.
                allThingsEvent.isAddPork = true
                EventBus.getDefault().post(allThingsEvent)
                finish()
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        //选择停车场
        if(allThingsEvent.isSelectPark) {
            findViewById<TextView>(R.id.select_park_tv).text = allThingsEvent.parkName
        }
    }
}
