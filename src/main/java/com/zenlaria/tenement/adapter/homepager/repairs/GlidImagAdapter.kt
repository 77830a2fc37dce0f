/*
 * Backs a picture picker grid that holds the chosen media plus a trailing add tile while fewer
 * than nine are chosen. getItemCount adds the extra slot, getItemViewType marks it as type 1, and
 * convert draws either the add icon or the chosen image with a delete button. Both buttons are
 * child click targets for the host.
 */
package com.zenlaria.tenement.adapter.homepager.repairs

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.utils.DataUtils
import com.luck.picture.lib.entity.LocalMedia

class GlidImagAdapter(private val size: Int) : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_grid_image_layout) {
    override fun getItemCount(): Int {
        // Example: 3 picked gives 4 cells, the last being the add tile; at 9 the tile disappears.
        return if (data.size < 9) {
            data.size + 1
        } else {
            data.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowAddItem(position)) { //判断是否是加号位置
            1
        } else {
            2
        }
    }

    //判断是否是加号位置
    private fun isShowAddItem(position: Int): Boolean {
        // -1 also counts as the add slot; convert passes -1 when its item is not found in data.
        return position == data.size || -1 == position
    }

    override fun convert(helper: BaseViewHolder?, item: LocalMedia?) {
        val itemAddPic = helper!!.getView<ImageView>(R.id.item_add_pic)
        val deleteIv = helper.getView<ImageView>(R.id.delete_iv)

        if (1 == getItemViewType(data.indexOf(item))) {
            itemAddPic.setImageResource(R.drawable.ic_add_pic)
            deleteIv.visibility = View.GONE
            helper.addOnClickListener(R.id.item_add_pic)
        } else {
            deleteIv.visibility = View.VISIBLE
            helper.addOnClickListener(R.id.delete_iv)
            val options = RequestOptions().centerCrop().placeholder(R.color.colorAccent).override(size).diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(mContext).load(DataUtils.getLastPath(item!!)).apply(options).into(itemAddPic)
        }
    }
}
