/*
 * Binds each PeopleListBean into a row of adapter_people_list_layout. The row shows avatar, time,
 * nickname, period name, content, a "# label" line, like and comment counts, and up to three
 * attached images. The image strip is hidden when imgs is null or empty. Otherwise three fixed
 * image slots are filled in list order.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.people.PeopleListBean

class PeopleListAdapter : BaseQuickAdapter<PeopleListBean, BaseViewHolder>(R.layout.adapter_people_list_layout) {


    override fun convert(helper: BaseViewHolder?, item: PeopleListBean?) {
        val headIv = helper!!.getView<ImageView>(R.id.head_iv)
        val image1 = helper.getView<ImageView>(R.id.imageView1)
        val image2 = helper.getView<ImageView>(R.id.imageView2)
        val image3 = helper.getView<ImageView>(R.id.imageView3)
        val likeImage = helper.getView<ImageView>(R.id.like_image)
        val timeTv = helper.getView<TextView>(R.id.itme_tv)
        val nameTv = helper.getView<TextView>(R.id.name_tv)
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val contentTv = helper.getView<TextView>(R.id.content_tv)
        val labelTv = helper.getView<TextView>(R.id.textView6)
        val likeTv = helper.getView<TextView>(R.id.like_tv)
        val commentTv = helper.getView<TextView>(R.id.comment_tv)
        val imageLl = helper.getView<LinearLayout>(R.id.image_ll)

        GlideUtils.loadRoundnessImage(
            item!!.avatar,
            DensityUtil.dip2px(headIv.context, 76f), headIv
        )
        timeTv.text = item.create_time
        nameTv.text = item.nickname
        titleTv.text = item.period_name
        contentTv.text = item.content
        // Unused slots are set INVISIBLE rather than GONE, so they keep their space. For example,
        // two images fill slots one and two, and slot three stays blank but still takes up room.
        if (item.imgs != null && item.imgs!!.size > 0) {
            imageLl.visibility = View.VISIBLE
            image1.visibility = if ( item.imgs!!.size > 0)View.VISIBLE else View.INVISIBLE
            image2.visibility = if (item.imgs!!.size > 1)View.VISIBLE else View.INVISIBLE
            image3.visibility = if (item.imgs!!.size > 2)View.VISIBLE else View.INVISIBLE
            // Images after the third have no slot and are ignored.
            for ((index,  image) in item.imgs.withIndex()) {
                when (index) {
                    0 -> GlideUtils.urlFitCenter(image.path,480,800,image1)
                    1 -> GlideUtils.urlFitCenter(image.path,480,800,image2)
                    2 -> GlideUtils.urlFitCenter(image.path,480,800,image3)
                }
            }
        } else {
            imageLl.visibility = View.GONE
        }
        // is_like "0" shows the cancelled icon; any other value, null included, shows the liked
        // icon.
        likeImage.setImageResource(if (TextUtils.equals(item.is_like,"0"))R.mipmap.like_image_cancel else R.mipmap.like_image )
        labelTv.text = "# " + item.label_name
        // Concatenating with an empty string always yields a String, so the text overload of
        // setText is the one used.
        likeTv.text = ""+item.praise_num
        commentTv.text = ""+item.pinglun_num
    }

}
