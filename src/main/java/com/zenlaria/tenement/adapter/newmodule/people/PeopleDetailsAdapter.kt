/*
 * Renders the comment list of a topic. convert binds each DiscussBean to a row: author, time,
 * content, avatar, like icon and count. It also adds up to three reply lines, built as TextViews
 * at runtime inside revert_ll. Each row's like area carries its DiscussBean as its tag and sends
 * clicks to this adapter's onClick. onClick reads the tag back and hands it, with the value 2, to
 * the listener set through setCommentDetailsListener, so that setter has to run before any like
 * area is clicked.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.people.PeopleDetailsBean
import com.zenlaria.tenement.listener.CommentDetailsListener

/**
 * 话题详情的评论列表
 */
class PeopleDetailsAdapter : BaseQuickAdapter<PeopleDetailsBean.DiscussBean, BaseViewHolder>(R.layout.adapter_people_details_layout),View.OnClickListener {

    /**
     * Assigned only by setCommentDetailsListener and read only in onClick.
     */
    private lateinit var mCommentDetailsListener :CommentDetailsListener
    override fun convert(helper: BaseViewHolder?, item: PeopleDetailsBean.DiscussBean?) {
        val headIv = helper!!.getView<ImageView>(R.id.head_iv)
        val nameTv = helper.getView<TextView>(R.id.name_tv)
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val contentTv = helper.getView<TextView>(R.id.content_tv)
        val imageView = helper.getView<ImageView>(R.id.imageView)
        val numberTv = helper.getView<TextView>(R.id.number_tv)
        val relertTv = helper.getView<TextView>(R.id.relert_tv)
        val relertVg = helper.getView<LinearLayout>(R.id.relert_vg)
        val revertLl = helper.getView<LinearLayout>(R.id.revert_ll)
        val zanLove = helper.getView<LinearLayout>(R.id.zan_love)
        // Rows are recycled, so reply views added for an earlier item are cleared here before this
        // item's replies are appended.
        revertLl.removeAllViews()
        nameTv.text = item!!.nickname
        titleTv.text = item.create_time
        contentTv.text = item.content
        GlideUtils.loadRoundnessImage(
            item.avatar,
            DensityUtil.dip2px(headIv.context, 64f), headIv
        )
        // An is_like of "0" shows the cancelled icon; any other value, null included, shows the
        // liked icon.
        imageView.setImageResource(if (TextUtils.equals(item.is_like,"0"))R.mipmap.like_image_cancel else R.mipmap.like_image )
        numberTv.text = item.zan_num.toString()
        if (item.reply != null && item.reply.size > 0) {
            relertTv.text = "共有" + item.reply.size + "条回复>"
            relertVg.visibility = View.VISIBLE
            // The reply group shows for any non-empty list, but the count link appears only past
            // three replies. For example, 5 replies give three lines plus the link, while 2
            // replies give two lines and no link.
            relertTv.visibility = if (item.reply.size > 3) View.VISIBLE else View.GONE
            // Only indexes 0 to 2 produce a view, so later replies are skipped.
            for ((index, reply) in item.reply.withIndex()) {
                when (index) {
                    0, 1, 2 -> addReplyTextView(revertLl.context, reply, revertLl)
                }
            }
        } else {
            relertVg.visibility = View.GONE
        }
        // onClick casts this tag back to DiscussBean, so the tag and the click listener must sit
        // on the same view.
        zanLove.tag=item
        zanLove.setOnClickListener(this@PeopleDetailsAdapter)
    }

    fun setCommentDetailsListener(mCommentDetailsListener: CommentDetailsListener){
        this.mCommentDetailsListener=mCommentDetailsListener
    }

    override fun onClick(v: View?) {
        v?.let {
            if (mCommentDetailsListener != null) {
                var item=v.tag as PeopleDetailsBean.DiscussBean
                mCommentDetailsListener.commentClick(item,2);
            }
        }
    }

    /**
     * Formats nickname and reply_content into text_write_name, parses the result as HTML and
     * appends one wrap-content TextView to revertLl.
     */
    private fun addReplyTextView(context: Context, reply:PeopleDetailsBean.DiscussBean.ReplyBean, revertLl: LinearLayout) {
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        val textViewDynamic = TextView(context);
        textViewDynamic.layoutParams = params;
        // API 24 and up use the flag-taking Html.fromHtml overload; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textViewDynamic.text = Html.fromHtml(
                String.format(
                    context.resources.getString(R.string.text_write_name),
                    reply.nickname,
                    reply.reply_content
                ), Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            textViewDynamic.text = Html.fromHtml(
                String.format(
                    context.resources.getString(R.string.text_write_name),
                    reply.nickname,
                    reply.reply_content
                )
            )
        }
        revertLl.addView(textViewDynamic);
    }

}
