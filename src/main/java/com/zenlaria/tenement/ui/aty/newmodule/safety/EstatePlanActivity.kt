/*
 * Shows the current group's site plan as an image with clickable dots and opens related screens
 * from it. requestData sends uid, projectId and roomId to monitorIndex once both ids are set.
 * onComplete loads the plan image and adds the axis dots after the dot layout reports it is ready.
 * Tapping a dot opens VideoAreaListActivity for that area, the title's right button opens the
 * track screen, and refresh_tv opens LiftPaymentAty. An AllThingsEvent for a group switch stores
 * the new roomId and repeats the request.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.safety.EstatePlanBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.widget.ImageDotLayout

import kotlinx.android.synthetic.main.activity_estate_plan_layout.*

class EstatePlanActivity : BaseAty(), ImageDotLayout.OnIconClickListener, ImageDotLayout.OnImageClickListener {

    private lateinit var projectPst: SafetyPst
    private var uid: String = ""
    private var projectId: String = ""
    // Empty until an AllThingsEvent supplies one; it is sent with every monitorIndex call.
    private var roomId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.back_layout)
        center_tv1.text = "安全卫视"
        right_tv1.text = "人员轨迹"
        right_tv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.track_imag, 0, 0, 0)
        center_tv1.setTextColor(Color.parseColor("#323330"))
        right_tv1.setTextColor(Color.parseColor("#323330"))
        add_point.setOnIconClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initializeData() {
        projectPst = SafetyPst(this)
        // uid must exist in the user info map, because a missing entry throws here.
        uid = application.userInfo["uid"]!!
        projectId = Config.getProjectId2()
        goup_tv.text = "当前组团： " + Config.getProjectName()
        // Both views route to refrsh, which tells them apart by view id.
        refresh_tv.setOnClickListener(this::refrsh)
        right_tv1.setOnClickListener(this::refrsh)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_estate_plan_layout
    }

    override fun requestData() {
        // If uid or projectId is empty, no request is made and the plan stays as it is.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(projectId)) {
            add_point.setReadyListene(true)
            projectPst.monitorIndex(uid, projectId, roomId)
        }
    }

    fun refrsh(v: View) {
        when (v!!.id) {
            R.id.right_tv1 -> {
                resetBundle()
                bundle.putString("projectId", projectId)
                startActivity(ResearchersTrackActivity::class.java, bundle)
            }
            R.id.refresh_tv -> {
                resetBundle()
                bundle.putInt("selectType", 2)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
        }
    }

    override fun onIconClick(v: View?) {

        // Each dot carries its AxisBean as the view tag; its id and title go on as aid and title,
        // along with this screen's uid.
        val bean = v!!.tag as EstatePlanBean.AxisBean
        resetBundle()
        bundle.putInt("aid", bean.id)
        bundle.putString("uid", uid)
        bundle.putString("title", bean.title)
        startActivity(VideoAreaListActivity::class.java, bundle)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        val bean = obj as EstatePlanBean
        add_point.setImage(bean.images)
        add_point.visibility = View.VISIBLE
        // The dots are added inside the ready callback rather than right after setImage, so
        // addIconList runs only after the layout signals it is ready for the new image.
        add_point.setOnLayoutReadyListener(object : ImageDotLayout.OnLayoutReadyListener {
            override fun onLayoutReady() {
                add_point.addIconList(bean.axis)
            }
        })
    }

    // Any failed request ends the progress display, hides the plan and reports that the group has
    // no plan configured.
    override fun onExceptions(exception: Throwable?) {
        hideProgress()
        add_point.visibility = View.INVISIBLE
        showErrorTips("此组团暂未配置安全卫视")
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        add_point.setImage("")
        // o is asserted non-null, and its message is shown as the error.
        showErrorTips(o!!.message)
    }

    override fun onImageClick(bean: EstatePlanBean.AxisBean?) {
        add_point.addIcon(bean)
    }

    // Clears the dots the layout holds once the screen is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        add_point.removeAllIcon()
    }

    @SuppressLint("SetTextI18n")
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Acts only when isRoom is false. The label shows room_info, and requestData reloads with
        // the new roomId, still subject to its uid and projectId check.
        if (!allThingsEvent.isRoom) { //切换组团
            this.roomId = allThingsEvent.roomId
            goup_tv.text = "当前组团： " + allThingsEvent.room_info
            requestData()
        }
    }
}
