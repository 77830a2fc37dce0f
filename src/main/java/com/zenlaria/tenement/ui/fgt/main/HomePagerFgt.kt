/*
 * Drives a home screen that loads an index payload for the current project and fills a header
 * image, a grid of tool shortcuts, a flipping notice headline and either an activity list or a
 * banner. initializeData reads the token, project id and screen sizes, and onActivityCreated wires
 * views that depend on them. requestData picks one of two presenter calls by Config.getMyType(),
 * and the result comes back through onSuccess or onBeDefeated. Clicks on views, grid cells and
 * list rows route to activities with a shared bundle that is reset before each use. Events with
 * isPlot, isToLogin or isEditTools update state and trigger a reload.
 */
package com.zenlaria.tenement.ui.fgt.main

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.kit.ListUtils
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.CommonToolsAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.index.home.ActivityBean
import com.zenlaria.tenement.bean.homepager.index.home.IndexOriginalBean
import com.zenlaria.tenement.bean.homepager.index.home.NoticeBean
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.presenter.IndexPst
import com.zenlaria.tenement.listener.ToolShipListener
import com.zenlaria.tenement.ui.aty.homepager.announcement.AnnouncementListAty
import com.zenlaria.tenement.ui.aty.homepager.community.CommunityAty
import com.zenlaria.tenement.ui.aty.homepager.community.CommunityListAty
import com.zenlaria.tenement.ui.aty.homepager.feedback.FeedbackAty
import com.zenlaria.tenement.ui.aty.homepager.handy.HandyServiceAty
import com.zenlaria.tenement.ui.aty.homepager.payment.PaymentCenterAty
import com.zenlaria.tenement.ui.aty.homepager.repairs.RepairsAty
import com.zenlaria.tenement.ui.aty.homepager.vote.VoteDetailsAty
import com.zenlaria.tenement.ui.aty.login.SelectCityAty
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ContributorsSeverFramentActivity
import com.zenlaria.tenement.ui.aty.newmodule.integral.IntegralShopActivity
import com.zenlaria.tenement.ui.aty.newmodule.people.PeopleListActivity
import com.zenlaria.tenement.ui.aty.newmodule.safety.EstatePlanActivity
import com.zenlaria.tenement.ui.aty.newmodule.steward.AddStewardProcessActivity
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.ui.offices.aty.event.CommunityEventsDetailsAty
import com.zenlaria.tenement.ui.offices.aty.event.EventNoticeAty
import com.zenlaria.tenement.ui.offices.aty.event.adapter.HomeEventAdapter
import com.zenlaria.tenement.ui.offices.aty.notice.NoticeDetailsAty
import com.zenlaria.tenement.ui.offices.aty.repairs.RepairsNewAty
import com.zenlaria.tenement.ui.offices.bean.NoticeInfo
import com.zenlaria.tenement.ui.offices.dialog.NoticeDialog
import com.zenlaria.tenement.ui.web.AppWebPagerAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.data.ToolsSkipUtils
import com.zenlaria.tenement.utils.glide.GlideImageLoader
import com.youth.banner.Banner

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own scroll listener, click listener, grid item listener and presenter callback, so
 * each of these paths ends in a method of this class.
 */
