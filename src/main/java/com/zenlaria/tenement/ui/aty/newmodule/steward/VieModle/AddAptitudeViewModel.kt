/*
 * Holds two qualification images, one for the front and one for the back, plus a custodian button,
 * all in one inflated layout. The image setters load a URL with Glide into the matching view. Each
 * of the three taps is forwarded to the AddApplyClick listener with its own RoomType, so one
 * callback can serve all of them.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.aty.newmodule.steward.RoomType

/**装修图纸资质**/
class AddAptitudeViewModel(context: Context) : BaseViewHolder(View.inflate(context, R.layout.view_model_add_aptitude_layout, null)), View.OnClickListener {
    private val mPositive: ImageView = itemView.findViewById<ImageView>(R.id.aptitudes_positive)
    private val mReverse: ImageView = itemView.findViewById<ImageView>(R.id.aptitudes_reverse)
    private val custodianBt: Button = itemView.findViewById<Button>(R.id.custodian_bt)

    /**
     * Must be set through setAddDecorateClickListener before any tap, since onClick dereferences
     * it without a check.
     */
    private lateinit var mAddApplyClick: AddApplyClick

    init {
        mPositive.setOnClickListener(this)
        mReverse.setOnClickListener(this)
        custodianBt.setOnClickListener(this)
    }

    fun setAddDecorateClickListener(click: AddApplyClick) {
        mAddApplyClick = click
    }

    fun setImagePositive(url: String) {
        // Glide is bound to the view's context, so the request follows that context's lifecycle.
        Glide.with(mPositive.context).load(url).into(mPositive)
    }

    fun setImageReverse(url: String) {
        Glide.with(mReverse.context).load(url).into(mReverse)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.custodian_bt -> mAddApplyClick.AddApplyClick(v, RoomType.ADD_DATA_INFOR)
            R.id.aptitudes_positive -> mAddApplyClick.AddApplyClick(v, RoomType.APTITUDES_POSITIVE)
            R.id.aptitudes_reverse -> mAddApplyClick.AddApplyClick(v, RoomType.APTITUDES_REVERSE)
        }
    }

}
