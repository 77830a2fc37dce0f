/*
 * Renders the user's own rental and sale listings in item_my_sale_layout rows. convert first fills
 * the title, publish time and status text. It then picks the description by genre and the price
 * format by type, and last resets and shows the action buttons that match the listing's state.
 * Clicks on the edit, status and delete views are registered as child clicks, so the host handles
 * them through the adapter's item-child click listener.
 */
package com.zenlaria.tenement.adapter.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Settings
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.rent.MyRentalSaleItemBean
import com.shehuan.niv.NiceImageView

class MySaleAdapter(context: Context) : BaseQuickAdapter<MyRentalSaleItemBean, BaseViewHolder>(R.layout.item_my_sale_layout) {
    private var size: Int = (Settings.displayWidth - DensityUtil.dip2px(context, 48f)) * 2 / 3

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MyRentalSaleItemBean?) {
        val rentIv1 = helper!!.getView<NiceImageView>(R.id.rent_iv1)
        val rentIv2 = helper.getView<NiceImageView>(R.id.rent_iv2)
        val rentIv3 = helper.getView<NiceImageView>(R.id.rent_iv3)
        val houseIssueTimeTv = helper.getView<TextView>(R.id.house_issue_time_tv)
        val houseStatusTv = helper.getView<TextView>(R.id.house_status_tv)
        val editHouseTv = helper.getView<TextView>(R.id.edit_house_tv)
        val soldOutTv = helper.getView<TextView>(R.id.sold_out_tv)
        val deleteHouseTv = helper.getView<TextView>(R.id.delete_house_tv)
        val rentPicNumTv = helper.getView<TextView>(R.id.rent_pic_num_tv)
        val houseNameTv = helper.getView<TextView>(R.id.house_name_tv)
        val houseDescribeTv = helper.getView<TextView>(R.id.house_describe_tv)
        val otherInfoTv = helper.getView<TextView>(R.id.other_info_tv)
        val rentPriceTv = helper.getView<TextView>(R.id.rent_price_tv)
        houseNameTv.text = item!!.title
        houseIssueTimeTv.text = "发布时间：" + item.created_at
        houseStatusTv.text = item.statusText
        // This is set back to visible on every bind because the non-1 genre branch hides it and
        // holders are recycled.
        otherInfoTv.visibility = VISIBLE

        // Genre 1 shows rooms, halls and floor area, so 3, 2 and 89 give "3室2厅  89 ㎡"; any other
        // genre shows the space number instead.
        if (1 == item.genre) {
            houseDescribeTv.text = item.room_num.toString() + "室" + item.hall_num + "厅  " + item.building_area + " ㎡"
        } else {
            houseDescribeTv.text = "车位编码：" + item.space_num
            otherInfoTv.visibility = GONE
        }
        // 销售与出租的显示不同
        if (item.type == 1) {
            otherInfoTv.text = item.rent_type
            rentPriceTv.text = item.rent + "元/月"
        } else {
            otherInfoTv.text = item.orientation
            rentPriceTv.text = (item.sale_price + "万")
        }
        // 隐藏图片
        rentIv1.visibility = GONE
        rentIv2.visibility = GONE
        rentIv3.visibility = GONE
        rentPicNumTv.visibility = GONE
        // 操作按钮默认都隐藏
        editHouseTv.visibility = GONE
        soldOutTv.visibility = GONE
        deleteHouseTv.visibility = GONE
        // 如果是“发布”状态展示编辑和下架
        if (1 == item.state) {
            editHouseTv.visibility = VISIBLE
            soldOutTv.visibility = VISIBLE
            soldOutTv.text = "下架"
        }
        // 如果是“下架”状态展示上架和删除
        if (3 == item.state) {
            soldOutTv.visibility = VISIBLE
            deleteHouseTv.visibility = VISIBLE
            soldOutTv.text = "上架"
        }
        // 给必要的控件添加事件
        helper.addOnClickListener(R.id.edit_house_tv)
        helper.addOnClickListener(R.id.sold_out_tv)
        helper.addOnClickListener(R.id.delete_house_tv)
    }
}
