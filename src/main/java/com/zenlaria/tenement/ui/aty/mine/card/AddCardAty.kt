/*
 * Lets the user pick an opening bank from a wheel picker and shows the choice in select_bank_tv.
 * initializeData builds the picker once. onClick fills it with DataUtils.getBankName() and opens
 * it, and onOptionsSelect writes the picked name back. The add button only closes the screen.
 */
package com.zenlaria.tenement.ui.aty.mine.card

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.mine.BankNameBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.DataUtils
import kotlinx.android.synthetic.main.activity_add_card.*

class AddCardAty : BaseAty(), View.OnClickListener, OnOptionsSelectListener {
    override fun requestData() {
    }

    override fun getLayoutResId(): Int
        = R.layout.activity_add_card

    override fun initializeData() {
        initOperation()
    }

    // Built in initOperation and declared lateinit, so a tap on select_bank_tv before
    // initializeData has run would throw.
    private lateinit var bankOptions: OptionsPickerView<BankNameBean>
    // Index of the last pick in the bank name list, starting at the first entry.
    private var bankSelect = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "添加新银行卡"
        select_bank_tv.setOnClickListener(this)
        add_card_bt.setOnClickListener(this)
    }

    private fun initOperation() {
        bankOptions = OptionsPickerBuilder(context, this)
            .setTitleText("请选择开户银行")
            .setContentTextSize(18)
            .setDividerColor(ContextCompat.getColor(context, R.color.text_black))
            .setSelectOptions(bankSelect)
            .setBgColor(Color.WHITE)
            .setTitleBgColor(ContextCompat.getColor(context, R.color.bg_color))
            .setTitleColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setCancelColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setSubmitColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setTextColorCenter(ContextCompat.getColor(context, R.color.colorAccent))
            .setOutSideColor(0xFFCCCCCC.toInt())
            .isRestoreItem(true)
            .isCenterLabel(false)
            .setOutSideColor(0)
            .build()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.select_bank_tv -> {
                // The list is handed to the picker on every open, so the indexes the picker
                // reports refer to what getBankName() returns.
                bankOptions.setPicker(DataUtils.getBankName())
                bankOptions.show(select_bank_tv)
            }
            R.id.add_card_bt -> finish()
        }
    }

    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        bankSelect = options1
        // options1 is the row index in the same list given to setPicker, so picking the third bank
        // gives 2 and shows that entry's name.
        select_bank_tv.text = DataUtils.getBankName()[bankSelect].name
    }
}
