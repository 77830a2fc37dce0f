/*
 * Shows a live camera preview for one monitored area, with a grid of related areas beneath it. The
 * intent extras "id" and "uid" drive requestData, which calls SafetyPst.monitorDetail2. The result
 * arrives in onComplete as a VideoAreaDetailsBean. Its URL is played on the TextureView's surface
 * and its list refills the grid; tapping a grid item repeats the request with that item's tid.
 * mPlayerStatus is the state shared by the lifecycle, surface and player callbacks: pause stops
 * only a SUCCESS stream and marks it STOPPING, and resume restarts only from STOPPING. Digital
 * zoom gestures are enabled only after the player reports SUCCESS, and rotation switches between a
 * 250dp portrait frame and a full-screen landscape view.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.support.annotation.WorkerThread
import android.text.TextUtils
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.WindowManager

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hikvision.open.hikvideoplayer.CustomRect
import com.hikvision.open.hikvideoplayer.HikVideoPlayer
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.safety.VideoAreaListAadapter
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaDetailsBean
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaListBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.widget.play.PlayWindowContainer
import com.zenlaria.tenement.widget.play.PlayerStatus
import kotlinx.android.synthetic.main.activity_video_area_new_details_layout.*

import java.text.DecimalFormat
import java.text.MessageFormat

class VideoAreaNewDetailsActivity : BaseAty(), BaseQuickAdapter.OnItemClickListener,
    PlayWindowContainer.OnClickListener,
    PlayWindowContainer.OnDigitalZoomListener,
    PlayWindowContainer.OnDigitalScaleChangeListener,
    TextureView.SurfaceTextureListener, HikVideoPlayerCallback {

    /**
     * Layout that provides the synthetic view references used throughout, such as video_details,
     * frame_layout and texture_view.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_video_area_new_details_layout
    }


    /**
     * Wires the grid adapter, the play container's tap and zoom listeners, and the texture
     * listener, so that surface lifecycle events drive stopping and restarting the stream.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.color.transparent)
        // 更新recycleView属性
        RecyclerViewUtils.setGridManager(video_details)
        video_details.adapter = mAdapter
        mAdapter.onItemClickListener = this
        frame_layout.setOnClickListener(this)
        frame_layout.setOnDigitalListener(this)

        texture_view.surfaceTextureListener = this
    }

    override fun initializeData() {
        getViewTreeObserver()
        projectPst = SafetyPst(this)
        // A missing extra gives 0, and requestData then skips the request.
        videoId = intent.getIntExtra("id", 0)
        uid = intent.getStringExtra("uid")
        // The player is created only here; every later call uses mPlayer!!, so this must run
        // before any playback or zoom call. Hardware decoding and smart detection are switched
        // off.
        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer()
        mPlayer!!.setHardDecodePlay(false)
        mPlayer!!.setSmartDetect(false)
    }

    /**
     * tid is sent with the next detail request. The current stream and any open zoom are torn down
     * before the new area's details are requested.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.getItem(position) as VideoAreaListBean
        tid = item.tid.toString()
        resetExecuteState()
        requestData()
    }

    /**
     * If zoom is on, executeDigitalZoom toggles it off first. The stream is then stopped and zoom
     * gestures stay disallowed until onPlayerStatus reports SUCCESS again.
     */
    private fun resetExecuteState() {
        if (mDigitalZooming) {
            executeDigitalZoom()
        }
        mPlayer!!.stopPlay()
        frame_layout.setAllowOpenDigitalZoom(false) // 不允许电子放大
    }

    /**
     * A single tap toggles the auto-hiding overlay.
     */
    override fun onSingleClick() { // 单击事件
        if (auto_hide_view.isVisible) {
            auto_hide_view.hide()
        } else {
            auto_hide_view.show()
        }
    }

    override fun onDigitalZoomOpen() { // 打开电子放大
        executeDigitalZoom()
    }

    /**
     * 执行电子放大操作
     */
    private fun executeDigitalZoom() { // 处理电子放大事件
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            ToastUtils.showShort("没有视频在播放")
        }
        // Created lazily with one decimal place, so a scale of 2.37 is shown as "2.4X".
        if (decimalFormat == null) {
            decimalFormat = DecimalFormat("0.0")
        }
        // Opening only registers the scale listener and resets the label to "1.0X"; the zoom
        // itself is applied later through onDigitalRectChange. Closing unregisters the listener
        // and has the player close its zoom.
        if (!mDigitalZooming) {
            // 电子放大未开启，则开启
            frame_layout.setOnScaleChangeListener(this)
            ToastUtils.showShort("电子放大开启")
            mDigitalZooming = true
            digital_scale_text.setText(
                MessageFormat.format(
                    "{0}X",
                    decimalFormat!!.format(1.0)
                )
            )
        } else { // 电子放大开启，则关闭
            ToastUtils.showShort("电子放大关闭")
            mDigitalZooming = false
            this.frame_layout.setOnScaleChangeListener(null)
            mPlayer!!.closeDigitalZoom()
        }
    }

    /**
     * Pinching below 1, e.g. to 0.8, while zooming toggles zoom off; any scale of 1 or more
     * updates the label. decimalFormat is already set here, because this listener is registered
     * only inside executeDigitalZoom after the formatter is created.
     */
    override fun onDigitalScaleChange(scale: Float) {
        Log.i("TAG", "onDigitalScaleChange scale = $scale")
        if (scale < 1.0f && mDigitalZooming) { // 若缩放小于1，则表示关闭电子放大
            executeDigitalZoom()
        }

        if (scale >= 1.0f) {
            digital_scale_text.setText(
                MessageFormat.format(
                    "{0}X",
                    decimalFormat!!.format(scale.toDouble())
                )
            )
        }
    }

    /**
     * Hands the original and current visible rectangles to the player; a callback where either one
     * is null is ignored.
     */
    override fun onDigitalRectChange(oRect: CustomRect?, curRect: CustomRect?) {
        if (null != oRect && null != curRect) {
            mPlayer!!.openDigitalZoom(oRect, curRect)
        }
    }

    /**
     * The request needs a non-zero videoId and a non-empty uid. tid stays empty until a grid item
     * is tapped, and the reply is delivered to onComplete.
     */
    override fun requestData() {//区域详情
        if (videoId != 0 && !TextUtils.isEmpty(uid)) {
            projectPst.monitorDetail2(uid, videoId!!, tid)
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    fun getViewTreeObserver() {
        // Adds the window flag that keeps the screen on while this activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // The cast expects every completed request here to return a VideoAreaDetailsBean.
        val data = obj as VideoAreaDetailsBean
        // Kept so that surface restarts after pause replay the same stream.
        mUri = data.url
        center_tv1.text = data.title

        val texture1 = texture_view.surfaceTexture

        if (texture1 == null) {
            mPlayerStatus = PlayerStatus.STOPPING
        } else {
            startRealPlay(texture1, mUri)
        }
        mAdapter.setNewData(data.lists)
    }

    /**
     * TextureView can still report its surface as available after a pause, so the destroyed
     * handler is called directly to stop a playing stream.
     */
    override fun onPause() {
        super.onPause()
        if (texture_view.isAvailable) {
            Log.e("TAG", "onPause: onSurfaceTextureDestroyed")
            onSurfaceTextureDestroyed(texture_view.surfaceTexture)
        }
    }

    /**
     * Mirrors onPause; the handler restarts playback only when the status is STOPPING.
     */
    override fun onResume() {
        super.onResume()
        if (texture_view.isAvailable) {
            Log.e("TAG", "onResume: onSurfaceTextureAvailable")
            onSurfaceTextureAvailable(
                texture_view.surfaceTexture,
                texture_view.width, texture_view.height
            )
        }
    }

    /**
     * Only a successful stream is stopped and marked STOPPING, which is the state
     * onSurfaceTextureAvailable checks. Returning false tells TextureView not to release the
     * SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        if (mPlayerStatus == PlayerStatus.SUCCESS) { // 播放成功才需要停止
            mPlayerStatus = PlayerStatus.STOPPING
            mPlayer!!.stopPlay()
            Log.d("TAG", "onSurfaceTextureDestroyed: stopPlay")
        }
        return false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
    }
    /**
     * The first availability, while still IDLE, does nothing; initial playback starts from
     * onComplete, or here when the reply arrived before the surface was available.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        if (mPlayerStatus == PlayerStatus.STOPPING) {
            startRealPlay(texture_view.surfaceTexture, mUri)
            Log.d("TAG", "onSurfaceTextureAvailable: startRealPlay")
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
    }

    /**
     * Marks the status LOADING and shows the spinner. startRealPlay runs on a new thread, and an
     * immediate false result is reported through onPlayerStatus with lastError, just like an
     * asynchronous failure.
     */
    private fun startRealPlay(surface: SurfaceTexture, uri: String) {
        mPlayerStatus = PlayerStatus.LOADING
        progress_bar.visibility = View.VISIBLE
        result_hint_text.visibility = View.GONE
        mPlayer!!.setSurfaceTexture(surface)
        // 在子线程中开始预览
        Thread(Runnable {
            if (!mPlayer!!.startRealPlay(
                    uri, this
                )
            ) {
                onPlayerStatus(
                    HikVideoPlayerCallback.Status.FAILED,
                    mPlayer!!.lastError
                )
            }
        }).start()
    }

    @WorkerThread
    override fun onPlayerStatus(status: HikVideoPlayerCallback.Status, errorCode: Int) {
        // The callback can arrive off the main thread, so all view and status updates are posted
        // to the UI thread. Zoom gestures are allowed only for SUCCESS.
        runOnUiThread(Runnable {
            progress_bar.visibility = View.GONE
            frame_layout.setAllowOpenDigitalZoom(status == HikVideoPlayerCallback.Status.SUCCESS)
            when (status) {
                HikVideoPlayerCallback.Status.SUCCESS -> {
                    mPlayerStatus = PlayerStatus.SUCCESS
                    result_hint_text.visibility = View.GONE
                    texture_view.keepScreenOn = true
                }
                // The error code is shown in hex, so 255 appears as "ff".
                HikVideoPlayerCallback.Status.FAILED -> {
                    mPlayerStatus = PlayerStatus.FAILED
                    result_hint_text.visibility = View.VISIBLE
                    result_hint_text.setText(
                        MessageFormat.format(
                            "预览失败，错误码：{0}",
                            Integer.toHexString(errorCode)
                        )
                    )
                }
                // A streaming exception also stops the player, so the STOPPING restart path does
                // not apply afterwards.
                HikVideoPlayerCallback.Status.EXCEPTION -> {
                    mPlayerStatus = PlayerStatus.EXCEPTION
                    mPlayer!!.stopPlay()
                    result_hint_text.visibility = View.VISIBLE
                    result_hint_text.setText(
                        MessageFormat.format(
                            "取流发生异常，错误码：{0}",
                            Integer.toHexString(errorCode)
                        )
                    )
                }
                else -> {
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutViews()
    }
    /**
     * Portrait uses a 250dp frame with controls and system bars visible. Landscape fills the
     * screen height and hides both. Any other orientation leaves the layout unchanged.
     */
    private fun layoutViews() {
        val layoutParams = frame_layout.layoutParams
        if (ScreenUtils.isPortrait()) {
            showSystemUI()
            layoutParams.height = SizeUtils.dp2px(250f)
            showOrHideControlArea(true)
        } else if (ScreenUtils.isLandscape()) {
            hideSystemUI()
            showOrHideControlArea(false)
            layoutParams.height = ScreenUtils.getScreenHeight()
        }
    }
    private fun showOrHideControlArea(isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE
        ui_ll.visibility = visibility
        app_title_layout1.visibility = visibility
        // The bar style is reapplied when controls return, matching onCreate.
        if (isShow) {
            setBarStyle(R.color.transparent)
        }
    }
    private fun hideSystemUI() {
        val actionBar = supportActionBar
        actionBar?.hide()
        val window = window
        val decorView = window.decorView
        // Immersive sticky mode on KitKat and later keeps the bars hidden until the user swipes;
        // FLAG_FULLSCREEN is added on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
    /**
     * Reverses hideSystemUI: shows the action bar, resets the visibility flags and clears
     * FLAG_FULLSCREEN.
     */
    private fun showSystemUI() {
        val actionBar = supportActionBar
        actionBar?.show()

        val window = window
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private lateinit var projectPst: SafetyPst
    private val mAdapter: VideoAreaListAadapter = VideoAreaListAadapter()
    /**
     * 0 means no area id was passed, and no request is made.
     */
    private var videoId: Int = 0
    private var uid = ""
    private var tid = ""

    /**
     * 预览回放是否在播放
     */
    private var mPlayerStatus = PlayerStatus.IDLE
    /**
     * Last stream URL received, reused when the surface comes back.
     */
    private var mUri: String=""

    /**
     * 是否开启电子放大
     */
    private var mDigitalZooming = false
    private var mPlayer: HikVideoPlayer? = null
    /**
     * Created on the first zoom toggle and reused for every label.
     */
    private var decimalFormat: DecimalFormat? = null


}
