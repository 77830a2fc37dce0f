/*
 * Shows one discussion comment with its replies and lets the logged-in user reply to it or like
 * it. initializeData reads the "pid" extra and the user-info map, then builds the presenter and
 * the header view model. onCreate places that header above the reply list, and requestData fetches
 * the discussion. The parsed discussion comes back through onComplete, while the reply and like
 * results arrive as raw JSON in onResultSuccess. Keyboard callbacks swap the avatar for the send
 * button while typing.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.people.CommentDetailsAdapter
import com.zenlaria.tenement.bean.BaseBean
import com.zenlaria.tenement.bean.newmodule.people.PeopleDetailsBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.listener.CommentDetailsListener
import com.zenlaria.tenement.ui.aty.newmodule.people.view.HeadCommentDetailsViewModel
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.EPSoftKeyBoardListener
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_comment_details_layout.*

/**
 * 说明: 评论详情
 */
class CommentDetailsActivity : BaseAty(), EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener, View.OnClickListener, CommentDetailsListener {
    private val mAdapter = CommentDetailsAdapter()
    private lateinit var projectPst: SafetyPst
    private lateinit var mDetailsViewModel: HeadCommentDetailsViewModel
    private var uid = ""
    // User info from the application; it must contain "avatar" and "uid", or the !! reads below
    // throw.
    private lateinit var map: Map<String, String>
    private var pid = ""
    override fun getLayoutResId(): Int {
        return R.layout.activity_comment_details_layout
    }

    // Reads map and mDetailsViewModel, so both must already have been set by initializeData when
    // this body runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "评论详情"
        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        // The header is attached while still empty; setVaule fills it once the discussion response
        // arrives.
        mAdapter.addHeaderView(mDetailsViewModel.itemView)
        send_tv.setOnClickListener(this)
        GlideUtils.loadRoundnessImage(map.get("avatar")!!, DensityUtil.dip2px(this, 64f), user_avatar)
        setHideKeyboard(false)
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        pid = intent.getStringExtra("pid")
        map = application.userInfo
        uid = map.get("uid")!!
        mDetailsViewModel = HeadCommentDetailsViewModel(this)
        EPSoftKeyBoardListener.setListener(this, this)
        mDetailsViewModel.setCommentDetailsListener(this)
    }

    override fun requestData() {
        projectPst.adjacentDiscuss(uid, pid)
    }

    override fun keyBoardShow(height: Int) {
        if (user_avatar.visibility == View.VISIBLE) {
            user_avatar.visibility = View.GONE
        }
        if (send_tv.visibility == View.GONE) {
            send_tv.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        when (v.id) {
            R.id.send_tv -> {
                var content = editText_user.text.toString()
                // Empty text never reaches the server and only shows a tip; non-empty content is
                // sent with pid and uid.
                if (!TextUtils.isEmpty(content)) {
                    projectPst.adjacentCommentback(pid, uid, content, "2")
                } else {
                    showErrorTips("请输入评论内容!")
                }
            }
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)

    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (null == obj) return
        // Only the discussion request is handled here, and obj is expected to be an already parsed
        // DiscussBean.
        if (url!!.contains("Adjacent/discuss")) {
            var mBean = obj as PeopleDetailsBean.DiscussBean
            mDetailsViewModel.setVaule(mBean)
            // A null or empty reply list leaves the adapter's current data untouched.
            if (mBean.reply != null && mBean.reply.size > 0) {
                mAdapter.setNewData(mBean.reply)
            }
        }
    }

    // The comment last passed to commentClick; the like response in onResultSuccess updates this
    // object, so reading it before any click throws.
    private lateinit var mBean: PeopleDetailsBean.DiscussBean
    override fun commentClick(obj: Any?, type: Int) {
        if (null == obj) return
        mBean = obj as PeopleDetailsBean.DiscussBean
        // The id and the click type are both sent as strings.
        projectPst.adjacentPraise(uid, mBean.id.toString(), type.toString())
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Results matched by URL substring; both branches parse the JSON into BaseBean and treat
        // code 200 as success.
        if (url.contains("Adjacent/commentBack")) {
            val o = GsonUtil.gsonToBean(json, BaseBean::class.java)
            var mBean = o as BaseBean
            if (null != mBean && 200 == mBean.code) {
                // The success tip shows at once, while clearing the input and hiding the keyboard
                // wait 1000 ms.
                editText_user.postDelayed({
                    editText_user.setText("")
                    hideKeyboard(editText_user.windowToken)
                }, 1000)
                showErrorTips("评论成功,我们将尽快审核!")
            } else {
                showErrorTips(mBean.message)
            }
        } else if (url.contains("Adjacent/praise")) {
            val o = GsonUtil.gsonToBean(json, BaseBean::class.java)
            var mBean = o as BaseBean
            if (null != this.mBean && 200 == mBean.code) {
                // The like is applied locally without refetching, so a zan_num of 4 becomes 5 with
                // is_like "1", and the header is then redrawn through setVauleZan.
                this.mBean.is_like = "1"
                this.mBean.zan_num = this.mBean.zan_num + 1
                mDetailsViewModel.setVauleZan(this.mBean)
                showErrorTips("点赞成功")
            } else {
                showErrorTips(mBean.message)
            }
        }
    }

    // Mirrors keyBoardShow: the avatar comes back and the send button hides again.
    override fun keyBoardHide(height: Int) {
        if (user_avatar.visibility == View.GONE) {
            user_avatar.visibility = View.VISIBLE
        }
        if (send_tv.visibility == View.VISIBLE) {
            send_tv.visibility = View.GONE
        }
    }
}
