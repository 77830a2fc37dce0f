/*
 * Binds one rental or sale listing per row. The three images and the picture count are hidden on
 * each bind, the layout text depends on genre, and the price and other info text depend on type.
 * Genre 1 shows room, hall and area; other genres show space_num and keep the other info row only
 * for rentals. Type 1 shows the rent type and a monthly rent; other types show orientation and a
 * sale price.
 */
package com.zenlaria.tenement.adapter.rent

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Settings
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.rent.MyRentalSaleItemBean
import com.zenlaria.tenement.utils.text.TextStyle
import com.shehuan.niv.NiceImageView

class RentAndSaleAdapter(context: Context) : BaseQuickAdapter<MyRentalSaleItemBean, BaseViewHolder>(R.layout.item_rental_sale_layout) {

    private var size: Int = (Settings.displayWidth - DensityUtil.dip2px(context, 48f)) * 2 / 3

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MyRentalSaleItemBean?) {
        val niceImageView: NiceImageView = helper!!.getView(R.id.rent_iv1)
        val niceImageView2: NiceImageView = helper.getView(R.id.rent_iv2)
        val niceImageView3: NiceImageView = helper.getView(R.id.rent_iv3)
        val numberTextView: TextView = helper.getView(R.id.rent_pic_num_tv)
        val titleTextView: TextView = helper.getView(R.id.house_name_tv)
        val describeTextView: TextView = helper.getView(R.id.house_describe_tv)
        val orientationTextView: TextView = helper.getView(R.id.other_info_tv)
        val priceTextView: TextView = helper.getView(R.id.rent_price_tv)


        titleTextView.text = item!!.title

        // Reset on every bind because holders are reused; nothing below makes these views visible
        // again.
        niceImageView.visibility = View.GONE
        niceImageView2.visibility = View.GONE
        niceImageView3.visibility = View.GONE
        numberTextView.visibility = View.GONE

        // 默认显示其他信息栏
        orientationTextView.visibility = View.VISIBLE

        // 面积情况
        if (item.genre == 1) {
            // Example: room_num 2, hall_num 1, building_area 89 give "2室1厅  89 m2", which is then
            // passed to TextStyle.setTextSuperscript.
            describeTextView.text = item.room_num.toString() + "室" + item.hall_num + "厅  " + item.building_area + " m2"
            TextStyle.setTextSuperscript(describeTextView)
        } else {
            describeTextView.text = item.space_num
            // Non-genre-1 sale listings hide the other info row, while non-genre-1 rentals keep it
            // for rent_type.
            if (item.type != 1) {
                orientationTextView.visibility = View.GONE
            }
        }

        if (item.type == 1) {
            orientationTextView.text = item.rent_type
            // Rent is shown per month in yuan and a sale price in units of ten thousand yuan; both
            // are appended to the field as given.
            priceTextView.text = item.rent + "元/月"
        } else {
            orientationTextView.text = item.orientation
            priceTextView.text = item.sale_price + "万"
        }
    }
}
