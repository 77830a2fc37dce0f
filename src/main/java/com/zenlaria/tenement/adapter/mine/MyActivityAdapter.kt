/*
 * Binds community activity items to item_activity_layout rows: Glide loads the cover image, and
 * the title, address and application deadline fill two text views.
 */
package com.zenlaria.tenement.adapter.mine

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideApp
import com.brasaria.frame.utils.glide.GlideAutoSetPicWH
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.community.ActivityItemsListBean

class MyActivityAdapter : BaseQuickAdapter<ActivityItemsListBean, BaseViewHolder>(R.layout.item_activity_layout) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: ActivityItemsListBean?) {
        val atyMainIv = helper!!.getView<ImageView>(R.id.aty_main_iv)
        val atyTitleTv = helper.getView<TextView>(R.id.aty_title_tv)
        val atyOtherInfoTv = helper.getView<TextView>(R.id.aty_other_info_tv)

        // RESOURCE caching stores the decoded image rather than the source data, and ic_default
        // appears both while the image loads and when the load fails.
        GlideApp.with(mContext)
                .load(item!!.image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .listener(GlideAutoSetPicWH(atyMainIv))
                .into(atyMainIv)

        atyTitleTv.text = item.title
        // The info text has two lines, the address followed by the application end time, each
        // behind its own label.
        val stringBuilder = StringBuilder()
                .append("活动地址：").append(item.address).append("\n")
                .append("截止时间:").append(item.apply_end_time)
        atyOtherInfoTv.text = stringBuilder
    }

}
