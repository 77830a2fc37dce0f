/*
 * Binds the header row of a comment-details list from one PeopleDetailsBean.DiscussBean: the
 * constructor inflates the layout and finds every view once, and setVaule fills them all.
 * setVauleZan redraws only the like icon and count. setVaule also stores the bean as the like
 * row's tag, and a tap on that row reads it back and passes it to the listener with code 2. So
 * setVaule and setCommentDetailsListener must both run before the row can be tapped.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people.view

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.people.PeopleDetailsBean
import com.zenlaria.tenement.listener.CommentDetailsListener

class HeadCommentDetailsViewModel : BaseViewHolder, View.OnClickListener {
    private lateinit var headIv: ImageView
    private lateinit var numberTv: TextView
    private lateinit var nameTv: TextView
    private lateinit var titleTv: TextView
    private lateinit var contentTv: TextView
    private lateinit var addllWrite: TextView
    private lateinit var zanLl: LinearLayout
    private lateinit var mCommentDetailsListener: CommentDetailsListener
    private lateinit var imageView: ImageView

    /**
     * Only the like row gets a click handler, with this class as the handler. All other views are
     * display-only.
     */
    constructor(context: Context) : super(View.inflate(context, R.layout.head_comment_details_view_layout, null)) {
        headIv = itemView.findViewById(R.id.head_iv)
        imageView = itemView.findViewById(R.id.imageView)
        numberTv = itemView.findViewById(R.id.number_tv)
        nameTv = itemView.findViewById(R.id.name_tv)
        titleTv = itemView.findViewById(R.id.title_tv)
        contentTv = itemView.findViewById(R.id.content_tv)
        addllWrite = itemView.findViewById(R.id.addll_write)
        zanLl = itemView.findViewById(R.id.zan_ll)
        zanLl.setOnClickListener(this)
    }


    fun setCommentDetailsListener(mCommentDetailsListener: CommentDetailsListener) {
        this.mCommentDetailsListener = mCommentDetailsListener
    }

    /**
     * Refreshes only the like state, so a like toggle does not reload the avatar or reset the
     * text.
     */
    fun setVauleZan(item: PeopleDetailsBean.DiscussBean) {
        // Only an is_like of exactly "0" shows the cancelled icon. Any other value, including
        // null, shows the liked icon.
        imageView.setImageResource(if (TextUtils.equals(item.is_like, "0")) R.mipmap.like_image_cancel else R.mipmap.like_image)
        numberTv.setText(item.zan_num.toString())
    }

    fun setVaule(item: PeopleDetailsBean.DiscussBean) {
        GlideUtils.loadRoundnessImage(item.avatar, DensityUtil.dip2px(headIv.context, 64f), headIv)
        // The tag is how onClick learns which comment was tapped.
        zanLl.tag = item
        nameTv.setText(if (TextUtils.isEmpty(item.nickname)) "" else item.nickname)
        titleTv.setText(if (TextUtils.isEmpty(item.create_time)) "" else item.create_time)
        contentTv.setText(if (TextUtils.isEmpty(item.content)) "" else item.content)
        imageView.setImageResource(if (TextUtils.equals(item.is_like, "0")) R.mipmap.like_image_cancel else R.mipmap.like_image)
        numberTv.setText(item.zan_num.toString())
        // A null reply list counts as zero replies.
        val size = if (item.reply == null) {
            0
        } else {
            item.reply.size
        }
        // The reply count is formatted into the string resource and parsed as HTML. API 24 and
        // later need the mode flag; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addllWrite.setText(Html.fromHtml(java.lang.String.format(itemView.getResources().getString(R.string.text_addll_write), size.toString()), Html.FROM_HTML_MODE_COMPACT))
        } else {
            addllWrite.setText(Html.fromHtml(java.lang.String.format(itemView.getResources().getString(R.string.text_addll_write), size.toString())))
        }
    }


    override fun onClick(v: View?) {
        v?.run {
            if (mCommentDetailsListener != null) {
                // The cast relies on setVaule having set the tag, since only zanLl routes clicks
                // here.
                val discussBean = v.tag as PeopleDetailsBean.DiscussBean
                mCommentDetailsListener.commentClick(discussBean, 2)
            }
        }
    }
}
