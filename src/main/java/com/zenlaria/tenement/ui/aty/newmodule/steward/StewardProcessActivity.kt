/*
 * Shows the decoration handling instructions as one image. requestData asks SafetyPst for the
 * process. onComplete takes the result as an image URL string, and Glide loads it into the
 * ImageView that also has this activity as its click listener.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenlaria.tenement.R
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty

/**
 * des    :装修办理
 */

class StewardProcessActivity : BaseAty() ,View.OnClickListener{
    private lateinit var projectPst:SafetyPst
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).apply {
            text="装修办理说明"
        }
        findViewById<ImageView>(R.id.process_pic).setOnClickListener(this)
    }

    override fun initializeData() {
        projectPst= SafetyPst(this)
    }

    override fun getLayoutResId(): Int= R.layout.activity_steward_process_layout

    override fun requestData() {
        // Sends no user or record id, unlike the other requests in this package.
        projectPst.decorationProcess()
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
          // The cast throws if the result is not a String, including when it is null.
          val s=obj as String
            Glide.with(this).load(s).into(findViewById<ImageView>(R.id.process_pic))
    }

    override fun onClick(v: View?) {
        v?.apply {
            when(this.id){
                R.id.process_pic->{}
            }
        }
    }
}
