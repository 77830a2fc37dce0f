/*
 * Shows the details of one convenience service, chosen by the "serviceId" int extra.
 * initializeData creates the presenter and map dialog and reads the id, and requestData asks for
 * the details. onResultSuccess fills the title, phone, address, rich-text content and banner
 * image, and gives the coordinates to the map dialog. Tapping the address opens that map dialog.
 * Tapping the phone reads the number stored in the view's tag and offers to dial it.
 */
package com.zenlaria.tenement.ui.aty.homepager.handy

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.handy.HandyDetailsBean
import com.zenlaria.tenement.http.presenter.ConvenientPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import com.zenlaria.tenement.ui.dialog.MapDialog
import com.zenlaria.tenement.utils.html.URLImageParser
import kotlinx.android.synthetic.main.activity_handy_details.*

/**
 * 便民服务详情
 */
class HandyDetailsAty : BaseAty() {

    // Stays -1 when the launching intent carries no "serviceId" extra; that value is then sent to
    // the details request unchanged.
    private var serviceId = -1

    protected var mMapDialog: MapDialog? = null
    private lateinit var convenientPst: ConvenientPst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.handy_details_title_view)
        center_tv1.text = "详情"
        address_tv.setOnClickListener {
            // Shows the map only when it is not already open, so repeated taps do not stack
            // dialogs.
            if (mMapDialog != null && !mMapDialog!!.isShowing)
                mMapDialog!!.show()
        }

        phone_tv.setOnClickListener {
            onPhoneClick(it)
        }
    }

    private fun onPhoneClick(v: View) {
        val phone = v.tag as String?
        setCallPhoneDialog(phone)
    }

    /**
     * 拨打电话提示
     */
    private fun setCallPhoneDialog(phones: String?) {
        if (phones != null && !TextUtils.isEmpty(phones)) {
            // Strips dashes and trims the ends, so " 0755-12345678 " becomes "075512345678"; inner
            // spaces are kept.
            val phone = phones.replace("-","").trim { it <= ' ' }
            callDialog = CallPhoneDialog(this,listener = object : DialogViewListener {
                override fun onViewClick(view: View) {
                    when(view.id){
                        R.id.cancel_tv->{
                        }
                        R.id.dialog_call_tv->{
                            //客服
                            val intent = Intent(Intent.ACTION_DIAL)
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed.
                            val data = Uri.parse("tel:$phone")
                            intent.data = data
                            startActivity(intent)
                        }
                    }
                }
            })

            // The dialog is shown first and then given the number and label, and only when it is
            // not already visible.
            if (callDialog != null && !callDialog!!.isShowing){
                callDialog!!.show()
                callDialog!!.setCall(phone,"客服")
            }
        }

    }

    override fun initializeData() {

        // Lateinit, so this must run before requestData uses the presenter.
        convenientPst = ConvenientPst(this)

        serviceId = intent.getIntExtra("serviceId",-1)

        mMapDialog = MapDialog(this@HandyDetailsAty)
    }

    override fun requestData() {
        convenientPst.details(serviceId)

    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)

        // All responses arrive here, so the request path tells the details reply apart from any
        // others.
        if (url.contains("convenient_service/detail")) {
            val bean = GsonUtil.gsonToBean(json, HandyDetailsBean::class.java)
            service_title_tv.text = bean.data.title

            phone_tv.text = "电话："+bean.data.tel
            // The raw number goes in the tag so the click handler dials it without the "电话："
            // prefix shown in the text.
            phone_tv.tag = bean.data.tel
            address_tv.text = "地址："+bean.data.address
            mMapDialog!!.setLatLng(bean.data.lat.toDouble(), bean.data.lng.toDouble(),bean.data.address)

            // The image getter loads <img> sources from the HTML into the same text view.
            val imageGetter = URLImageParser(service_context_wb)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                service_context_wb.setText(Html.fromHtml(bean.data.content, Html.FROM_HTML_MODE_COMPACT
                        or Html.FROM_HTML_MODE_LEGACY, imageGetter, null))
            } else {
                service_context_wb.text = Html.fromHtml(bean.data.content, imageGetter, null)
            }

            // Width is the screen width less 24dp, and height keeps a 1380:560 ratio with integer
            // division: a 1080px screen at density 3 gives 1008 wide and 1008*560/1380 = 409 high.
            GlideUtils.urlCenterCrop(bean.data.image,Settings.displayWidth-
                    DensityUtil.dip2px(this@HandyDetailsAty,24f),(Settings.displayWidth-
                    DensityUtil.dip2px(this@HandyDetailsAty,24f))*560/1380,service_mine_pic_iv)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_handy_details
    }
}
