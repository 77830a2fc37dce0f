/*
 * Displays a titled grid of fitment-record images, with the column count chosen by the caller.
 * setVaule picks the mode. A value of 0 shows the record's drawing list and hides the personnel
 * text. Any other value shows cells built from the business licence and certification images and
 * makes the personnel text visible. The nested adapter loads each cell's image with a center crop.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.FitmentRecordBean
import com.zenlaria.tenement.utils.RecyclerViewUtils

class DecorateDrawingViewModle(context: Context, spanCount:Int):BaseViewHolder(View.inflate(context,R.layout.layout_decorate_drawing_view,null)) {
    private val mAdapter:DecorateDrawingAdapter= DecorateDrawingAdapter()
    private val nameTv: TextView = itemView.findViewById<TextView>(R.id.name_tv)
    private val personnelTv: TextView = itemView.findViewById<TextView>(R.id.personnel_tv)
    /**
     * Holds the qualification entries used by the non-zero mode of setVaule.
     */
    private val mList:MutableList<FitmentRecordBean.DrawingBean> = mutableListOf()

    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.decortate_list)
        RecyclerViewUtils.setGridManager(recyclerView,spanCount)
        recyclerView.adapter=mAdapter
    }

    fun setVaule(i: Int, bean: FitmentRecordBean) {
       // Only 0 selects the drawing mode; every other value, negative ones included, takes the
       // qualification branch.
       if (i==0){
           nameTv.text="装修图纸"
           mAdapter.setNewData(bean.drawing)
           personnelTv.visibility=View.GONE
       }else{
           nameTv.text="装修单位资质"
           // Each DrawingBean wraps one images value, so this branch adds two cells: the licence
           // first, then the certification.
           val bean1 = FitmentRecordBean.DrawingBean()
           bean1.images=bean.business_license
           mList.add(bean1)
           val bean2 = FitmentRecordBean.DrawingBean()
           bean2.images=bean.certifications
           mList.add(bean2)
            mAdapter.setNewData(mList)
           personnelTv.visibility=View.VISIBLE
       }

    }

    class DecorateDrawingAdapter : BaseQuickAdapter<FitmentRecordBean.DrawingBean, BaseViewHolder>(R.layout.layout_adapter_decorate_drawing){
        override fun convert(helper: BaseViewHolder?, item: FitmentRecordBean.DrawingBean?) {
            val imageView: ImageView = helper!!.getView(R.id.image_drawin)
            // The target size is 100 by 90 dp, converted to pixels for the view's screen density.
            // The item is asserted non-null.
            GlideUtils.urlCenterCrop(item!!.images,DensityUtil.dip2px(imageView.context,100F),DensityUtil.dip2px(imageView.context,90F),imageView)
        }

    }
}
