/*
 * Shows a vote's results as mixed rows. Type 1 is a result bar for one option; type 2 is a voter
 * with avatar and name. Each convert branch reads only the sub-bean for its own type. The bar rows
 * use the same layout and binding steps as the result rows in VoteDetailsAdapter.
 */
package com.zenlaria.tenement.adapter.homepager.vote

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.vote.percent.VotePercentBean

class VotePercentAdapter(list: List<VotePercentBean>) : BaseMultiItemQuickAdapter<VotePercentBean, BaseViewHolder>(list) {

    init {
        addItemType(1, R.layout.item_vote_details_pre)
        addItemType(2, R.layout.item_vote_percent_peoper)
    }

    override fun convert(helper: BaseViewHolder?, item: VotePercentBean?) {
        if (1 == item!!.itemType) {
            val progressBar = helper!!.getView<ProgressBar>(R.id.vote_progress_bar)
            val optionTv = helper.getView<TextView>(R.id.vote_option_tv)
            val myselecImg = helper.getView<ImageView>(R.id.my_select_iv)
            val percentTv = helper.getView<TextView>(R.id.percent_num_tv)
            // percent becomes the bar's progress directly, so it must be on the bar's max scale,
            // which is 100 unless the layout sets otherwise.
            progressBar.progress = item.detailsPrecentBean.percent
            optionTv.text = item.detailsPrecentBean.optionText
            myselecImg.visibility = View.GONE
            // The plain drawable and hidden marker are set first and replaced only for the user's
            // own choice, so recycled rows never keep a highlight.
            progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.vote_progress_2)
            if (item.detailsPrecentBean.isSelected) {
                progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.vote_progress_1)
                myselecImg.visibility = View.VISIBLE
            }
            // The count text comes from peopleNum, separate from the percent that drives the bar.
            percentTv.text = item.detailsPrecentBean.peopleNum
        } else if (2 == item.itemType) {
            val headIv = helper!!.getView<ImageView>(R.id.vote_per_header_iv)
            val nameTv = helper.getView<TextView>(R.id.vote_per_name_tv)
            // The avatar is loaded through loadRoundnessImage at 50dp converted to pixels for this
            // context.
            GlideUtils.loadRoundnessImage(item.percentHeadBean.headPic, DensityUtil.dip2px(mContext, 50f), headIv)
            nameTv.text = item.percentHeadBean.name
        }
    }
}
