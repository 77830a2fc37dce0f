/*
 * Plays a monitoring video for one target and lists related entries in a grid below the player.
 * initializeData keeps the screen on, reads the target id and uid, and builds the PlayerView.
 * requestData then asks the presenter for details using targetId, uid and tid. Tapping a grid
 * entry stores that entry's tid and requests again, and onComplete sets the title, plays the
 * returned url and replaces the grid. Lifecycle, back and configuration callbacks are passed on to
 * the player.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.safety.VideoAreaListAadapter
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaDetailsBean
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaListBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_video_area_details_layout.*

class VideoAreaDetailsActivity : BaseAty(), BaseQuickAdapter.OnItemClickListener {

    private var targetId = 0
    // Empty until a grid entry is tapped, so the first request sends an empty tid.
    private var tid = ""
    private var uid = ""
    private var player: PlayerView? = null
    private lateinit var projectPst: SafetyPst
    // Created with the activity, so onCreate can attach it to the grid before any data arrives.
    private val mAdapter = VideoAreaListAadapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_video_box)
        RecyclerViewUtils.setGridManager(video_details)
        video_details.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
    }


    override fun initializeData() {
        getViewTreeObserver()
        projectPst = SafetyPst(this)
        targetId = intent.getIntExtra("id", 0)
        uid = intent.getStringExtra("uid")

        player = PlayerView(this)
            .setScaleType(0)
            .forbidTouch(true)
            .setForbidHideControlPanl(true)

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val mbean = adapter!!.getItem(position) as VideoAreaListBean
        tid= mbean.tid.toString()
        // Reuses the same request path as the first load, now carrying the tapped entry's tid.
        requestData()
    }

    override fun requestData() {
        // Without both a target id and a uid, no request is sent, and the player and grid stay
        // empty.
        if (targetId == 0 || TextUtils.isEmpty(uid)) {
            return
        }
        projectPst.monitorDetail(uid, targetId, tid)
    }

    /**
     * 保持屏幕常亮
     */
    @SuppressLint("InvalidWakeLockTag")
    fun getViewTreeObserver() {
        // The flag holds only while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        val bean = obj as VideoAreaDetailsBean
        title_tv3.text = bean.title
        // Playback restarts with the new url on every response, including responses after a grid
        // tap.
        player!!.setPlaySource(bean.url)
        player!!.startPlay()
        mAdapter.setNewData(bean.lists)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_video_area_details_layout
    }

    override fun onPause() {
        super.onPause()
        player?.onPause();
    }

    override fun onResume() {
        super.onResume()
        player?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        player?.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        player?.onConfigurationChanged(newConfig)
    }
}
