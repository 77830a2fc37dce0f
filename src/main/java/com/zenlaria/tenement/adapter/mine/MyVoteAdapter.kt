/*
 * Binds vote list items to item_vote_layout rows: the author's round avatar and nickname, the
 * creation time, an ongoing or closed badge, the title, up to two option labels, the end time and
 * a square picture. The badge comes from comparing the parsed end time with the current system
 * time from TimeUtils.
 */
package com.zenlaria.tenement.adapter.mine

import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.vote.list.VoteListBean
import com.zenlaria.tenement.utils.time.TimeUtils

class MyVoteAdapter : BaseQuickAdapter<VoteListBean, BaseViewHolder>(R.layout.item_vote_layout) {
    override fun convert(helper: BaseViewHolder?, item: VoteListBean?) {

        val voteUserHeadIv = helper!!.getView<ImageView>(R.id.vote_user_head_iv)
        val voteNameTv = helper.getView<TextView>(R.id.vote_name_tv)
        val voteTimeTv = helper.getView<TextView>(R.id.vote_time_tv)
        val voteStatusTv = helper.getView<TextView>(R.id.vote_status_tv)
        val voteTitleTv = helper.getView<TextView>(R.id.vote_title_tv)
        val supportCb = helper.getView<TextView>(R.id.support_cb)
        val noSupportCb = helper.getView<TextView>(R.id.no_support_cb)
        val voteEndTimeTv = helper.getView<TextView>(R.id.vote_end_time_tv)
        val votePicIv = helper.getView<ImageView>(R.id.vote_pic_iv)

        // INVISIBLE rather than GONE keeps the space of the option slots. They are hidden first so
        // a recycled row shows no options when items is empty.
        supportCb.visibility = INVISIBLE
        noSupportCb.visibility = INVISIBLE

        GlideUtils.loadRoundnessImage(item!!.auth.avatar, DensityUtil.dip2px(mContext, 50f), voteUserHeadIv)

        voteNameTv.text = item.auth.nickname

        voteTimeTv.text = item.created_at

        val systemTime = TimeUtils.getSystemTime()
        // An end time equal to the current time still counts as in progress.
        if (TimeUtils.timeUtils(item.end_time) >= systemTime) {
            voteStatusTv.setBackgroundResource(R.drawable.shape_vote_doing)
            voteStatusTv.text = "进行中"
        } else {
            voteStatusTv.setBackgroundResource(R.drawable.shape_vote_done)
            voteStatusTv.text = "已截止"
        }

        voteTitleTv.text = item.title

        if (!ListUtils.isEmpty(item.items)) {
            supportCb.visibility = VISIBLE
            supportCb.text = item.items[0].title
            // Only the first two items are shown: a single item fills just the first slot, and any
            // further items are ignored.
            if (item.items.size >= 2) {
                noSupportCb.visibility = VISIBLE
                noSupportCb.text = item.items[1].title
            }
        }

        voteEndTimeTv.text = "投票截止时间：${item.end_time}"

        // The picture is center-cropped to 90dp by 90dp, while the avatar above is drawn round at
        // 50dp.
        GlideUtils.urlCenterCrop(item.image, DensityUtil.dip2px(mContext, 90f), DensityUtil.dip2px(mContext, 90f), votePicIv)
    }
}
