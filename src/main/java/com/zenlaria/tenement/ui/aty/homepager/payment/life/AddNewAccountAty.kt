/*
 * Lets the user add a utility payment account. The addType extra picks the icon and label: 0 is
 * water, 1 is electricity, and any other value is gas. A room is chosen on SelectedUnitsAty and
 * reported back through allThingsEvent. The next button posts an AllThingsEvent describing the
 * account on EventBus and closes the screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.ui.base.BaseAty

import kotlinx.android.synthetic.main.activity_add_new_account.*

import org.greenrobot.eventbus.EventBus

/**
 * **描述:** 新增缴费账户
 *
 */
class AddNewAccountAty : BaseAty(), View.OnClickListener {

    /**
     * Defaults to 0, so a missing extra shows the water account.
     */
    private var addType: Int = 0


    override fun initializeData() {
        addType = intent.getIntExtra("addType", 0)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.app_title_layout2)

        title_tv2.text = "新增缴费账户"
        // This relies on initializeData having set addType before this point.
        when(addType) {
            0 -> {
                account_type_iv.setImageResource(R.drawable.ic_life_payment_2)
                account_type_tv.text = "水费"
            }
            1 -> {
                account_type_iv.setImageResource(R.drawable.ic_life_payment_3)
                account_type_tv.text = "电费"
            }
            else -> {
                account_type_iv.setImageResource(R.drawable.ic_life_payment_4)
                account_type_tv.text = "燃气费"
            }
        }


        selected_units_tv.setOnClickListener(this)
        add_account_next_tv.setOnClickListener(this)

        setCheckBoxStyle()
    }

    override fun requestData() {

    }

    /**
     * Both spans run from the first 《 to the end of the text, so the checkbox text must contain 《.
     * For 12 characters with 《 at index 7, characters 7 to 11 become the coloured link.
     */
    private fun setCheckBoxStyle() {
        var text = rule_cb.text.toString()

        var spannableText = SpannableString(text)

        spannableText.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                showRightTips("成功")
            }

            // Turns off the underline and highlight that ClickableSpan would draw, so only the
            // ForegroundColorSpan colour shows.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT

            }
        }, text.indexOf("《"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableText.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAccent)), text.indexOf("《"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        rule_cb.setText(spannableText)

        // Without LinkMovementMethod the ClickableSpan never receives touches.
        rule_cb.movementMethod = LinkMovementMethod.getInstance()

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.add_account_next_tv -> { // 下一步

                val addLife = AllThingsEvent()
                addLife.isAddLifeAccount = true
                addLife.addLifeType = addType
                addLife.unitId = ""
                addLife.paymentAccount = "账号：357092"

                // Listeners get the type and account text from this event. The screen closes
                // without waiting for any reply.
                EventBus.getDefault().post(addLife)


                finish()


            }
            R.id.selected_units_tv -> { // 选择房间
                startActivity(SelectedUnitsAty::class.java)
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)

        when {
            // Only events flagged isChoose update the room label.
            allThingsEvent.isChoose -> {
                selected_units_tv.text = allThingsEvent.text
            }
        }
    }


    override fun getLayoutResId(): Int = R.layout.activity_add_new_account


}
