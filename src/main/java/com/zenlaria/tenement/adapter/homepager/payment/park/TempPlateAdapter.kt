/*
 * Renders each temporary plate as one text view whose text and background drawable both come from
 * the bean, so the bean alone decides how each row looks.
 */
package com.zenlaria.tenement.adapter.homepager.payment.park

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.TemporaryPlateBean

class TempPlateAdapter : BaseQuickAdapter<TemporaryPlateBean, BaseViewHolder>(R.layout.item_temporary_plate_layout) {

    override fun convert(helper: BaseViewHolder?, item: TemporaryPlateBean?) {

        val plateNumTv = helper!!.getView<TextView>(R.id.plate_num_tv)
        plateNumTv.text = item!!.plateName
        plateNumTv.setBackgroundResource(item.bgRes)
    }
}
