/*
 * Binds one reply under a comment: a round avatar, the nickname, the creation time and the reply
 * text. Each field is copied straight from the reply bean with no formatting or empty check.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.people.PeopleDetailsBean

class CommentDetailsAdapter : BaseQuickAdapter<PeopleDetailsBean.DiscussBean.ReplyBean, BaseViewHolder>(R.layout.adapter_comment_details_layout) {
    override fun convert(helper: BaseViewHolder?, item: PeopleDetailsBean.DiscussBean.ReplyBean?) {
        helper!!.run {
            val headerIv = getView<ImageView>(R.id.head_iv)
            val nameTv = getView<TextView>(R.id.name_tv)
            val commentDayTv = getView<TextView>(R.id.title_tv)
            val commentTv = getView<TextView>(R.id.content_tv)

            // The avatar size is 64dp converted to pixels for this view's context. The `!!` throws
            // on a null item before any field is set.
            GlideUtils.loadRoundnessImage(item!!.avatar, DensityUtil.dip2px(headerIv.context, 64f), headerIv)
            nameTv.text = item.nickname
            commentDayTv.text = item.create_time
            commentTv.text = item.reply_content
        }
    }
}
