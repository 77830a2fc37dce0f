/*
 * Renders a vote's detail screen as one list of mixed rows. Each item's itemType picks both the
 * layout registered in init and the branch of convert that fills it. Type 1 is the header with
 * author, time, text and status; types 2 to 4 are pictures; 7 is a plain text row; 5 is a
 * selectable option; 6 is a result bar. Each branch reads only the sub-bean that belongs to its
 * type, so that sub-bean must be filled for every item of that type.
 */
package com.zenlaria.tenement.adapter.homepager.vote

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.vote.details.VoteDetailsBean

class VoteDetailsAdapter(list: List<VoteDetailsBean>) : BaseMultiItemQuickAdapter<VoteDetailsBean, BaseViewHolder>(list) {

    init {
        // Types 2, 3 and 4 share one picture layout and are bound by the same branch of convert.
        addItemType(1, R.layout.item_vote_details_title)
        addItemType(2, R.layout.item_vote_details_pic)
        addItemType(3, R.layout.item_vote_details_pic)
        addItemType(4, R.layout.item_vote_details_pic)
        addItemType(7, R.layout.item_text_layout)
        addItemType(5, R.layout.item_vote_details_option)
        addItemType(6, R.layout.item_vote_details_pre)
    }

    override fun convert(helper: BaseViewHolder?, item: VoteDetailsBean?) {
        if (1 == item!!.itemType) {
            val headIv = helper!!.getView<ImageView>(R.id.vote_head_iv)
            val nameTv = helper.getView<TextView>(R.id.vote_name_tv)
            val timeTv = helper.getView<TextView>(R.id.vote_time_tv)
            val contextTv = helper.getView<TextView>(R.id.vote_context_tv)
            val voteStatusTv = helper.getView<TextView>(R.id.vote_status_tv)
            val titleBean = item.detailsTitleBean
            // Only the exact string "1" gets the in-progress label and background. Any other
            // value, including null or empty, falls to the closed style.
            if (titleBean.status == "1") {
                voteStatusTv.setBackgroundResource(R.drawable.shape_vote_doing)
                voteStatusTv.text = "进行中"
            } else {
                voteStatusTv.setBackgroundResource(R.drawable.shape_vote_done)
                voteStatusTv.text = "已截止"
            }
            nameTv.text = item.detailsTitleBean.name
            timeTv.text = item.detailsTitleBean.time
            contextTv.text = item.detailsTitleBean.titleContext
            GlideUtils.loadImage(item.detailsTitleBean.header, DensityUtil.dip2px(mContext, 50f), headIv)
        } else if (2 == item.itemType || 3 == item.itemType || 4 == item.itemType) {
            val picIv = helper!!.getView<ImageView>(R.id.vote_pic_iv)
            val picLin = helper.getView<FrameLayout>(R.id.pic_layout)
            // The frame is sized to the bean's w and h as pixel values, and the same numbers go to
            // Glide as the crop size. For example, w=300 and h=200 give a 300x200 px frame holding
            // a center-cropped image.
            val fl_params = picLin.layoutParams
            fl_params.width = item.detailsPicBean.w
            fl_params.height = item.detailsPicBean.h
            picLin.layoutParams = fl_params
            GlideUtils.urlCenterCrop(item.detailsPicBean.picUrl, item.detailsPicBean.w, item.detailsPicBean.h, picIv)
        } else if (7 == item.itemType) {
            val textTv = helper!!.getView<TextView>(R.id.item_text_tv)
            textTv.setBackgroundColor(Color.WHITE)
            textTv.text = item.detailsOptionTypeBean.typeText
        } else if (5 == item.itemType) {
            val optionImg = helper!!.getView<ImageView>(R.id.vote_option_select_iv)
            val optionText = helper.getView<TextView>(R.id.vote_option_context_tv)
            // The icon is set in both branches, so a recycled option row always reflects this
            // item's isSelect.
            if (item.detailsOptionBean.isSelect) {
                optionImg.setImageResource(R.drawable.ic_selected)
            } else {
                optionImg.setImageResource(R.drawable.ic_un_selected)
            }
            optionText.text = item.detailsOptionBean.optionText
        } else if (6 == item.itemType) {
            val progressBar = helper!!.getView<ProgressBar>(R.id.vote_progress_bar)
            val optionTv = helper.getView<TextView>(R.id.vote_option_tv)
            val myselecImg = helper.getView<ImageView>(R.id.my_select_iv)
            val percentTv = helper.getView<TextView>(R.id.percent_num_tv)
            // percent is used directly as the bar's progress, so it must be on the bar's max
            // scale. That is 100 by default unless the layout sets another max.
            progressBar.progress = item.detailsPrecentBean.percent
            optionTv.text = item.detailsPrecentBean.optionText
            myselecImg.visibility = View.GONE
            // The plain drawable and hidden marker are applied first and replaced only for the
            // user's own choice, so a recycled row does not keep another row's highlight.
            progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.vote_progress_2)
            if (item.detailsPrecentBean.isSelected) {
                progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.vote_progress_1)
                myselecImg.visibility = View.VISIBLE
            }
            // The text beside the bar comes from peopleNum, not from percent.
            percentTv.text = item.detailsPrecentBean.peopleNum
        }
    }
}
