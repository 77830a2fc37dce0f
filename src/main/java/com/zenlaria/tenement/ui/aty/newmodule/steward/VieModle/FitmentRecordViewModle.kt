/*
 * Shows one renovation record in a list row: room info and description, plus a label and a
 * thumbnail grid of rejected drawings when the record has any. The thumbnails come from the nested
 * ImageListAdapter, which loads each drawing's URL with Glide. Tapping a thumbnail sends control
 * back to this holder's onItemClick. That method fills the shared ImageListUtlis list with every
 * drawing URL, then opens ImagePageActivity at the tapped index.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.FitmentRecordBean
import com.zenlaria.tenement.ui.aty.newmodule.steward.ImagePageActivity
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.time.ImageListUtlis

class FitmentRecordViewModle(context: Context):BaseViewHolder(View.inflate(context, R.layout.layout_fitment_record, null)),BaseQuickAdapter.OnItemClickListener {

    val addres: TextView = itemView.findViewById(R.id.addres_name) as TextView
    val content: TextView = itemView.findViewById(R.id.content_tv) as TextView
    val defeatedme: TextView = itemView.findViewById(R.id.defeated_name) as TextView
    val imageList: RecyclerView = itemView.findViewById(R.id.image_list) as RecyclerView
    private val imageAdapter: ImageListAdapter = ImageListAdapter()

    init {
        RecyclerViewUtils.setGridManager(imageList, 4)
        imageList.adapter = imageAdapter
        // The holder handles thumbnail taps itself, in onItemClick below.
        imageAdapter.setOnItemClickListener(this)
    }

    fun setVaule(bean: FitmentRecordBean) {
        addres.text = bean.room_info
        content.text = bean.description
        // The label and grid are shown only for a non-empty list; if the list is null or empty,
        // this code leaves their visibility alone.
        if (bean.rejected_drawing != null && bean.rejected_drawing.size>0){
            defeatedme.visibility = View.VISIBLE
            imageList.visibility = View.VISIBLE
            imageAdapter.setNewData(bean.rejected_drawing)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // URLs are collected in adapter order, so the tapped position is also an index into this
        // list; tapping the third thumbnail passes position 2, which points to the third URL.
        val list = mutableListOf<String>()
       imageAdapter!!.data.forEach {
           list.add(it.rejected_drawing)
       }
        // The shared list is cleared and refilled before the activity starts, so the viewer gets
        // this record's drawings and none left from an earlier tap.
        ImageListUtlis.setImageListUtlis()!!.list.clear()
        ImageListUtlis.setImageListUtlis()!!.list.addAll(list)
        val intent = Intent(imageList.context, ImagePageActivity::class.java)
        intent.putExtra("position",position)
        imageList.context.startActivity(intent)
    }
    class ImageListAdapter:BaseQuickAdapter<FitmentRecordBean.RejectedDrawing,BaseViewHolder>(R.layout.layout_adapter_decorate_drawing){
        override fun convert(helper: BaseViewHolder?, item: FitmentRecordBean.RejectedDrawing?) {
            val imageView = helper!!.getView(R.id.image_drawin) as ImageView
            val delete = helper.getView(R.id.delete_iv)as ImageView
            // INVISIBLE hides the delete icon but keeps its space in the cell layout.
            delete.visibility = View.INVISIBLE
            Glide.with(imageView.context).load(item!!.rejected_drawing).into(imageView)
        }
    }
}
