/*
 * Binds payment-record rows for five list kinds chosen by the constructor's recordsType, each
 * composing multi-line info text plus a ￥ amount styled through TextStyle. Every row shows the
 * logo held in drawable, and a month header appears when the item's display_month differs from
 * lastStr.
 */
package com.zenlaria.tenement.adapter.homepager.payment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.PaymentRecordsBean
import com.zenlaria.tenement.utils.text.TextStyle

class PaymentRecordsAdapter(private val recordsType: Int) : BaseQuickAdapter<PaymentRecordsBean, BaseViewHolder>(R.layout.item_payment_records_details_layout) {

    /**
     * Compared with each item's display_month to decide header visibility; nothing in this class
     * reassigns it.
     */
    private var lastStr: String = ""
    /**
     * Resource id applied to every row's logo; rows already drawn keep the old image until they
     * are rebound.
     */
    var drawable: Int = 0

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: PaymentRecordsBean?) {
        val payLogoIv = helper!!.getView<ImageView>(R.id.payment_logo_iv)
        val recordsInfoTv = helper.getView<TextView>(R.id.records_info_tv)
        val detailsPriceTv = helper.getView<TextView>(R.id.details_price_tv)
        val recordsTitleTv = helper.getView<TextView>(R.id.records_title_tv)
        // Hidden first because a recycled holder may still show it from a previous item; only the
        // month check below turns it back on.
        recordsTitleTv.visibility = View.GONE

        payLogoIv.setImageResource(drawable)

        // Kinds 1 and 5 show room and time, 2 adds the cost name, 3 and 4 show the plate with
        // renewed months or pid; any other value leaves info and price as the recycled view last
        // had them.
        when (recordsType) {
            1 -> { //物业账单列表
                recordsInfoTv.text = item!!.room_info + "\n" + item.pay_time
                detailsPriceTv.text = "￥" + item.amount
                TextStyle.setTextRelativeSize(recordsInfoTv, "\n", .8f)
            }
            2 -> { //收费记录列表
                recordsInfoTv.text = item!!.room_info + "\n" + item.cost_name + "\n" + item.pay_time
                detailsPriceTv.text = "￥" + item.amount

                TextStyle.setInvoiceStyle(recordsInfoTv)
            }

            3 -> { //停车场收费列表    小区续费
                // With month 2 this gives three lines: plate, renewal for 2 months, pay time.
                recordsInfoTv.text = "临停车牌：" + item!!.car_code + "\n续费" + item.month + "个月\n" + item.pay_time
                detailsPriceTv.text = "￥" + item.amount

                TextStyle.setInvoiceStyle(recordsInfoTv)
            }

            4 -> { //停车场收费列表    小区普通收费
                recordsInfoTv.text = "临停车牌：" + item!!.car_code + "\n" + item.pid + "\n" + item.pay_time
                detailsPriceTv.text = "￥" + item.amount
                TextStyle.setInvoiceStyle(recordsInfoTv)
            }

            5 -> { //房屋收费列表
                recordsInfoTv.text = item!!.room_info + "\n" + item.pay_time
                detailsPriceTv.text = "￥" + item.amount
                TextStyle.setTextRelativeSize(recordsInfoTv, "\n", .8f)
            }
        }


        if (item!!.display_month != lastStr) {
            recordsTitleTv.text = item.display_month
            recordsTitleTv.visibility = View.VISIBLE
        }
    }


}
