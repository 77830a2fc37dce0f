/*
 * Shows a three-column grid of picked drawing images, followed by an add-picture cell. The grid
 * starts with one empty MoreFileUploadBean, which the adapter draws as the add icon. Picked files
 * are inserted ahead of it. A tap on any cell asks the listener for ADD_PIC_TYPE, and the delete
 * icon on an image removes that entry from the adapter's data.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.common.MoreFileUploadBean
import com.zenlaria.tenement.ui.aty.newmodule.steward.RoomType
import com.zenlaria.tenement.utils.RecyclerViewUtils

/**装修图纸
 *
 * @ClassName AddDecorateViewModel
 */
class AddDecorateViewModel(context: Context) : BaseViewHolder(View.inflate(context, R.layout.view_model_add_decorate_layout, null)), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private lateinit var mAddApplyClick: AddApplyClick
    private val mAdapter: AddDecorateAdapter = AddDecorateAdapter()
   /**
    * Backing list for the placeholder entry. isAdapterNull appends to it again when the adapter is
    * empty.
    */
   private val localList:MutableList<MoreFileUploadBean> = mutableListOf()
    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        RecyclerViewUtils.setGridManager(recyclerView, 3)
        val bean = MoreFileUploadBean()
        localList.add(bean)
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(localList)
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this
    }

    fun setAddDecorateClickListener(click: AddApplyClick) {
        mAddApplyClick = click
    }

    /**
     * Restores the placeholder only when the adapter holds no items. For example, a size of 0
     * yields one empty entry showing the add icon, while any other size leaves the data untouched.
     */
    fun isAdapterNull() {
        if (mAdapter.data.size == 0) {
            val bean = MoreFileUploadBean()
            localList.add(bean)
            mAdapter.setNewData(localList)
        }
    }

    fun setAdapterData(localList: MutableList<MoreFileUploadBean>) {

        // Inserting at index 0 places the new images before the existing ones. With [placeholder]
        // and two new beans a and b, the grid becomes [a, b, placeholder].
        mAdapter.addData(0, localList)

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.getItem(position) as MoreFileUploadBean
        // Every cell, whether an image or the placeholder, reports ADD_PIC_TYPE, and the tapped
        // position is not passed on.
        mAddApplyClick.AddApplyClick(view, RoomType.ADD_PIC_TYPE)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = adapter!!.getItem(position) as MoreFileUploadBean
        when(view?.id){
            R.id.delete_iv->{
               if (mAdapter.data.size>0){
                   // Removes the entry by equality on the bean, then refreshes the whole grid
                   // rather than a single position.
                   mAdapter.data.remove(bean)
                   mAdapter.notifyDataSetChanged()
               }
            }
        }
    }

    class AddDecorateAdapter : BaseQuickAdapter<MoreFileUploadBean, BaseViewHolder>(R.layout.layout_adapter_decorate_drawing) {

        override fun convert(helper: BaseViewHolder?, item: MoreFileUploadBean?) {
            val drawingIv: ImageView = helper!!.getView(R.id.image_drawin)
            val deleteIv: ImageView = helper!!.getView(R.id.delete_iv)
            // An entry counts as a picked image only when localPath is non-empty. Otherwise it is
            // drawn as the add cell with its delete icon invisible, and an invisible view receives
            // no taps, so the placeholder cannot be deleted.
            if (item !=null&&!TextUtils.isEmpty(item.localPath)) {
                deleteIv.visibility=View.VISIBLE
                Glide.with(drawingIv.context).load(item.localPath).into(drawingIv)
            } else {
                deleteIv.visibility=View.INVISIBLE
                drawingIv.setImageResource(R.drawable.ic_add_pic)
            }
            // Registers delete_iv so that its taps reach onItemChildClick instead of onItemClick.
            helper.addOnClickListener(R.id.delete_iv)
        }

    }
}
