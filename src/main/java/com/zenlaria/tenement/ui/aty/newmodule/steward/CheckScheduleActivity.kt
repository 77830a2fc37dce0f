/*
 * Collects a time for a completion acceptance inspection and submits it, with status 4 as the
 * first round and status 6 as the second. initializeData reads the uid, record id, status and
 * previous completion time from the intent. onCreate then picks the title and time picker by
 * status, and the second round also shows the earlier inspection time. A picked time is stored in
 * completedTime and itme_data_tv, and the submit button sends it through decoratiConompleted or
 * decorationTwoCompleted. A room choice comes back through AllThingsEvent, and a successful submit
 * shows a tip and leaves the screen.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.safety.SetStewardProcessBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.time.TimePickerUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_check_schedule_layout.*

class CheckScheduleActivity : BaseAty(), View.OnClickListener, OnTimeSelectListener {

    private lateinit var projectPst: SafetyPst
    private var pvTime: TimePickerView? = null
    // status comes from the intent, and only 4 and 6 are handled.
    private var status = 0

    private var uid = ""
    // Record id from the intent key "id", or 0 when the key is absent.
    private var id_2 = 0

    private var roomId = ""
    // Stays empty until the user picks a time, and upDataInfor refuses to submit while it is
    // empty.
    private var completedTime = ""
    private var setBean = SetStewardProcessBean()
    // Previous completion time in seconds, read from "completed_time". It is multiplied by 1000
    // before it is formatted or given to the picker.
    private var jungong_time: Long = 0


    // One minute-precision, 24-hour format serves the label, the picked time and the submitted
    // string.
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        select_itme.setOnClickListener(this)
        custodian_bt.setOnClickListener(this)
        select_address.setOnClickListener(this)

        var timePickerUtils = TimePickerUtils()

        // Relies on status and jungong_time having already been read from the intent.
        if (status == 4) {
            textView3.text = "首次竣工验收"
            pvTime = timePickerUtils.getStartPicker(this@CheckScheduleActivity, this@CheckScheduleActivity)
        } else if (status == 6) {
            textView3.text = "二次竣工验收"
            textView4.visibility = View.VISIBLE
            infors_tv.visibility = View.VISIBLE
            // completed_time is given in seconds
            textView4.text = "首次验收时间：${format.format(jungong_time * 1000)}"
            // The second-round picker receives the first inspection time in milliseconds.
            pvTime = timePickerUtils.getStartPicker(this@CheckScheduleActivity, jungong_time * 1000, this@CheckScheduleActivity)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_check_schedule_layout
    }

    override fun requestData() {
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        uid = application.userInfo.get("uid")!!
        id_2 = intent.getIntExtra("id", 0)
        status = intent.getIntExtra("status", 0)
        jungong_time = intent.getLongExtra("completed_time", 0)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // Shows the picker tied to itme_data_tv, and the chosen date comes back through
                // onTimeSelect.
                R.id.select_itme -> pvTime!!.show(itme_data_tv)

                R.id.select_address -> {
                    resetBundle()
                    // selectType 3 is passed to LiftPaymentAty, and allThingsEvent below handles
                    // the roomType 1 result.
                    bundle.putInt("selectType", 3)
                    startActivity(LiftPaymentAty::class.java, bundle)
                }

                R.id.custodian_bt -> {
                    upDataInfor()
                }
            }
        }
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        completedTime = format.format(date)
        itme_data_tv.text = completedTime
    }

    fun upDataInfor() {
        // completedTime only guards the submit. The time actually sent is read back from
        // itme_data_tv, which onTimeSelect fills with the same string.
        if (!TextUtils.isEmpty(completedTime)) {
            setBean.uid = uid
            setBean.id = id_2
            setBean.completed_time = itme_data_tv.text.toString()
            setBean.description = ""
            // status also chooses the endpoint, and with any other status nothing is sent.
            if (status == 4) {
                projectPst.decoratiConompleted("${setBean.uid}", setBean.id, setBean.completed_time, setBean.description)
            } else if (status == 6) {
                projectPst.decorationTwoCompleted("${setBean.uid}", setBean.id, setBean.completed_time, setBean.description)
            }
        } else {
            showErrorTips("请选择预约验收时间")
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only roomType 1 is handled here. Other events, such as the roomType 2 event that
        // DescribeEditActivity posts, are ignored.
        when (allThingsEvent.roomType) {
            1 -> {
                roomId = allThingsEvent.roomId
                select_address.text = allThingsEvent.room_info
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)

        // Matching is by URL substring, and both branches show a tip and close the screen.
        if (url.contains("decoration/completed")) {
            showErrorTips("申请竣工验收提交成功")
            onBackPressed()
        } else if (url.contains("decoration/twoCompleted")) {
            showErrorTips("二次验收提交成功")
            onBackPressed()
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Every onComplete result is treated as a successful submit, whatever its URL.
        showErrorTips("申请竣工验收提交成功")
        onBackPressed()

    }

}