class HomePagerFgt : BaseFgt(), NestedScrollView.OnScrollChangeListener,
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OtherView<IndexOriginalBean> {
    companion object {
        @JvmStatic
        fun newInstance() = HomePagerFgt()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_pager
    }

    /**
     * Created in initializeData; requestData must not run before that, or the lateinit access
     * throws.
     */
    private lateinit var indexPst: IndexPst
    /**
     * Holds the login token and is only refreshed in initializeData and on an isToLogin event.
     */
    private var uid = ""
    /**
     * An empty value means no project is chosen, which makes requestData send the user to project
     * selection instead of loading.
     */
    private var projectId = ""
    /**
     * Screen width, reused as the header image width and as the scroll distance at which the title
     * bar becomes fully opaque.
     */
    private var w: Int = 0
    private var h: Int = 0
    private var bottomSize: Int = 0
    private val commonToolsAdapter by lazy { CommonToolsAdapter() }
    private val list: ArrayList<String> = ArrayList()
    private val homeEventAdapter by lazy { HomeEventAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(2131296824)
    }

    /**
     * Grid clicks are checked in a fixed order: a closed tool, then an external link, then an
     * attached activity, then known titles, then the shared title router. The first match returns,
     * so a tool with both a link and an activity always opens the link.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (adapter) {
            is CommonToolsAdapter -> {
                val item = commonToolsAdapter.getItem(position) ?: return

                // Status 0 marks a tool as not yet open; it shows a tip and goes no further.
                if (item.status == 0) {
                    showErrorTips("暂未开放")
                    return
                }

                if (!TextUtils.isEmpty(item.external_link)) {
                    // The bundle is shared across every navigation in this class, so it is cleared
                    // first to keep keys from an earlier click out of this one.
                    resetBundle()
                    bundle.putInt("dataType", 1)
                    bundle.putString("title", item.title)
                    bundle.putString("url", item.external_link)
                    startActivity(AppWebPagerAty::class.java, bundle)
                    return
                }

                if (item.activity != null) {
                    startActivity(item.activity)
                    return
                }

                // These titles are compared to exact strings from the data, so a renamed tool on
                // the server falls through to ToolsSkipUtils.
                if (item.title == "一键开门") {
                    // Opening the door is not done here; an event is posted and left to whichever
                    // subscriber handles isOpenDoor.
                    EventBus.getDefault().post(AllThingsEvent().apply {
                        isOpenDoor = true
                    })
                } else if (item.title == "安全卫视") {
                    startActivity(EstatePlanActivity::class.java)
                } else if (item.title == "装修管家") {
                    startActivity(AddStewardProcessActivity::class.java)
                } else if (item.title == "邻里圈") {
                    startActivity(PeopleListActivity::class.java)
                } else if (item.title == "积分商城") {
                    startActivity(IntegralShopActivity::class.java)
                }else if (item.title == "特约服务") {
                    startActivity(ContributorsSeverFramentActivity::class.java)
                } else {
                    // Any title not handled above goes to ToolsSkipUtils, which calls noPagerTips
                    // when it has no page for it.
                    ToolsSkipUtils.toolsSkip(item.title, context, object : ToolShipListener {
                        override fun noPagerTips() {
                            showRightTips("努力开发中，敬请期待")
                        }
                    })
                }

            }
        }
    }

    override fun initializeData() {
        indexPst = IndexPst(this@HomePagerFgt)
        // Values are read once here, so a later change in Config is only seen after an event
        // updates these fields.
        uid = Config.getToken()
        projectId = Config.getProjectId()
        Log.e("=====projectId=====", projectId)
        getView()!!.findViewById<TextView>(R.id.home_city_tv).text = Config.getProjectName()

        w = Settings.displayWidth
        // The header keeps a 3:2 ratio; a width of 1080 gives a height of 720.
        h = Settings.displayWidth * 2 / 3
        // One third of the width after 12dp is taken off; with a width of 1080 and dip2px
        // returning 36, each part is (1080 - 36) / 3 = 348.
        bottomSize = (Settings.displayWidth - DensityUtil.dip2px(context, 12f)) / 3

        for (i in 0..9) {
            list.add(i.toString())
        }
        getView()!!.findViewById<RecyclerView>(R.id.activity_rv).layoutManager = LinearLayoutManager(requireContext())
        getView()!!.findViewById<RecyclerView>(R.id.activity_rv).setHasFixedSize(true)
        getView()!!.findViewById<RecyclerView>(R.id.activity_rv).adapter = homeEventAdapter
        // The row type decides the target page and the bundle key. Type "1" passes the id as an
        // Int under "id", "2" as an Int under "aid", "3" as a String under "id", and other types
        // do nothing.
        homeEventAdapter.setOnItemClickListener { adapter, view, position ->
            val mtypex = (adapter.data[position] as ActivityBean).type
            Log.e("lxm", "mtypex=" + mtypex)
            if ("1" == mtypex) {//投票

                resetBundle()
                bundle.putInt("id", (homeEventAdapter.data[position] as ActivityBean).id)
                startActivity(VoteDetailsAty::class.java, bundle)

            } else if ("2" == mtypex) {//社群

                resetBundle()
                bundle.putInt("aid", (homeEventAdapter.data[position] as ActivityBean).id)
                startActivity(CommunityAty::class.java, bundle)

            } else if ("3" == mtypex) {//活动

                resetBundle()
                bundle.putString(
                    "id",
                    (homeEventAdapter.data[position] as ActivityBean).id.toString()
                )
                startActivity(CommunityEventsDetailsAty::class.java, bundle)
            }
        }
    }

    /**
     * Toggles views to match the user type before the request, so the layout changes even when the
     * request later fails.
     */
    override fun requestData() {

        if (TextUtils.isEmpty(projectId)) {
            selectProject()
            return
        }

        // Type "2" gets the activity list and "活动通知" and hides the live area, the banner and the
        // fourth button; onSuccess checks the same type to fill the matching view.
        if ("2" == Config.getMyType()) {
            getView()!!.findViewById<LinearLayout>(R.id.activity_ll).visibility = View.VISIBLE
            getView()!!.findViewById<LinearLayout>(R.id.live_ll).visibility = View.GONE
            getView()!!.findViewById<Banner>(R.id.community_banner).visibility = View.GONE
            getView()!!.findViewById<TextView>(R.id.home_tv2).text = "活动通知"
            getView()!!.findViewById<TextView>(R.id.home_tv4).visibility = View.GONE
            indexPst.officeHomeIndex(uid, projectId, this)
        } else {
            getView()!!.findViewById<LinearLayout>(R.id.activity_ll).visibility = View.GONE
            getView()!!.findViewById<LinearLayout>(R.id.live_ll).visibility = View.VISIBLE
            getView()!!.findViewById<Banner>(R.id.community_banner).visibility = View.VISIBLE
            getView()!!.findViewById<TextView>(R.id.home_tv2).text = "社区活动"
            getView()!!.findViewById<TextView>(R.id.home_tv4).visibility = View.VISIBLE
            indexPst.index(uid, projectId, this)
        }

    }

    /**
     * Used both when no project is set and when a failure comes back with an empty project id.
     */
    private fun selectProject() {
        showErrorTips("请选择项目")
        startActivity(SelectCityAty::class.java)
    }

    /**
     * topImage reads w and h, so initializeData has to have set them first; with zero values the
     * header image would be given zero size.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getView()!!.findViewById<NestedScrollView>(R.id.home_page_nsc).setOnScrollChangeListener(
            this
        )
        topImage()
        setClick()
        initCommonToolsRv()
    }

    private fun topImage() {
        //获取imageview的布局
        val lp = getView()!!.findViewById<ImageView>(R.id.city_logo_iv).layoutParams
        //设置布局的宽
        lp.width = w
        //设置布局的高
        lp.height = h
        //重新设置imageview的布局
        getView()!!.findViewById<ImageView>(R.id.city_logo_iv).layoutParams = lp
    }

    private fun setClick() {
        getView()!!.findViewById<TextView>(R.id.home_city_tv).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.home_tv1).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.home_tv2).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.home_tv3).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.home_tv4).setOnClickListener(this)
        getView()!!.findViewById<ViewFlipper>(R.id.home_headline_vf).setOnClickListener(this)
        getView()!!.findViewById<ImageView>(R.id.home_scan_iv).setOnClickListener(this)
        getView()!!.findViewById<ImageView>(R.id.home_search_iv).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.left_lin_layout).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.right_lin_layout).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.center_lin_layout).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.activity_more_tv).setOnClickListener(this)

    }

    private fun initCommonToolsRv() {
        // Five columns of tool cells.
        RecyclerViewUtils.setGridManager(getView()!!.findViewById<RecyclerView>(R.id.common_tools_rv),5)
        getView()!!.findViewById<RecyclerView>(R.id.common_tools_rv).adapter = commonToolsAdapter
        commonToolsAdapter.setOnItemClickListener(this)
    }

    /**
     * A null result only hides the progress and leaves all views as they were.
     */
    override fun onSuccess(obj: IndexOriginalBean?) {
        hideProgress()
        if (obj == null) {
            return
        }

        //头部图
        GlideUtils.urlCenterCrop(
            obj.data.advertising,
            w, h,
            getView()!!.findViewById(R.id.city_logo_iv)
        )
        //工具列表
        commonToolsAdapter.setNewData(
            DisposalDataUtils.indexToolsList(
                obj.data.tools_list
            )
        )
        //通知
        addView(obj.data.notice)

        // Type "2" shows activities in the list adapter; other types show them in the banner,
        // which is hidden when the list is empty.
        if ("2" == Config.getMyType()) {//物业
            homeEventAdapter
                .setNewData(obj.data.activity)
        } else {

            val activityList = obj.data.activity
            if (!ListUtils.isEmpty(activityList)) {
                // The banner is started only when there is data, and it advances every 3000 ms.
                getView()!!.findViewById<Banner>(R.id.community_banner)
                    .setImages(activityList)
                    .setImageLoader(GlideImageLoader())
                    .setDelayTime(3000)
                    .start()
                //轮播图点击
                getView()!!.findViewById<Banner>(R.id.community_banner).setOnBannerListener { position ->
                    activityList[position].apply {
                        resetBundle()
                        bundle.putInt("aid", id)
                        startActivity(CommunityAty::class.java, bundle)
                    }
                }
            }

            getView()!!.findViewById<Banner>(R.id.community_banner)?.apply {
                visibility = if (!ListUtils.isEmpty(activityList)) View.VISIBLE else View.GONE
            }

        }

        //设置公告唯一标示
        //设置社区公告，唯一id = id
        if (obj.data.tc_notice != null && obj.data.tc_notice.size > 0) {
            // Only the first popup notice is used; the rest of tc_notice is ignored.
            obj.data.tc_notice[0].apply {
                setMyNoticeId(this)
            }
        }
    }

    /**
     * The failure object is cast to LoginErrorBean, so any other type reaching this callback
     * throws a ClassCastException.
     */
    override fun onBeDefeated(obj: Any?) {
        hideProgress()
        val data = obj as LoginErrorBean
        // A 500 with no project is read as "no project chosen" rather than shown as an error.
        if (data.code == 500 && TextUtils.isEmpty(projectId)) {
            selectProject()
            return
        }
        showErrorTips(data.message)
        // Logout only happens when the message matches this exact text; other 500 errors just show
        // their message.
        if (data.code == 500 && data.message == "登录过期，请重新登录!") {
            tokenError()
        }
    }

    override fun onClick(p0: View?) {
        // Several buttons check Config.isLogin() first and send the user to login instead of the
        // target page.
        when (p0!!.id) {
            R.id.home_city_tv -> {//切换城市
                startActivity(SelectCityAty::class.java)
            }
            R.id.home_search_iv -> {//搜索
                showErrorTips("努力开发中，敬请期待")
            }
            R.id.home_scan_iv -> {//扫描二维码
                showErrorTips("努力开发中，敬请期待")
            }
            R.id.home_headline_vf -> {//公告页
                resetBundle()
                // The announcement list gets type 3 for type "2" users and type 1 for all other
                // users.
                if ("2" == Config.getMyType()) bundle.putInt("type", 3)
                else bundle.putInt("type", 1)
                startActivity(AnnouncementListAty::class.java, bundle)
            }
            R.id.home_tv1 -> {//缴费中心
                if (!Config.isLogin()) {
                    toLogin()
                    return
                }
                startActivity(PaymentCenterAty::class.java)
            }
            R.id.home_tv2 -> {//社区活动
                if (!Config.isLogin()) {
                    toLogin()
                    return
                }
                if ("2" == Config.getMyType()) startActivity(EventNoticeAty::class.java)
                else startActivity(CommunityListAty::class.java)
            }
            R.id.home_tv3 -> {//报事报修
                if (!Config.isLogin()) {
                    toLogin()
                    return
                }
                if ("2" == Config.getMyType()) startActivity(RepairsNewAty::class.java)
                else startActivity(RepairsAty::class.java)
            }
            R.id.home_tv4 -> {//业主反馈
                if (!Config.isLogin()) {
                    toLogin()
                    return
                }
                startActivity(FeedbackAty::class.java)
            }
            R.id.activity_more_tv -> {
                startActivity(EventNoticeAty::class.java)
            }

            R.id.right_lin_layout ->startActivity(HandyServiceAty::class.java)
            //积分商城
            R.id.center_lin_layout -> startActivity(IntegralShopActivity::class.java)
            //邻里圈
            R.id.left_lin_layout -> {
                if (!Config.isLogin()) {
                    toLogin()
                    return
                }
                // The neighbour list needs a room id; without one the user is sent to select a
                // city and project first.
                if(TextUtils.isEmpty(Config.getRoomId())){
                    startActivity(SelectCityAty::class.java)
                    return
                }
                startActivity(PeopleListActivity::class.java)
            }
        }
    }


    /**
     * Clears the flipper and adds one inflated headline per notice, so calling it again replaces
     * the old headlines rather than adding to them.
     */
    private fun addView(notice: MutableList<NoticeBean>?) {
        getView()!!.findViewById<ViewFlipper>(R.id.home_headline_vf).removeAllViews()
        for (i in notice!!) {
            val view = activity!!.layoutInflater.inflate(R.layout.home_pager_headline_layout, null)
            (view.findViewById<View>(R.id.headline_tv) as TextView).text = i.title
            getView()!!.findViewById<ViewFlipper>(R.id.home_headline_vf).addView(view)
        }
        getView()!!.findViewById<ViewFlipper>(R.id.home_headline_vf).startFlipping()
    }

    /**
     * p2 is the new vertical scroll offset; the title bar fades from clear to opaque over the
     * first w pixels.
     */
    override fun onScrollChange(
        p0: NestedScrollView?,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int
    ) {
        // At the top, or at a negative offset, the bar is fully clear.
        if (p2 <= 0) {
            getView()!!.findViewById<LinearLayout>(R.id.home_pager_title_layout)
                .setBackgroundColor(0)
        } else if (p2 < w) {
            //根据滑动距离计算透明度
            val scale: Float = p2.toFloat() / w.toFloat()
            val alpha: Float = 255 * scale

            //设置背景
            getView()!!.findViewById<LinearLayout>(R.id.home_pager_title_layout)
                .setBackgroundColor(Color.argb(alpha.toInt(), 149, 215, 211))
        } else {
            // Past w pixels the bar switches to the theme accent color instead of the fixed color
            // used in the fade.
            getView()!!.findViewById<LinearLayout>(R.id.home_pager_title_layout)
                .setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorAccent))
        }
    }

    /**
     * Only the first matching flag is handled, in the order isPlot, isToLogin, isEditTools.
     */
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isPlot) {
            getView()!!.findViewById<TextView>(R.id.home_city_tv).text =
                allThingsEvent.plotName
            // The field is updated before requestData, which reads projectId and not Config.
            projectId = allThingsEvent.projectId
            Log.e("=====项目id=====", projectId)

            // Every project field is saved to Config, so other screens and the next initializeData
            // see the new project.
            Config.setProjectName(allThingsEvent.plotName)
            Config.setProjectId(projectId)
            Config.setCityName(allThingsEvent.cityName)
            Config.setCityId(allThingsEvent.regionId)
            Config.setProjectId2(allThingsEvent.projectId2)
            Config.setRoomId(allThingsEvent.plotId)
            Config.setProjectPhone(allThingsEvent.servicePhone)
            // The saved type decides which layout and request the requestData call below uses.
            Config.setMyType(allThingsEvent.mtype)
            Config.setProjectNumber(allThingsEvent.project_number)
            Log.e("=====项目id2=====", allThingsEvent.projectId2)

            requestData()

        } else if (allThingsEvent.isToLogin) {
            uid = Config.getToken()
            requestData()
        } else if (allThingsEvent.isEditTools) {
            requestData()
        }
    }

    /**
     * The key is today's date as yyyy-MM-dd, a dash and the notice id, so the popup shows again
     * when either the day or the notice changes.
     */
    fun setMyNoticeId(infox: NoticeInfo) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val d1 = Date(System.currentTimeMillis()) //当前时间
        val myNotId = sdf.format(d1) + "-" + infox.id

        val localNotId = Config.getNoticeId()
        // The new key is saved before the compare, while localNotId still holds the key from the
        // last call.
        Config.setNoticeId(myNotId)
        if (TextUtils.isEmpty(localNotId) || localNotId != myNotId) {
            universalDialog(infox)
        }
    }

    private var noticeDialog: NoticeDialog? = null

    /**
     * Tapping the dialog passes all notice fields to the detail page as strings and then closes
     * the dialog.
     */
    private fun universalDialog(item: NoticeInfo) {
        noticeDialog = NoticeDialog(getActivity()!!)
        noticeDialog!!.setOnClickListener {
            resetBundle()
            bundle.putString("id", item.id)
            bundle.putString("create_time", item.create_time)
            bundle.putString("content", item.content)
            bundle.putString("title", item.title)
            bundle.putString("image", item.image)
            startActivity(NoticeDetailsAty::class.java, bundle)
            noticeDialog!!.dismiss()
        }

        // Text and image are set only after show.
        if (!noticeDialog!!.isShowing) {
            noticeDialog!!.show()
            noticeDialog!!.setTitlem("通知公告")
            noticeDialog!!.setNamem(item.title)
            noticeDialog!!.setTimem(item.create_time)
            noticeDialog!!.setContentm(item.content)
            noticeDialog!!.setImg(item.image)
        }

    }

}
