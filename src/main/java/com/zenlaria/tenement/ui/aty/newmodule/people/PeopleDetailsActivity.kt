/*
 * Shows one neighbourhood post with its comment list, lets the user comment on it or praise the
 * post or a comment, and opens the replies screen for a tapped comment. initializeData sets the
 * user map, uid and the tid intent extra. requestData then fetches the details through SafetyPst,
 * and onComplete passes the result to the header view model and the adapter. Successful comment or
 * praise calls return through onResultSuccess, which clears the input or refetches and then posts
 * an AllThingsEvent flagged for the people list. The soft keyboard listener swaps the avatar and
 * the send button as the keyboard opens and closes.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.people.PeopleDetailsAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.people.PeopleDetailsBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.listener.CommentDetailsListener
import com.zenlaria.tenement.ui.aty.newmodule.people.view.HeadPeopleDetailsViewModel
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.EPSoftKeyBoardListener
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_people_details_layout.*
import org.greenrobot.eventbus.EventBus

class PeopleDetailsActivity : BaseAty(), EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener,CommentDetailsListener {
    private lateinit var projectPst: SafetyPst
    /**
     * Current user's info from the application; its uid and avatar entries are read with !!, so a
     * missing key throws.
     */
    private lateinit var map: Map<String, String>
    private lateinit var mHeadViewModel: HeadPeopleDetailsViewModel
    private val mAdapter = PeopleDetailsAdapter()
    private var uid = ""
    /**
     * Post id from the launching intent, sent with both the details request and the comment
     * request.
     */
    private var tid = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "帖子详情"
        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        // This line and the next need mHeadViewModel and map to be set by the time super.onCreate
        // returns; reading an unset lateinit throws.
        mAdapter.addHeaderView(mHeadViewModel.itemView)
        // The avatar is loaded round at 64 dp, converted to pixels for this screen's density.
        GlideUtils.loadRoundnessImage(map["avatar"]!!, DensityUtil.dip2px(this, 64F), user_avatar)
        send_tv.setOnClickListener(this)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setCommentDetailsListener(this)
        setHideKeyboard(false)
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        map = application.userInfo
        uid = map["uid"]!!
        tid = intent.getStringExtra("tid")
        mHeadViewModel = HeadPeopleDetailsViewModel(this)
        EPSoftKeyBoardListener.setListener(this, this)
        mHeadViewModel.setCommentDetailsListener(this)
    }

    override fun requestData() {
        projectPst.adjacentDetails(uid,tid)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_people_details_layout
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (obj !=null) {
            // Only the details response is handled; obj is cast to PeopleDetailsBean. The header
            // is always refreshed, but the list is replaced only when discuss is non-empty, so an
            // empty result leaves the previous comments shown.
            if (url!!.contains("Adjacent/details")) {
                val bean = obj as PeopleDetailsBean
                mHeadViewModel.setVaule(bean)
                if (bean.discuss!= null&&bean.discuss.size > 0){
                    mAdapter.setNewData(bean.discuss)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v != null){
            when(v.id) {
                R.id.send_tv -> {
                    val comment = editText_user.text.toString()
                    // Empty input shows a tip instead of calling the server; any other text, even
                    // spaces only, is sent with type "1".
                    if (!TextUtils.isEmpty(comment)){
                        projectPst.adjacentCommentback(tid, uid,comment,"1")
                    }else{
                        showErrorTips("请输入评论内容!")
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Adapter items are DiscussBean, so the tapped comment's id goes to CommentDetailsActivity
        // as pid, together with uid.
        val bean: PeopleDetailsBean.DiscussBean? = adapter!!.getItem(position) as PeopleDetailsBean.DiscussBean
        bean?.let {
            resetBundle()
            bundle.putString("pid",bean.id.toString())
            bundle.putString("uid",uid)
            startActivity(CommentDetailsActivity::class.java,bundle)
        }
    }

    // type 1 praises the post itself, type 2 praises a comment
    override fun commentClick(obj: Any?,type: Int) {
        // The type number is also sent as the praise type, and the cast depends on it: 1 expects
        // the whole PeopleDetailsBean, 2 a DiscussBean, and any other value does nothing.
        when(type){
            1 -> {
                val bean = obj as PeopleDetailsBean
                projectPst.adjacentPraise(uid, bean.id.toString(),type.toString())
            }
            2 -> {
                val bean = obj as PeopleDetailsBean.DiscussBean
                projectPst.adjacentPraise(uid, bean.id.toString(),type.toString())
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        val allThingsEvent = AllThingsEvent()
        if (url.contains("Adjacent/commentBack")){
            // Clearing the input, hiding the keyboard and posting the event wait 1000 ms, while
            // the success tip shows at once; unlike praise, this branch does not call requestData.
            editText_user.postDelayed({
                editText_user.setText("")
                hideKeyboard(editText_user.windowToken)
                allThingsEvent.isPeopleList = true
                EventBus.getDefault().post(allThingsEvent)
            },1000)
            showErrorTips("评论成功")
        }else if (url.contains("Adjacent/praise")){
            // After a praise the details are fetched again so the header and list are rebuilt from
            // the server; the event is posted 1000 ms later using the same AllThingsEvent
            // instance.
            requestData()
            showErrorTips("点赞成功")
            editText_user.postDelayed({
                allThingsEvent.isPeopleList = true
                EventBus.getDefault().post(allThingsEvent)
            },1000)
        }
    }

    override fun keyBoardShow(height: Int) {
        // Keyboard shown: avatar hidden, send button shown; the visibility checks make repeated
        // calls no-ops.
        if (user_avatar.visibility == View.VISIBLE){
            user_avatar.visibility = View.GONE
        }
        if (send_tv.visibility == View.GONE){
            send_tv.visibility = View.VISIBLE
        }
    }

    override fun keyBoardHide(height: Int) {
        // Keyboard hidden reverses keyBoardShow, restoring the avatar and hiding the send button.
        if (user_avatar.visibility == View.GONE){
            user_avatar.visibility = View.VISIBLE
        }
        if (send_tv.visibility == View.VISIBLE){
            send_tv.visibility = View.GONE
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isPeopleList){

        }
    }

}
