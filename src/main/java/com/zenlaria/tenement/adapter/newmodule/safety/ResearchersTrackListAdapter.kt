package com.zenlaria.tenement.adapter.newmodule.safety

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.ResearchersTrackListBean

/**
 * Timeline list; line1 shows only on the first row, and line2 is hidden on the first row and
 * on the last row.
 */
class ResearchersTrackListAdapter : BaseQuickAdapter<ResearchersTrackListBean, BaseViewHolder>(R.layout.adapter_researchers_track_list_layout) {
    // Data position of the row being bound; marks the first and last row of the timeline
    private var position = 0
    override fun convert(helper: BaseViewHolder?, item: ResearchersTrackListBean?) {
        val dataTv = helper!!.getView<TextView>(R.id.data_tv)
        val imageView = helper.getView<ImageView>(R.id.img_iv)
        val line1 = helper.getView<View>(R.id.line1)
        val line2 = helper.getView<View>(R.id.line2)
        dataTv.text = item!!.face_time + "\n" + item.cn
        GlideUtils.urlCenterCrop(item.bkg_url, 0, 0, imageView)

        // position is the data position of this row, excluding header views.
        position = helper.layoutPosition - headerLayoutCount
        line1.visibility = if (position == 0) View.VISIBLE else View.GONE
        line2.visibility = if (position == 0) View.GONE else View.VISIBLE
        position++
        if (data.size == position) {
            line2.visibility = View.GONE
        }

    }
}
