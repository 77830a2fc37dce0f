/*
 * Collects a person's name, ID number and two ID card photos into one AddPersonnel and passes it
 * to a callback on submit. Tapping a photo view does not pick an image itself: it tells the
 * callback which side was tapped, with a null personnel. The caller then calls setGlideImage or
 * setGlideImageOne with the URL and id, which are stored on the same AddPersonnel and shown in
 * that view. The setters look up views from the layout set in onCreate, so the dialog must be
 * created first.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.AddPersonnel
import com.zenlaria.tenement.ui.aty.newmodule.steward.RoomType

/**
 * 添加人员进入
 */
class AddPersonnelDialog(context: Context) : Dialog(context, R.style.self_dialog_style), View.OnClickListener {
    /**
     * When null, every tap event below is silently dropped by the safe calls.
     */
    var mClickDailogs: onClickDailog? = null
    /**
     * One instance for the dialog's lifetime, so photo data set earlier survives until submit and
     * is reused if a submit fails the check.
     */
    private val personnel = AddPersonnel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_personnel_layout)
        findViewById<TextView>(R.id.card_celen).setOnClickListener(this)
        findViewById<TextView>(R.id.button).setOnClickListener(this)
        findViewById<ImageView>(R.id.card_imag).setOnClickListener(this)
        findViewById<ImageView>(R.id.card_imageOne).setOnClickListener(this)
        findViewById<ImageView>(R.id.close_iv).setOnClickListener(this)

    }

    fun setonClickDailog(clickDailog: onClickDailog) {
        mClickDailogs = clickDailog
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.card_imag -> {
                //点击正面照
                mClickDailogs?.onClick(null, RoomType.CARD_POSITIVE)
            }
            R.id.card_imageOne -> {
                //点击反面照
                mClickDailogs?.onClick(null, RoomType.CAED_REVERSE)
            }
            R.id.button -> {
                //提交数据
                personnel.name = findViewById<EditText>(R.id.name_et).text.toString()
                personnel.cardId = findViewById<EditText>(R.id.card_et).text.toString()
                // The dialog closes only when the check passes; otherwise it stays open with the
                // toast so the user can correct the fields.
                if (!personnel.isEmpty) {
                    mClickDailogs?.onClick(personnel, RoomType.ADD_DATA_INFOR)
                    dismiss()
                } else {
                    Toast.makeText(context, personnel.emptyString, Toast.LENGTH_SHORT).show()
                }
            }
            // Cancel and close only dismiss; nothing entered is reported to the callback.
            R.id.card_celen -> {
                dismiss()
            }
            R.id.close_iv -> {
                dismiss()
            }
        }
    }

    /**
     * Front side: keeps the URL and id, then loads the image into card_imag, center-cropped to
     * 100×90 dp converted to pixels.
     */
    fun setGlideImage(url: String, id: String) {
        personnel.cardFrontUrl = url
        personnel.cardIDimage = id
        GlideUtils.urlCenterCrop(url, DensityUtil.dip2px(context, 100f), DensityUtil.dip2px(context, 90f), findViewById(R.id.card_imag))
    }

    /**
     * Back side: same 100×90 dp crop, into card_imageOne.
     */
    fun setGlideImageOne(url: String, id: String) {
        GlideUtils.urlCenterCrop(url, DensityUtil.dip2px(context, 100f), DensityUtil.dip2px(context, 90f), findViewById(R.id.card_imageOne))
        personnel.cardBackUrl = url
        personnel.cardIDimageOne = id
    }

    /**
     * personnel is non-null only for ADD_DATA_INFOR; the photo taps pass null.
     */
    interface onClickDailog {
        fun onClick(personnel: AddPersonnel?, tpe: RoomType)
    }
}
