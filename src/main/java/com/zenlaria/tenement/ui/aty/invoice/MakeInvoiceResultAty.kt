/*
 * Shows the outcome of a submitted invoice application, using the MakeBillResultBean.DataBean that
 * TransmitDataUtils holds. That bean is read when the activity object is constructed, so it must
 * be stored before launch. Two fields pick the layout: type chooses an electronic invoice sent to
 * an email address or a paper invoice collected at an address, and invoice_type chooses a personal
 * or company header. The left bottom button opens the invoice details, and the right one
 * broadcasts that invoicing has finished and closes the screen.
 */
package com.zenlaria.tenement.ui.aty.invoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.invoice.MakeBillResultBean
import com.zenlaria.tenement.ui.aty.mine.invoice.InvoiceDetailsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle
import org.greenrobot.eventbus.EventBus

class MakeInvoiceResultAty : BaseAty(), View.OnClickListener {
    /**
     * Stays 1 (electronic) unless initializeData has copied the bean's type into it.
     */
    private var invoiceType: Int = 1
    /**
     * Read when the activity is constructed, so the bean must be stored in TransmitDataUtils
     * before the activity starts.
     */
    private val dateBean: MakeBillResultBean.DataBean = TransmitDataUtils.getInstance().dataBean

    override fun initializeData() {
        this.invoiceType = this.dateBean.type
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setBarStyle(R.id.app_title_layout5)
        val centerTv1: TextView = this.findViewById(R.id.center_tv1) as TextView
        centerTv1.setText("发票申请提交成功")
        var tv1: TextView = this.findViewById(R.id.invoice_explain_tv) as TextView
        // Title, tip and creation time are shown on three lines; TextStyle.setInvoiceStyle
        // restyles this text further down.
        tv1.setText("${this.dateBean.title}\n${this.dateBean.tip}\n${this.dateBean.create_time}")
        // Type 1 shows the mail address with an email label; any other value shows the pickup
        // address and a paper-invoice label.
        if (1 == this.invoiceType) {
            tv1 = this.findViewById(R.id.left5_tv) as TextView
            tv1.setText("收票邮箱")
            tv1 = this.findViewById(R.id.right1_tv) as TextView
            tv1.setText("电子发票")
            tv1 = this.findViewById(R.id.right5_tv) as TextView
            tv1.setText(this.dateBean.mail)
        } else {
            tv1 = this.findViewById(R.id.left5_tv) as TextView
            tv1.setText("领取地址")
            tv1 = this.findViewById(R.id.right1_tv) as TextView
            tv1.setText("纸质发票")
            tv1 = this.findViewById(R.id.right5_tv) as TextView
            tv1.setText(this.dateBean.address)
        }
        // invoice_type 1 shows only the title. Any other value adds the tax number on a second
        // line, and the text after the newline is shrunk to 0.8 of its size.
        if (1 == this.dateBean.invoice_type) {
            val headerTypeTv: TextView = this.findViewById(R.id.header_type_tv) as TextView
            headerTypeTv.setText("个人")
            val title2Tv: TextView = this.findViewById(R.id.right2_tv) as TextView
            title2Tv.setText(this.dateBean.invoice_title)
        } else {
            tv1 = this.findViewById(R.id.header_type_tv) as TextView
            tv1.setText("企业发票")
            tv1 = this.findViewById(R.id.right2_tv) as TextView
            tv1.setText("${this.dateBean.invoice_title}\n${this.dateBean.invoice_tax_number}")
            TextStyle.setTextRelativeSize(tv1, "\n", 0.8f)
        }
        tv1 = this.findViewById(R.id.right3_tv) as TextView
        tv1.setText(this.dateBean.tax_name)
        tv1 = this.findViewById(R.id.right4_tv) as TextView
        // The amount gets a currency suffix, so 100 is shown as "100元".
        tv1.setText("${this.dateBean.amount}元")
        tv1 = this.findViewById(R.id.invoice_explain_tv) as TextView
        TextStyle.setInvoiceStyle(tv1)
        tv1 = this.findViewById(R.id.bottom_left_tv) as TextView
        tv1.setOnClickListener(this)
        tv1 = this.findViewById(R.id.bottom_right_tv) as TextView
        tv1.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.bottom_left_tv -> {
                this.resetBundle()
                // The bean holds the id as a string, but InvoiceDetailsAty reads it as an Int
                // extra.
                this.bundle.putInt("id", Integer.parseInt(this.dateBean.id))
                this.startActivity(InvoiceDetailsAty::class.java, this.bundle)
            }
            R.id.bottom_right_tv -> {
                // The isFinishMakInvoice event lets subscribed screens in the invoicing flow react
                // before this one closes.
                val allThingsEvent = AllThingsEvent()
                allThingsEvent.isFinishMakInvoice = true
                EventBus.getDefault().post(allThingsEvent)
                this.finish()
            }
        }
    }

    /**
     * Nothing is fetched, since every value comes from the shared bean.
     */
    override fun requestData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_make_invoice_resurt
    }
}
