/*
 * Shows a screen for browsing every tool and editing the user's own tool shortcuts. initializeData
 * builds the adapters, the header with the horizontal my-tools list, the 20-column grid manager
 * and the drag helper. onCreate then wires these into the views. requestData asks IndexPst for the
 * tool data, which comes back through onComplete and fills both lists. The header's edit label
 * turns on edit mode, where taps add or remove tools and drags reorder the user's list; the finish
 * button sends the chosen ids through myTools, and onSuccess leaves edit mode and posts an
 * AllThingsEvent.
 */
package com.zenlaria.tenement.ui.aty.homepager

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.AppManager
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.AllToolsAdapter
import com.zenlaria.tenement.adapter.homepager.vote.AllMyToolsAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.tools.MyToolsBean
import com.zenlaria.tenement.bean.homepager.tools.ToolsOriginalBean
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.presenter.IndexPst
import com.zenlaria.tenement.listener.OnItemTouchListener
import com.zenlaria.tenement.listener.ToolShipListener
import com.zenlaria.tenement.manager.FullyGridLayoutManager
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ContributorsSeverFramentActivity
import com.zenlaria.tenement.ui.aty.newmodule.integral.IntegralShopActivity
import com.zenlaria.tenement.ui.aty.newmodule.people.PeopleListActivity
import com.zenlaria.tenement.ui.aty.newmodule.safety.EstatePlanActivity
import com.zenlaria.tenement.ui.aty.newmodule.steward.AddStewardProcessActivity
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.data.ToolsSkipUtils
import com.zenlaria.tenement.utils.item_touch.ItemTouchCallback

import java.util.Collections

import org.greenrobot.eventbus.EventBus

/**
 * 全部工具
 */
