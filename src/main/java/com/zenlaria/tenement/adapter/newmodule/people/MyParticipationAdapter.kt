/*
 * Binds each MyParticipationBean into a recycled row of adapter_my_participation_layout.
 * BaseQuickAdapter calls convert for each row it shows, and convert fills the avatar, time,
 * nickname, period name and comment text. It then picks one of two layouts from the item's type
 * field: type "1" shows the reply block with an image and the content text, and any other type
 * shows the like block and a single reply line. Either way, the label is wrapped as "# label #",
 * merged with content through the text_write_name format string and parsed as HTML.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.text.Html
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
import com.zenlaria.tenement.bean.newmodule.people.MyParticipationBean

/**
 * 我参与的适配器
 */
class MyParticipationAdapter : BaseQuickAdapter<MyParticipationBean, BaseViewHolder>(R.layout.adapter_my_participation_layout) {

    /**
     * Both parameters are forced with !!, so a null holder or null item throws instead of leaving
     * the row blank.
     */
    override fun convert(helper: BaseViewHolder?, item: MyParticipationBean?) {
        val headIv = helper!!.getView<ImageView>(R.id.head_iv)
        val imageRevert = helper.getView<ImageView>(R.id.image_revert)
        val timeTv = helper.getView<TextView>(R.id.itme_tv)
        val nameTv = helper.getView<TextView>(R.id.name_tv)
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val zanLove = helper.getView<LinearLayout>(R.id.zan_love)
        val revertLl = helper.getView<LinearLayout>(R.id.revert_ll)
        val contentTv = helper.getView<TextView>(R.id.content_tv)
        val revertTv = helper.getView<TextView>(R.id.revert_tv)
        val revertOneTv = helper.getView<TextView>(R.id.revertOne_tv)
        GlideUtils.loadRoundnessImage(item!!.img, DensityUtil.dip2px(headIv.context,64f),headIv)
        timeTv.text=item.create_time
        nameTv.text=item.nickname
        titleTv.text=item.period_name
        contentTv.text=item.pinglun
        // TextUtils.equals returns false when type is null, so a missing type takes the like-block
        // branch below.
        if (TextUtils.equals("1",item.type)){
            zanLove.visibility=View.GONE
            revertLl.visibility=View.VISIBLE
            contentTv.visibility=View.VISIBLE
            GlideUtils.urlFitCenter(item.path_ios,480,800,imageRevert)
            revertTv.text= Html.fromHtml(String.format(revertTv.resources.getString(R.string.text_write_name),"# "+item.label_name+" #",item.content))
        }else{
            zanLove.visibility=View.VISIBLE
            revertOneTv.visibility=View.VISIBLE
            revertLl.visibility=View.GONE
            contentTv.visibility=View.GONE
            revertOneTv.text= Html.fromHtml(String.format(revertTv.resources.getString(R.string.text_write_name),"# "+item.label_name+" #",item.content))
        }
    }

}
