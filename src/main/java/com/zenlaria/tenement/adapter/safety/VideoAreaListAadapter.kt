/*
 * Binds each VideoAreaListBean to one list row by putting its title into the name text view and
 * loading its images URL into the image view through GlideUtils.
 */
package com.zenlaria.tenement.adapter.safety

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaListBean

class VideoAreaListAadapter : BaseQuickAdapter<VideoAreaListBean, BaseViewHolder>(R.layout.adapter_cideo_area_list) {

    override fun convert(helper: BaseViewHolder?, item: VideoAreaListBean?) {
        // Both parameters are force-unwrapped, so a null holder or item throws before anything in
        // the row is bound.
        val  name_tv=helper!!.getView<TextView>(R.id.name_tv)
        val  image_url=helper.getView<ImageView>(R.id.image_url)
        name_tv.text=item!!.title
        GlideUtils.urlFitCenter( item.images, 480, 800, image_url)

    }

}
