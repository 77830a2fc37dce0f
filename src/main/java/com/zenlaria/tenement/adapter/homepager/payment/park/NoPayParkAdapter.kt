/*
 * Lists monthly-ticket vehicles with plate, parking lot and fee expiry, each behind a fixed label.
 * The delete and renew views are registered as child click targets, so the hosting screen handles
 * both actions through the adapter's child click listener.
 */
package com.zenlaria.tenement.adapter.homepager.payment.park

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.park.LongVehicleBean

class NoPayParkAdapter : BaseQuickAdapter<LongVehicleBean, BaseViewHolder>(R.layout.item_no_pay_park_layout) {

    /**
     * The labels are hard-coded strings rather than resources, which this lint suppression covers.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: LongVehicleBean?) {
        helper!!.addOnClickListener(R.id.delete_plate_iv)
        helper.addOnClickListener(R.id.renew_tv)
        val plateNumTv = helper.getView<TextView>(R.id.plate_num_tv)
        val parkNameTv = helper.getView<TextView>(R.id.park_name_tv)
        val parkEndTimeTv = helper.getView<TextView>(R.id.park_end_time_tv)
        plateNumTv.text = "月票车牌:${item!!.car_code}"
        parkNameTv.text = "停车场:${item.parking_title}"
        parkEndTimeTv.text = "费用到期时间:${item.end_time}"
    }
}
