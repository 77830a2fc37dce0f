/*
 * Shows the details of one repair or complaint work order. initializeData reads the order id and
 * type from the intent and sizes the image adapter. onCreate lays out the header and content areas
 * and wires the clicks, and requestData asks RepairPst for the detail. The JSON reply reaches
 * onResultSuccess, which fills the text views, builds the progress entries for ScheduleDialog,
 * switches the rating section and evaluate button, and feeds image URLs to the grid. A later event
 * reporting a successful comment calls requestData again, so the page reloads with the new state.
 */
package com.zenlaria.tenement.ui.aty.homepager.repairs

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.LogUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.AppImageAdapter
import com.zenlaria.tenement.bean.ScheduleDialogBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.repairs.RepairsDetailsBean
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.EvaluateDialog
import com.zenlaria.tenement.ui.dialog.ScheduleDialog
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_repairs_details.*

/**
 * 描述：报修/投诉 详情
 */
class RepairsDetailsAty : BaseAty(), View.OnClickListener, DialogViewListener {

    private lateinit var appImageAdapter: AppImageAdapter
    private var scheduleDialog: ScheduleDialog? = null
    private var evaluateDialog: EvaluateDialog? = null

    /**
     * 1.详情id
     * 2.报修/投诉
     */
    private var detailsId = ""
    // The value 1 turns on the complaint-only views and labels. Any other value, including the
    // default 0 when the extra is absent, keeps the repair layout.
    private var type: Int = 0
    /**
     * 是否有进度可查看
     */
    private  var  isScheduleDialog = false


    /**
     * 报修/投诉模块 网络请求
     */
    private lateinit var repairPst: RepairPst


    /**
     * 初始化数据
     */
    override fun initializeData() {
        // appImageAdapter must be assigned here before onCreate attaches it to the grid, or the
        // lateinit access throws.
        repairPst = RepairPst(this)
        detailsId = intent.getStringExtra("id")
        type = intent.getIntExtra("type", 0)
        val widthImg = DensityUtil.dip2px(this, 72.0f)
        // Each cell takes a third of the screen width left after 72dp of spacing. For example, a
        // 1080px screen where 72dp is 216px gives (1080 - 216) / 3 = 288px per image.
        appImageAdapter = AppImageAdapter((Settings.displayWidth - widthImg) / 3)
    }

    /**
     * 网络请求 获取工单详情
     */
    override fun requestData() {
        repairPst.detail(detailsId)
    }

    /**
     * 设置布局
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_repairs_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296650)
        scheduleDialog = ScheduleDialog(this)
        /*
        设置图片区域的尺寸
         */
        val params = details_title_layout.layoutParams
        params.width = Settings.displayWidth
        // The header keeps a 5:2 ratio, so a 1080px-wide screen gets a 432px-tall header.
        params.height = Settings.displayWidth * 2 / 5
        details_title_layout.layoutParams = params

        /*
        设置内容区域的尺寸
         */
        val contentParams = details_nsc.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin is 90% of the header height (432 * 9 / 10 = 388 in integer math), so the
        // scroll content overlaps the bottom 44px of the header.
        contentParams.topMargin = params.height * 9 / 10
        contentParams.bottomMargin = DensityUtil.dip2px(this, 12.0f)
        details_nsc.layoutParams = contentParams

        /*
        设置 中间图片显示区域
         */
        RecyclerViewUtils.setGridManager(details_pic_rv, 3)
        details_pic_rv.adapter = appImageAdapter

