/*
 * Collects an evaluation for a repair work order, made up of an overall rating, three service
 * ratings and optional text, and submits it for the order id passed in the intent. onClick
 * validates the input and calls the presenter. The response arrives in onResultSuccess, which
 * posts an AllThingsEvent with commentSuccess set so listening screens can refresh, then closes
 * the page.
 */
package com.zenlaria.tenement.ui.aty.homepager.repairs

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.brasaria.frame.R as FrameR
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.ui.base.BaseAty
import kotlinx.android.synthetic.main.activity_evaluate.*
import org.greenrobot.eventbus.EventBus

/**
 *
 * page: 工单评价
 *
 */
class EvaluateAty : BaseAty(), View.OnClickListener {


    private lateinit var repairPst: RepairPst
    /**
     * Empty until initializeData reads the "id" extra, and sent as the order id with every comment
     * request.
     */
    private var detailsId = ""

    override fun initializeData() {
        repairPst = RepairPst(this)
        detailsId = intent.getStringExtra("id")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "工单评价"


        title_right_tv.text = "发布"

        title_right_tv.setTextColor(Color.parseColor("#47BBF2"))
        title_right_tv.setOnClickListener(this)
    }

    override fun requestData() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_evaluate

    override fun onClick(v: View?) {


        when (v!!.id) {
            FrameR.id.title_right_tv -> {


                // Ratings are truncated to whole numbers, so 3.5 stars is sent as 3 and a lone
                // half star becomes 0, which fails the checks below.
                val ratingScore = mRatingBar.rating.toInt()

                val attitudeScore = mServiceAttitudeRatingBar.rating.toInt()
                val speedScore = mResponseSpeedRatingBar.rating.toInt()
                val effectScore = mEffectServiceRatingBar.rating.toInt()

                val content = evaluate_et.text.toString()


                // Checks run in order and stop at the first unrated bar, so each tap shows one tip
                // at most. The request goes out only when all four scores are at least 1, and the
                // text may be empty.
                when {
                    ratingScore <= 0 -> {
                        showErrorTips("请服务满意度评分")
                    }
                    attitudeScore <= 0 -> {
                        showErrorTips("请响应速度满意度评分")
                    }
                    speedScore <= 0 -> {
                        showErrorTips("请服务态度满意度评分")
                    }
                    effectScore <= 0 -> {
                        showErrorTips("请服务效果满意度评分")
                    }
                    else -> {

                        repairPst.comment(detailsId, ratingScore, content, attitudeScore, speedScore, effectScore)
                    }
                }

            }
        }

    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)

        // Responses to every request arrive here, so the URL is matched to react only to the
        // comment request.
        if (url.contains("repair/comment")) {
            showRightTips("评级成功")
            //通知刷新
            val event = AllThingsEvent()
            event.isCommentSuccess = true
            EventBus.getDefault().post(event)

            finish()
        }
    }

}
