/*
 * Shows a complaint's details screen, with an image grid and a progress list, both filled with
 * fixed local data. initializeData builds the data and the image adapter, and onCreate attaches
 * both lists to their views. Because appAdapter is lateinit, initializeData must run before
 * onCreate reaches the grid setup, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.zenlaria.tenement.ui.fgt.feedback

import android.os.Bundle
import android.widget.TextView

import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Settings
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.AppImageAdapter
import com.zenlaria.tenement.adapter.homepager.repairs.ScheduleNewAdapter
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

import kotlinx.android.synthetic.main.activity_feedback_details.*

/**
 * 投诉详情
 */
class FeedbackDetailsAty : BaseAty() {

    private lateinit var appAdapter: AppImageAdapter
    private val list = ArrayList<String>()
    private val progress = ArrayList<String>()
    private val progressAdapter = ScheduleNewAdapter()

    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback_details
    }

    override fun initializeData() {
        list.add("https://t8.baidu.com/it/u=1884602101,1322360980&fm=193")
        list.add("https://t8.baidu.com/it/u=1884602101,1322360980&fm=193")
        // The cell size is the display width minus 72dp, split over three columns. For example,
        // with a width of 1080 and 72dp converting to 216, each cell is 288.
        appAdapter = AppImageAdapter(((Settings.displayWidth - DensityUtil.dip2px(this, 72f)) / 3))

        progress.add("1")
        progress.add("2")
        progress.add("3")
        progress.add("4")
        progress.add("5")
        progress.add("6")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).text = "投诉详情"

        RecyclerViewUtils.setGridManager(feed_pic_rv, 3)
        feed_pic_rv.adapter = appAdapter

        // The image adapter takes items of type Any, so the strings are copied into a list of that
        // type.
        val lst = ArrayList<Any>()
        lst.addAll(list)
        appAdapter.setNewData(lst)

        RecyclerViewUtils.setLinearManager(feedback_progress_rv)
        feedback_progress_rv.adapter = progressAdapter
        progressAdapter.setNewData(progress)

    }

    override fun requestData() {

    }
}
