/*
 * Backs a grid of picked images that ends with an add button until nine images are present.
 * getItemCount adds one extra slot, getItemViewType and isShowAddItem mark that slot, and convert
 * draws either the add icon or a Glide thumbnail with a delete button, registering the matching
 * child click.
 */
package com.zenlaria.tenement.adapter.pic

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.utils.DataUtils

/**
 * size is the pixel edge given to Glide's override, so each thumbnail is decoded as a size by size
 * square.
 */
class ImagPathAdapter(private var size: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_grid_image_layout) {

    // 未满9张时末尾多出一个添加按钮
    override fun getItemCount() = if (data.size < 9) data.size + 1 else data.size

    /**
     * Example: with 3 images, positions 0 to 2 get type 2 and position 3, the add slot, gets type
     * 1; with 9 images no position reaches 9, so all are type 2.
     */
    override fun getItemViewType(position: Int) = if (isShowAddItem(position)) 0x0001 else 0x0002

    private fun isShowAddItem(position: Int): Boolean {
        val size = if (data.isEmpty()) 0 else data.size
        // -1 counts as the add slot because convert looks items up with data.indexOf, which yields
        // -1 for anything not in data, such as the empty extra slot.
        return position == size || -1 == position
    }

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        val itemImageView: ImageView = helper!!.getView(R.id.item_add_pic)
        val imageDelete: ImageView = helper.getView(R.id.delete_iv)
        // Items that are in data, duplicates included, resolve to a real index below data.size, so
        // only the extra slot takes the add branch.
        if (1 == getItemViewType(data.indexOf(item))) {
            itemImageView.setImageResource(R.drawable.ic_add_pic)
            imageDelete.visibility = View.GONE
            helper.addOnClickListener(R.id.item_add_pic)
        } else {
            imageDelete.visibility = View.VISIBLE
            // The delete icon is only shown and clickable on real images; the listener decides
            // which image to remove.
            helper.addOnClickListener(R.id.delete_iv)
            val request = RequestOptions()
                .centerCrop()
                .placeholder(R.color.colorAccent)
                .override(size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            // The item goes through DataUtils.getImagePath before loading, so data is typed Any
            // and left to that helper to turn into a path.
            Glide.with(mContext)
                .load(DataUtils.getImagePath(item!!))
                .apply(request)
                .into(itemImageView)
        }
    }
}
