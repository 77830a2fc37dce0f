/*
 * Lets the user pick a date and submit a delay request for one decoration record. The record id
 * comes from the "id" extra. A TimePickerView built in onCreate writes the chosen date into
 * completedTime and a text view, and the submit button sends the id and date through SafetyPst. A
 * success response whose URL contains "decoration/review" closes the screen.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.time.TimePickerUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * des    :时间选择，申请延装
 */

class SelectItmeActivity : BaseAty(), View.OnClickListener ,OnTimeSelectListener {
      /**
       * 时间选择装置
       */
    private var pvTime:TimePickerView?=null
    private var id=0
    /**
     * Empty until a date is picked; the submit button checks it so that nothing is sent without a
     * date.
     */
    private var completedTime =""
    private lateinit var projectPst: SafetyPst

    override fun onTimeSelect(date: Date?, v: View?) {
        // Formats the date as a four-digit year, two-digit month and two-digit day joined by
        // hyphens, the form sent to decorationReview.
        completedTime=SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
        findViewById<TextView>(R.id.itme_data_tv).text=completedTime


    }
    override fun onClick(v: View?) {
        v?.apply {
            // Inside apply, this.id is the tapped view's id; the record id is reached through the
            // activity qualifier.
            when(this.id){
                R.id.select_itme->pvTime!!.show(findViewById<TextView>(R.id.itme_data_tv))

                R.id.button ->{
                    if(!TextUtils.isEmpty(completedTime)){
                        projectPst.decorationReview(this@SelectItmeActivity.id.toString(),completedTime)
                    }else showErrorTips("请选择延装时间")

                }
            }

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).apply {
            text="延装申请"
        }
   pvTime=TimePickerUtils().getStartPicker(this,this)
    }

    override fun getLayoutResId(): Int= R.layout.fitment_record_itme_dailog_layout

    override fun initializeData() {
        projectPst= SafetyPst(this)
         id=intent.getIntExtra("id",0)
        findViewById<LinearLayout>(R.id.select_itme).setOnClickListener(this)
        findViewById<TextView>(R.id.button).setOnClickListener(this)
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if(url.contains("decoration/review")){
            onBackPressed()

        }

    }

    override fun requestData() {

    }


}
