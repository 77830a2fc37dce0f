/*
 * Shows one notice's title, time and HTML body, fetched by the id in the launching intent, and can
 * play an attached audio file. When type is 3 the request goes through OfficesPresenter, and the
 * reply arrives as raw JSON in onResultSuccess, which also stores the audio URL. For any other
 * type, IndexPst delivers a parsed NoticeAndNewsBean to onSuccess, which sets no audio. The
 * title-bar icon toggles MediaManager playback of soundurl, and onDestroy releases MediaManager.
 */
package com.zenlaria.tenement.ui.aty.homepager.announcement

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.index.home.NoticeAndNewsBean
import com.zenlaria.tenement.http.presenter.IndexPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.bean.AnnouncementDetailsBean
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter
import com.zenlaria.tenement.utils.MediaManager
import kotlinx.android.synthetic.main.activity_announcement_details.*

/**
 * 物业公告详情
 */
class AnnouncementDetailsAty : BaseAty(), OtherView<NoticeAndNewsBean> {

    // Notice id from the intent; it is -1 when the extra is absent and is sent as it stands to
    // either endpoint.
    private var id = 0
    // 3 selects the office-notice endpoint; any other value uses IndexPst.
    private var type = 1
    // Audio URL, filled only by the office-notice reply; while it is empty, tapping the icon does
    // nothing.
    private var soundurl = ""

    private lateinit var mPresenter: OfficesPresenter
    private lateinit var indexPst: IndexPst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_top_layout)
        center_tv1.text = "公告详情"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_announcement_details
    }

    override fun initializeData() {
        indexPst = IndexPst(this)
        mPresenter = OfficesPresenter(this)

        id = intent.getIntExtra("id", -1)
        type = intent.getIntExtra("type", 1)

        // A tap stops playback if it is running, otherwise it starts soundurl; completion also
        // calls stop, so the next tap plays again.
        title_right_iv.setOnClickListener {
            if (MediaManager.isPlaying()) {
                MediaManager.stop()
            } else {
                if (!TextUtils.isEmpty(soundurl)) {
                    MediaManager.playSound(this, soundurl,
                        MediaPlayer.OnCompletionListener { mp ->
                            Log.e("onCompletion", "播放完成")
                            MediaManager.stop()
                        })
                }
            }
        }
    }

    override fun requestData() {
        if (3 == type) {
            // The answer comes back through onResultSuccess, not onSuccess.
            mPresenter?.officeNoticeDetail(Config.getToken(), Config.getProjectId(), id.toString())
        } else {
            // Passing this as the OtherView routes the parsed result to onSuccess, or a failure to
            // onBeDefeated.
            indexPst.noticeDetail(id, this)
        }
    }

    override fun onSuccess(obj: NoticeAndNewsBean?) {
        hideProgress()
        if (obj == null) {
            return
        }
        details_title_tv.text = obj!!.data!!.title
        details_time_tv.text = obj!!.data!!.create_time
        // The HTML is loaded with a null base URL, so relative links in content have nothing to
        // resolve against.
        announcement_wv.loadDataWithBaseURL(null, obj!!.data!!.content, "text/html", "utf-8", null)
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        when {

            // Only replies whose URL contains this path are handled; any other URL falls through
            // the when with no effect.
            url.contains("office_notice/detail") -> {//公告详情
                val bean = GsonUtil.gsonToBean(json, AnnouncementDetailsBean::class.java)
                if (bean!!.data != null) {
                    details_title_tv.text = bean!!.data!!.title
                    details_time_tv.text = bean!!.data!!.create_time
                    announcement_wv.loadDataWithBaseURL(
                        null,
                        bean!!.data!!.content,
                        "text/html",
                        "utf-8",
                        null
                    )

                    soundurl = bean.data!!.file!!
                    // The voice icon is swapped in only when the notice carries an audio URL.
                    if (!TextUtils.isEmpty(soundurl)) {
                        title_right_iv.setImageResource(R.mipmap.imgv_voice_back)
                    }
                }
            }
        }
    }

    override fun onBeDefeated(`object`: Any?) {
        hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the shared player when the screen is destroyed, so audio started here stops with
        // it.
        MediaManager.release()
    }
}
