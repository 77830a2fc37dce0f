/*
 * Shows album images in a grid. A row with a filePath loads that image, and a row without one
 * shows the add-photo icon.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.people.AlbumBean

class AddGridViewAdapter : BaseQuickAdapter<AlbumBean, BaseViewHolder>(R.layout.prople_album_item) {

    override fun convert(helper: BaseViewHolder?, item: AlbumBean?) {
        helper!!.run {
            val imageView = getView<ImageView>(R.id.image)
            item!!.let {
                // A null or empty filePath falls to the add-photo icon. Setting the image in both
                // branches keeps a recycled view from showing the previous picture.
                if (!TextUtils.isEmpty(it.filePath)) {
                    GlideUtils.urlFitCenter(it.filePath, 480, 800, imageView)
                } else {
                    imageView.setImageResource(R.mipmap.marquee_add_photo)
                }
            }
        }
    }
}