class AllToolsAty : BaseAty(), OnItemTouchListener, View.OnClickListener, OtherView<LoginErrorBean>,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    private lateinit var indexPst: IndexPst
    private lateinit var editTipsTv: TextView
    private lateinit var myToolsEditTv: TextView
    /**
     * Holds the header's my-tools list. The local of the same name in onCreate refers to the outer
     * grid instead, so code using this field always targets the header list.
     */
    private lateinit var allMyToolsRv: RecyclerView


    private lateinit var allToolsAdapter: AllToolsAdapter
    /**
     * Feeds the header list. Edit taps, drags and the finish button all read and change its data
     * directly, so its order is the order of ids sent to the server.
     */
    private var myToolsAdapter = AllMyToolsAdapter()
    /**
     * Starting backing list for allToolsAdapter, handed to it when the adapter is created in
     * initializeData.
     */
    private val list = ArrayList<MyToolsBean>()


    //编辑状态
    private var toolsEdit = false
    /**
     * Uses 20 spans per row so getSpanSize can mix widths: 5 spans gives four cells a row, and 4
     * spans gives five cells.
     */
    private lateinit var layoutManager: GridLayoutManager

    //用于拖动排序
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Reads layoutManager, allToolsAdapter and itemTouchHelper, which are lateinit and set only in
     * initializeData. That method must already have run, or these reads throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.aty_white)

        val rightBtn1: TextView = findViewById(R.id.center_tv1)
        rightBtn1.text = "日常服务"

        // The finish button starts hidden and is shown only while editing.
        findViewById<TextView>(R.id.right_tv1).visibility = View.GONE

        val nextTips: TextView = findViewById(R.id.right_tv1)
        nextTips.text = "完成"
        findViewById<TextView>(R.id.right_tv1).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

        // This local shadows the field and is found in the activity layout, so it is the outer
        // all-tools grid.
        val allMyToolsRv: RecyclerView = findViewById(R.id.all_my_tools_rv)
        allMyToolsRv.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.all_my_tools_rv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.all_my_tools_rv).adapter = allToolsAdapter


        //注意如果使用了HeaderAdapter或FootAdapter 需要在最外层邦定

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Subtracting one skips the header at adapter position 0. When no item comes back,
                // as for the header, the cell spans the whole row.
                val data = allToolsAdapter.getItem(position - 1)
                if (data != null) {
                    // Section titles (dataType 1) fill all 20 spans, a tool already in the user's
                    // list takes 4, and any other position takes 5.
                    if (data.dataType == 1) {
                        return 20
                    }
                    if (data.dataType == 2) {

                        //如果是自己已添加的常用工具，那占一个位置
                        if (data.toolItemBean.isMyTools)
                            return 4

                    }

                } else {

                    return 20
                }
                return 5
            }
        }

        allToolsAdapter.setOnItemChildClickListener(this)
        myToolsAdapter.setOnItemChildClickListener(this)

        allToolsAdapter.setOnItemClickListener(this)
        myToolsAdapter.setOnItemClickListener(this)

        // Goes through the field, so dragging is attached to the header's my-tools list and not
        // the outer grid; onMove does the reordering.
        itemTouchHelper.attachToRecyclerView(this.allMyToolsRv)

        findViewById<TextView>(R.id.right_tv1).setOnClickListener(this)
    }

    /**
     * Builds everything onCreate depends on. The header view holds the edit tips, the edit label
     * and the horizontal my-tools list.
     */
    override fun initializeData() {

        allToolsAdapter = AllToolsAdapter(list)
        val headView = layoutInflater.inflate(R.layout.aty_all_tools_header_layout, null)
        allToolsAdapter.setHeaderView(headView)

        editTipsTv = headView.findViewById(R.id.edit_tips_tv)
        myToolsEditTv = headView.findViewById(R.id.my_tools_edit_tv)
        myToolsEditTv.setOnClickListener(this)

        allMyToolsRv = headView.findViewById(R.id.all_my_tools_rv)
        allMyToolsRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        allMyToolsRv.adapter = myToolsAdapter

        indexPst = IndexPst(this)

        // Sets 20 columns to match the widths returned by getSpanSize.
        layoutManager = GridLayoutManager(this, 20)
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(this))
    }

    override fun requestData() {
        // The result arrives in onComplete.
        indexPst.homeTools(Config.getProjectId(), Config.getToken())
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_all_tools
    }


    /**
     *  处理点击事件
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Enters edit mode. It shows the tips and the finish button, hides the edit label,
            // lets both adapters show their edit icons and lays out the user's list as a
            // five-column vertical grid.
            R.id.my_tools_edit_tv -> {
                //进入编辑状态
                toolsEdit = true

                editTipsTv.visibility = View.VISIBLE
                findViewById<TextView>(R.id.right_tv1).visibility = View.VISIBLE
                myToolsEditTv.visibility = View.GONE

                myToolsAdapter.canEdit = toolsEdit
                allMyToolsRv.layoutManager = FullyGridLayoutManager(this, 5, RecyclerView.VERTICAL, false)

                allToolsAdapter.canEdit = toolsEdit
                allToolsAdapter.notifyDataSetChanged()
            }
            R.id.right_tv1 -> {

                // Joins the user's tool ids in their current order, each followed by a comma; for
                // example, ids 3 and 7 give "3,7,".
                val idSb = StringBuilder()
                myToolsAdapter.data.forEach { idSb.append(it.id).append(",") }
                Log.e("=====idSb=====", idSb.toString())

                // Drops the trailing comma before sending, so "9," goes out as "9", and an empty
                // string is sent as it is. The activity is the callback, so onSuccess or
                // onBeDefeated follows.
                indexPst.myTools(Config.getToken(), Config.getProjectId(),
                        if (!TextUtils.isEmpty(idSb) && idSb.isNotEmpty()) idSb.substring(0, idSb.length - 1) else idSb.toString(), this)
            }
        }
    }

    /**
     * 详情返回
     */
    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)

        // Assumes obj is a ToolsOriginalBean; any other type throws ClassCastException. user_tools
        // fill the header list, and DisposalDataUtils turns the whole bean into the grid's title
        // and tool rows.
        val bean = obj as ToolsOriginalBean
        myToolsAdapter.setNewData(bean.user_tools)

        allToolsAdapter.setNewData(DisposalDataUtils.disposalTools(bean))

        // The guide's last page clears Config.showNewerGuide, so the guide keeps appearing until
        // that page is tapped.
        if (Config.getShowNewerGuide()) {
            showGuiderView()
        }
    }

    /**
     * 修改结果
     */
    override fun onSuccess(returnBean: LoginErrorBean?) {
        // Undoes everything the edit branch of onClick set and returns the user's list to a single
        // horizontal row.
        hideProgress()
        showRightTips(returnBean!!.message)

        toolsEdit = false

        editTipsTv.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.right_tv1).visibility = View.GONE
        myToolsEditTv.visibility = View.VISIBLE

        myToolsAdapter.canEdit = toolsEdit
        allMyToolsRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        allToolsAdapter.canEdit = toolsEdit
        allToolsAdapter.notifyDataSetChanged()

        //发送eventbus 通知工具已修改
        val event = AllThingsEvent()
        // Tells EventBus subscribers through editTools that the user's tools changed.
        event.isEditTools = true
        EventBus.getDefault().post(event)
    }

    override fun onBeDefeated(msg: Any?) {
        hideProgress()
        // Edit mode stays on after a failure, so the finish button can be pressed again.
        showErrorTips("编辑失败")
    }


    /**
     * 用于删除或添加
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only taps on the edit icon count. In the user's list the icon removes that entry. In the
        // grid it appends the tapped tool's item to the end of the user's list without looking for
        // an existing copy, so tapping twice adds the tool twice.
        if (view!!.id == R.id.tools_edit_iv) {
            if (adapter is AllMyToolsAdapter) {
                adapter.data.removeAt(position)
                adapter.notifyItemRemoved(position)
            } else if (adapter is AllToolsAdapter) {

                //取出要添加的数据

                val data = allToolsAdapter.getItem(position) ?: return

                // Changes stay local until the finish button sends them.
                myToolsAdapter.data.add(data.toolItemBean.toolsOriginalItemBean)
                myToolsAdapter.notifyItemInserted(myToolsAdapter.itemCount - 1)
            }
        }
    }


    /**
     * 条目点击跳转
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps are ignored in edit mode, where the icons add and remove tools instead.
        if (adapter is AllToolsAdapter) {

            //处于编辑就直接返回
            if (toolsEdit) {
                return
            }

            val data = allToolsAdapter.getItem(position) ?: return
            //根据不同的状态进行跳转
            if (1 == data.dataType) {
                //标题
                return
            }
            // Door opening posts an openDoor event and closes every activity except MainActivity,
            // instead of opening a screen.
            if (data.toolItemBean.toolsOriginalItemBean.title == "一键开门") {
                //添加一个eventbus，区分是跳转还是开门
                val event = AllThingsEvent()
                event.isOpenDoor = true
                EventBus.getDefault().post(event)
                AppManager.getInstance().killOtherActivity(MainActivity::class.java)

                return
            }
            // These titles map straight to fixed screens. Any other title goes to ToolsSkipUtils,
            // whose noPagerTips callback shows a coming-soon tip.
            if (data.toolItemBean.toolsOriginalItemBean.title == "安全卫视") {
                startActivity(EstatePlanActivity::class.java)
                return
            }
            if (data.toolItemBean.toolsOriginalItemBean.title == "装修管家") {
                startActivity(AddStewardProcessActivity::class.java)
                return
            }
            if (data.toolItemBean.toolsOriginalItemBean.title == "邻里圈") {
                startActivity(PeopleListActivity::class.java)
                return
            }

            if (data.toolItemBean.toolsOriginalItemBean.title == "积分商城") {
                startActivity(IntegralShopActivity::class.java)
                return
            }
            if (data.toolItemBean.toolsOriginalItemBean.title == "特约服务") {
                startActivity(ContributorsSeverFramentActivity::class.java)
                return
            }
            ToolsSkipUtils.toolsSkip(data.toolItemBean.toolsOriginalItemBean.title, this, object : ToolShipListener {
                override fun noPagerTips() {
                    showRightTips("努力开发中，敬请期待")
                }
            })
        } else if (adapter is AllMyToolsAdapter) {

            //处于编辑就直接返回
            if (toolsEdit) {
                return
            }

            // The user's list holds tool items directly, so the title is read without the
            // toolItemBean wrapper; only door opening is handled specially here.
            val data = adapter.getItem(position)

            if (data != null) {

                if (data.title == "一键开门") {
                    //添加一个eventbus，区分是跳转还是开门
                    val event = AllThingsEvent()
                    event.isOpenDoor = true
                    EventBus.getDefault().post(event)
                    AppManager.getInstance().killOtherActivity(MainActivity::class.java)
                    return
                }

                ToolsSkipUtils.toolsSkip(data.title, this, object : ToolShipListener {
                    override fun noPagerTips() {
                        showRightTips("努力开发中，敬请期待")
                    }
                })
            }


        }
    }


    override fun onSwiped(position: Int) {

    }


    /**
     * 移动的时候
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        // Reordering happens only while editing. The swap changes the data list, and onClick later
        // sends the ids in that order.
        if (!toolsEdit) return
        Log.e("=====from=====", fromPosition.toString())
        Log.e("=====toto=====", toPosition.toString())
        Collections.swap(myToolsAdapter.data, fromPosition, toPosition)
        myToolsAdapter.notifyItemMoved(fromPosition, toPosition)
        Log.e("=====整理后的数据=====", myToolsAdapter.data.toString())
    }


    /**
     * 新手指导
     */
    private fun showGuiderView() {

        val enterAnimation = AlphaAnimation(0f, 1f)
        enterAnimation.duration = 300
        enterAnimation.fillAfter = true

        val exitAnimation = AlphaAnimation(1f, 0f)
        exitAnimation.duration = 300
        exitAnimation.fillAfter = true


        // Shows four guide pages, each dismissed by a tap anywhere. Because alwaysShow is set,
        // Config.showNewerGuide, cleared by the last page, is what stops the guide from repeating.
        NewbieGuide.with(this)
                .setLabel("page")//设置引导层标示区分多个页面引导层，不设置无法进行
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {

                    }

                    override fun onRemoved(controller: Controller?) {

                    }
                })
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.aty_newer_guider_1)
                        .setEverywhereCancelable(true))//任意地方消失
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.aty_newer_guider_2)
                        .setEverywhereCancelable(true))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.aty_newer_guider_3)
                        .setEverywhereCancelable(true))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.aty_newer_guider_4)
                        .setEverywhereCancelable(true).setOnLayoutInflatedListener { view, controller -> view.setOnClickListener { _ -> Config.setShowNewerGuide(false);controller.remove() } })
                .show()
    }



}
