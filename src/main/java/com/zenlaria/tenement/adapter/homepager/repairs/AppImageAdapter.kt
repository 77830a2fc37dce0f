/*
 * Loads each repair-order image into a grid cell with Glide, using the pixel size passed in by the
 * caller for every request.
 */
package com.zenlaria.tenement.adapter.homepager.repairs

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.utils.DataUtils

//报修单展示图片适配器
class AppImageAdapter(private val size: Int) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_grid_image_layout) {

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        val itemAddPic = helper!!.getView<ImageView>(R.id.item_add_pic)
        // override(size) asks for a size-by-size image; the accent color shows until it loads, and
        // both source and transformed results are cached on disk.
        val options = RequestOptions().centerCrop().placeholder(R.color.colorAccent).override(size).diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(mContext).load(DataUtils.getImagePath(item!!)).apply(options).into(itemAddPic)
    }

}
