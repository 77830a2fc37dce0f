/*
 * Shows a list of bank cards from DataUtils.getBankCard(), with a title and a right-side action
 * that opens AddCardAty. The data is set once in onCreate, and requestData and initializeData do
 * nothing, so the list is not reloaded on return.
 */
package com.zenlaria.tenement.ui.aty.mine.card

import android.os.Bundle
import android.view.View
import com.brasaria.frame.R
import com.zenlaria.tenement.adapter.mine.BankCardAdapter
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.text.TextStyle
import kotlinx.android.synthetic.main.activity_my_card_list.*

class MyCardListAty : BaseAty(), View.OnClickListener {
    override fun requestData() {
    }

    override fun getLayoutResId(): Int
        = com.zenlaria.tenement.R.layout.activity_my_card_list

    override fun initializeData() {
    }

    // The adapter is created with the activity and gets its data only in onCreate.
    private val bankCardAdapter = BankCardAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(com.zenlaria.tenement.R.id.app_title_layout2)
        title_tv2.text = "我的银行卡 共3张"
        title_right_tv.text = "+ 添加新银行卡"

        // Passes the space as the split point, a 0.5 scale and rent_out_type_color to TextStyle
        // for the title text.
        TextStyle.setTextRelativeSize(title_tv2, " ", .5f, com.zenlaria.tenement.R.color.rent_out_type_color)
        title_right_tv.setOnClickListener(this)
        RecyclerViewUtils.setLinearManager(card_rv)
        card_rv.adapter = bankCardAdapter
        bankCardAdapter.setNewData(DataUtils.getBankCard())
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_right_tv -> startActivity(AddCardAty::class.java)
        }
    }
}
