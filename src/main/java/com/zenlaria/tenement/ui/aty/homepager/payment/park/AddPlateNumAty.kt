/*
 * Binds a licence plate to a parking project: the plate is typed on a custom keyboard that
 * KeyboardUtils links to the plate view, and the project starts as the one saved in Config. The
 * user can swap the project through SelectedUnitsAty, whose choice comes back as an
 * AllThingsEvent. The add button checks both values and sends them to ParkPst.boundCar. On a
 * successful reply the screen broadcasts an AllThingsEvent flagged addPlatNum on the default
 * EventBus and closes.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.presenter.ParkPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.KeyboardUtils
import com.zenlaria.tenement.widget.keyboard.XKeyboardView
import com.zenlaria.tenement.widget.plate.PlateNumberView
import org.greenrobot.eventbus.EventBus

class AddPlateNumAty : BaseAty(),View.OnClickListener {

    /**
     * Project id sent with the plate; empty until onCreate loads it from Config, and replaced
     * whenever a park is picked.
     */
    private var pid = ""

    private lateinit var parkPst: ParkPst
    /**
     * Read by onClick and hideOtherKeyboard, so initializeData must have run before any click or
     * touch, or the lateinit access throws.
     */
    private lateinit var keyboardUtils: KeyboardUtils

    override fun getLayoutResId(): Int { return R.layout.activity_add_plate_num }

    override fun initializeData() {
        parkPst = ParkPst(this)

        keyboardUtils = KeyboardUtils(this)
        val plateNumberView = findViewById<PlateNumberView>(R.id.plate_num_view)
        val xKeyboardView = findViewById<XKeyboardView>(R.id.view_keyboard)
        // Links the plate view to the custom keyboard so that key presses fill the plate cells.
        keyboardUtils.setViews(plateNumberView,xKeyboardView)
    }

    override fun requestData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "添加车牌"

        findViewById<TextView>(R.id.select_park_tv).setOnClickListener(this)
        findViewById<PlateNumberView>(R.id.plate_num_view).setOnClickListener(this)
        findViewById<Button>(R.id.add_my_plate_bt).setOnClickListener(this)

        //默认使用当前项目
        pid = Config.getProjectId()
        val projectName = Config.getProjectName()
        findViewById<TextView>(R.id.select_park_tv).text = projectName
    }

    override fun onClick(v: View?){
        when(v!!.id) {
            R.id.select_park_tv -> {
                // dataType 1 is passed to SelectedUnitsAty; the chosen park returns through
                // allThingsEvent, not as an activity result.
                resetBundle()
                bundle.putInt("dataType",1)
                startActivity(SelectedUnitsAty::class.java,bundle)
            }
            R.id.plate_num_view -> {
                // Tapping the plate toggles the keyboard: it hides it if it is showing, otherwise
                // it opens it seeded with the text already entered.
                if(keyboardUtils.getKeyboardShow()) {
                    findViewById<XKeyboardView>(R.id.view_keyboard).visibility = View.GONE
                } else {
                    val str = findViewById<PlateNumberView>(R.id.plate_num_view).text
                    keyboardUtils.setKeyboard(str)
                }
            }
            R.id.add_my_plate_bt -> {
                val plateNum = findViewById<PlateNumberView>(R.id.plate_num_view).text.toString()
                if(pid == "") {
                    showErrorTips("请选择停车场")
                    return
                } else if(plateNum == "" || plateNum.length<7) {
                    showErrorTips("请补全车牌信息")
                    return
                }
                // Hides the keyboard before the request so it does not stay over the screen while
                // the reply is awaited.
                if(keyboardUtils.getKeyboardShow()) {
                    findViewById<XKeyboardView>(R.id.view_keyboard).visibility = View.GONE
                }
                parkPst.boundCar(pid,plateNum)
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Replies are matched by URL substring because every presenter reply on this screen
        // arrives through this one callback.
        if(url.contains("parking/boundCar")) {
            showRightTips("添加成功")
            val allThingsEvent = AllThingsEvent()
            // Only addPlatNum is set; the plate and port fields are sent blank, so listeners learn
            // that a plate was added but not which one.
            allThingsEvent.isAddPlatNum = true
            allThingsEvent.platNum = ""
            allThingsEvent.portId = ""
            allThingsEvent.portNam = ""
            EventBus.getDefault().post(allThingsEvent)
            finish()
        }
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        // A failure is only logged and the screen stays open, so the user can press add again.
        Log.e("=====失败=====",obj.toString())
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        //选择停车场
        if(allThingsEvent.isSelectPark) {
            pid = allThingsEvent.parkId
            findViewById<TextView>(R.id.select_park_tv).text = allThingsEvent.parkName
        }
    }

    override fun hideOtherKeyboard(ev: MotionEvent) {
        super.hideOtherKeyboard(ev)
        //点击键盘区域内时不收起键盘
        if (keyboardUtils.inRangeOfView(findViewById(R.id.view_keyboard), ev)) return
        if(keyboardUtils.getKeyboardShow()) {
            findViewById<XKeyboardView>(R.id.view_keyboard).visibility = View.GONE
        }
    }
}
