/*
 * Binds notice entries into rows of item_announcement_layout: for each row, convert gets a
 * recycled holder and one NoticeNewListBean and copies its title, creation time and content
 * unchanged into three text views.
 */
package com.zenlaria.tenement.adapter.homepager.announcement

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.index.notice.NoticeNewListBean

class AnnouncementAdapter : BaseQuickAdapter<NoticeNewListBean, BaseViewHolder>(R.layout.item_announcement_layout){
    /**
     * Both the holder and the item are force-unwrapped, so a null in either throws
     * NullPointerException instead of leaving the row blank.
     */
    override fun convert(helper: BaseViewHolder?, item: NoticeNewListBean?) {
        val titleTv = helper!!.getView<TextView>(R.id.title_tv)
        val createTimeTv = helper.getView<TextView>(R.id.create_time_tv)
        val contentTv = helper.getView<TextView>(R.id.notice_content_tv)

        titleTv.text = item!!.title
        createTimeTv.text = item.create_time
        contentTv.text = item.content
    }
}