        /*
        设置报修 / 投诉 详情
         */
        if (1 == type) {
            feedback_layout.visibility = View.VISIBLE
        }
        bottom_bt.setOnClickListener(this)
        check_schedule_tv.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.check_schedule_tv -> {
                // The dialog opens only when it exists, is not already showing, and the last
                // detail response carried a creation time. Every other case falls through to the
                // error tip.
                if (null != scheduleDialog && !scheduleDialog!!.isShowing && isScheduleDialog) {
                    scheduleDialog!!.show()
                    return
                }
                showErrorTips("\u6682\u65e0\u8fdb\u5ea6\u53ef\u67e5\u8be2")
            }
            R.id.bottom_bt -> {
                resetBundle()
                // The evaluate screen receives this order's id under the same "id" key this screen
                // reads from its own intent.
                bundle.putString("id", detailsId)
                startActivity(EvaluateAty::class.java, bundle)

            }
        }
    }

    /**
     * 请求成功后返回json字符串
     */
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // The flag is cleared on every successful response, so the progress dialog stays closed
        // unless this response proves it has a creation time.
        isScheduleDialog  = false
        if (url.contains("repair/detail")) {
            val repairsDetailsBean = GsonUtil.gsonToBean(json, RepairsDetailsBean::class.java)
            repairsDetailsBean?.data?.let {
                contact_name.text = it.contact_name
                contact_phone.text = it.contact_phone
                room_info_tv.text = it.room_info
                content_tv.text = it.content
                //如果是投诉详情的话
                if (1 == type) {
                    type_str_tv.text = it.type_str
                    type_left_tv.text = "\u6295\u8bc9\u5185\u5bb9:"
                }
                //创建时间
                if (!TextUtils.isEmpty(it.create_time)) {
                    isScheduleDialog = true
                    // Entries always follow the order creation, dispatch, completion. Dispatch and
                    // completion are added only when non-empty, so a record with creation and end
                    // times but no dispatch time yields two entries.
                    val scheduleList = ArrayList<ScheduleDialogBean>()
                    val scheduleDialogBean = ScheduleDialogBean()
                    scheduleDialogBean.conent = "\u63d0\u4ea4\u65f6\u95f4"
                    scheduleDialogBean.time = it.create_time
                    scheduleList.add(scheduleDialogBean)
                    //派工时间
                    if (!TextUtils.isEmpty(it.dispatch_time)) {
                        val scheduleDialogBean1 = ScheduleDialogBean()
                        scheduleDialogBean1.conent = "\u6d3e\u5de5\u65f6\u95f4"
                        scheduleDialogBean1.time = it.dispatch_time
                        scheduleList.add(scheduleDialogBean1)
                    }
                    //完成时间
                    if (!TextUtils.isEmpty(it.end_time)) {
                        val scheduleDialogBean2 = ScheduleDialogBean()
                        scheduleDialogBean2.conent = "\u5b8c\u6210\u65f6\u95f4"
                        scheduleDialogBean2.time = it.end_time
                        scheduleList.add(scheduleDialogBean2)
                    }
                    scheduleDialog!!.setSchedule(scheduleList)
                }
                /*
               repairs_status_tv工单状态
             */
                val left1Str = StringBuilder("\u5de5\u5355\u7f16\u53f7:\n")
                // Labels and values are built side by side, one line per row, so the two text
                // views line up. The completion row has no trailing newline.
                val right1Str = StringBuilder(it.id)
                right1Str.append("\n")

                repairs_status_tv.text = it.state

                left1Str.append("\u63d0\u4ea4\u65f6\u95f4:\n")
                right1Str.append(it.create_time).append("\n")

                // Unlike the progress list, these checks call isNotEmpty directly on the times.
                if (it.dispatch_time.isNotEmpty()) {
                    left1Str.append("\u6d3e\u5de5\u65f6\u95f4:\n")
                    right1Str.append(it.dispatch_time).append("\n")
                }
                if (it.end_time.isNotEmpty()) {
                    left1Str.append("\u5b8c\u6210\u65f6\u95f4:")
                    right1Str.append(it.end_time)

                }
                left_1_tv.text = left1Str.toString()
                right_1_tv.text = right1Str.toString()
                //是否显示按钮 评价
                if (1 == it.is_comment) {
                    // When a comment is still allowed, the button shows and the rating section is
                    // hidden. The comment block below runs afterwards and shows it again if a
                    // comment exists, so an existing comment wins.
                    bottom_bt.visibility = View.VISIBLE
                    rating_layout.visibility = View.GONE
                } else {
                    bottom_bt.visibility = View.GONE
                }

                //如果评价内容不为空
                it.comment?.let {
                    // The inner it is the comment, so content and create_time here come from the
                    // comment, not the work order.
                    rating_layout.visibility = View.VISIBLE
                    comment_content_tv.text = it.content
                    details_rating_bar.rating = it.star
                    mServiceAttitudeRatingBar.rating = it.response_speed
                    mResponseSpeedRatingBar.rating = it.service_attitude
                    mEffectServiceRatingBar.rating = it.effect_service
                    comment_create_time.text = it.create_time

                }

                //如果图片数据不空
                if (null != it.image) {
                    // The URLs are copied into a fresh list for the adapter. When image is null,
                    // the grid keeps whatever data it held before.
                    val urlStrList = ArrayList<Any>()
                    urlStrList.addAll(it.image)
                    appImageAdapter.setNewData(urlStrList)
                }

            }

        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            //对话框监听
            R.id.right_sure_tv -> {
                // Pressing the dialog's evaluate button shows the rating section and copies the
                // dialog's rating into the main bar, logging the value.
                rating_layout.visibility = View.VISIBLE
                details_rating_bar.rating = evaluateDialog!!.getRating()
                LogUtils.e(Config.getTag("平分"), evaluateDialog!!.getRating().toString())
            }
        }
    }


    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isCommentSuccess) {
            // Reloading after a successful comment refreshes is_comment and comment, so the
            // evaluate button hides and the submitted rating appears.
            requestData()
        }
    }
}
