/*
 * Shows one points-mall product: a banner of its images, a detail view from ShopDetailsViewModel,
 * and a ShopSelectWindow for choosing size and specification. initializeData builds the presenter,
 * view model and window, and requestData asks for both the product details and the spec options by
 * shop_id. Both answers come back through onComplete, keyed by URL, and are passed to the view
 * model and the window in whatever order they arrive. A complete selection is then put in a bundle
 * under "mBeanDta" to open ShopPlaceOrderActivity. The two service-row clicks offer a dial dialog
 * for the product's service number.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopDetailsBean
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopSelectBean
import com.zenlaria.tenement.http.presenter.IntegralShopPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.listener.SeverShopDetailsListener
import com.zenlaria.tenement.ui.aty.newmodule.integral.viewmodel.ShopDetailsViewModel
import com.zenlaria.tenement.ui.aty.newmodule.integral.viewmodel.ShopSelectWindow
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import com.zenlaria.tenement.utils.glide.GlideImageLoader
import com.youth.banner.Banner

class IntegralShopDetailsActivity : BaseAty(), SeverShopDetailsListener ,View.OnClickListener{


    private lateinit var mViewModel: ShopDetailsViewModel
    private var mShopWindow: ShopSelectWindow? = null
    private lateinit var mSeverPst: IntegralShopPst
    /**
     * Taken from the "shop_id" extra and left at 0 when the extra is missing; it is sent with both
     * requests and written into every selection passed on.
     */
    private var shopId = 0
    /**
     * Set when the user asks for the spec window before the spec options have arrived, so that
     * their arrival in onComplete opens the window.
     */
    private var mAllsSelectBool: Boolean = false
    /**
     * Stays null until the selectGauge answer arrives; onCilck uses null to tell whether it must
     * fetch the options first.
     */
    private var mIntegralShopSelect: IntegralShopSelectBean? = null
    /**
     * Stays null until the shopDetails answer arrives, so the call dialog does nothing before
     * then.
     */
    private var mBean: IntegralShopDetailsBean ?=null

    override fun getLayoutResId(): Int {
       return R.layout.activity_sever_details_layout

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // mViewModel is lateinit and is read a few lines below, so initializeData must already
        // have run by the time super.onCreate returns.
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.toolbar)
        val mTop_title = findViewById<TextView>(R.id.center_tv1)
        mTop_title.text ="商品详情"
        val add_View = findViewById<LinearLayout>(R.id.add_view)
        add_View.addView(mViewModel.itemView)
        findViewById<Button>(R.id.up_place).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.server_Rl).setOnClickListener(this)
    }

    override fun initializeData() {
        mSeverPst = IntegralShopPst(this)
        shopId = intent.getIntExtra("shop_id", 0)
        mViewModel = ShopDetailsViewModel(this)
        mViewModel.setSeverShopDetailsListener(this)
        mShopWindow = ShopSelectWindow(this)
        mShopWindow!!.setOnClickListener(this)
    }

    override fun requestData() {
        // The two requests run independently and their replies can come back in either order.
        mSeverPst.mallsShopDetails(shopId)
        mSeverPst.mallsSelectGauge(shopId)
    }




    private fun setCallPhoneDialog() {
        if (mBean == null)return
           if (!TextUtils.isEmpty(mBean!!.service_tel)){
               var mKF = mBean!!.service_tel
               // Dashes are removed first, so "400-123-4567" becomes "4001234567" before trimming.
               mKF = mKF.replace("-", "")
               val charSequence: CharSequence = mKF
               // Strip leading and trailing whitespace from the number
               var startIndex = 0
               var endIndex = charSequence.length - 1
               var flag = false
               // Moves startIndex past leading characters at or below ' ' and then endIndex back
               // past trailing ones. For " 123 " it ends with start 1 and end 3, which gives
               // "123". A string of only spaces gives an empty result.
               while (startIndex <= endIndex) {
                   val match = if (!flag) charSequence[startIndex] else charSequence[endIndex]
                   val index = match <= ' '
                   if (!flag) {
                       if (!index) {
                           flag = true
                       } else {
                           startIndex++
                       }
                   } else {
                       if (!index) {
                           break
                       }
                       endIndex--
                   }
               }
               mKF = charSequence.subSequence(startIndex, endIndex + 1).toString()
               // An immutable copy of the trimmed number, which the dial listener below captures.
               val mKF1 = mKF
               callDialog=(CallPhoneDialog(this, object : DialogViewListener {
                   override fun onViewClick(v: View) {
                       val intent = Intent(Intent.ACTION_DIAL)
                       val data = Uri.parse("tel:$mKF1")
                       intent.data = data
                       startActivity(intent)
                   }

               }))
               if (callDialog != null) {
                   // The dialog is only shown when it is not already visible, and setCall fills in
                   // the number after show.
                   if (!callDialog!!.isShowing) {
                       callDialog!!.show()
                       callDialog!!.setCall(mKF1, "客服")
                   }
               }
           }
    }

    override fun onClick(v: View?) {
     v?.run {
         when(v.id){

             R.id.server_Rl ->{
                 setCallPhoneDialog()
             }

             // Inside the spec window, this row opens the same service-call dialog.
             R.id.windwow_Rl ->{
                 setCallPhoneDialog()
             }

             // Here a non-null selection is enough to go on to ordering, while up_place below also
             // requires isDataBool.
             R.id.windwow_place ->{
                 if (mShopWindow == null) return
                 val selectData = mShopWindow!!.getSelectData()
                 if (selectData == null ){
                    showErrorTips("请选择尺寸，规格")
                      return
                 }
                 selectData.shop_id = shopId
                 resetBundle()
                 bundle.putSerializable("mBeanDta",selectData)
                 startActivity(ShopPlaceOrderActivity::class.java,bundle)
             }

             R.id.up_place ->{
                 if (mShopWindow == null) return
                     val selectData = mShopWindow!!.getSelectData()
                  // The selection is only accepted when isDataBool is true. Otherwise the window
                  // stays as it is and an error tip is shown.
                  if (selectData != null &&selectData.isDataBool){
                      mShopWindow?.run {
                          if (isShowing) {
                              dismiss()
                          }
                      }
                      // The view model is updated before navigating, so the details page shows the
                      // chosen spec when the user comes back.
                      mViewModel.setSelectData(selectData)
                      selectData.shop_id = shopId
                      resetBundle()
                      bundle.putSerializable("mBeanDta", selectData)
                      startActivity(ShopPlaceOrderActivity::class.java, bundle)
                  }else{
                      showErrorTips("请选择尺寸，规格")

                  }

             }

             R.id.close_pic ->{
                 if (mShopWindow == null) return
                 val selectData = mShopWindow!!.getSelectData()
                 // Closing the window keeps a complete selection in the view model but throws away
                 // an incomplete one. The window is dismissed in both cases.
                 if (selectData != null &&selectData.isDataBool){
                     mViewModel.setSelectData(selectData)
                 }
                 mShopWindow!!.dismiss()
             }
         }
     }
    }

    /**
     * Only type 1, the request to choose a spec, is handled. If the options are not loaded yet,
     * they are fetched again and the window opens when they arrive.
     */
    override fun onCilck(data: Any?, type: Int) {
        if (type == 1) {
            if (mIntegralShopSelect == null) {
                mAllsSelectBool = true
                mSeverPst.mallsSelectGauge(shopId)
            } else {
                if (!mShopWindow!!.isShowing) {
                    val show_view = findViewById<LinearLayout>(R.id.show_view)
                    mShopWindow!!.show(show_view)
                }
            }
        }
    }


    override fun onComplete(url: String?, data: Any?) {
        super.onComplete(url, data)
        // Null data is ignored. Otherwise the response type is chosen by a substring match on the
        // request URL, and data is cast to the bean for that endpoint.
        data ?: return
        if (url!!.contains("Malls/shopDetails")) {
            mBean = data as IntegralShopDetailsBean
            setValeData()
        }else if(url.contains("Malls/selectGauge")){
            mIntegralShopSelect  = data as IntegralShopSelectBean
            // The window's spec list is refreshed every time this answer arrives, even when the
            // window is not going to open.
            mShopWindow?.let{
                it.setIntegralShopSelectBean(mIntegralShopSelect!!)
            }
            if (mAllsSelectBool){
                if (!mShopWindow!!.isShowing) {
                    val show_view = findViewById<LinearLayout>(R.id.show_view)
                    mShopWindow!!.show(show_view)
                }
            }

        }
    }


    private fun setValeData() {
        val banner = findViewById<Banner>(R.id.server_banner)
        val integerUtils = GlideImageLoader()
        // Banner style 1 with a 3000 ms delay between slides.
        banner.setImages(mBean!!.images).setBannerStyle(1)
            .setImageLoader(integerUtils)
            .setDelayTime(3000).start()
        mViewModel.setValeData(mBean!!)
        if (mShopWindow != null){
             // Gives the window the product details as well, which can arrive before or after the
             // spec options.
             mShopWindow!!.setSelect(mBean!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

}
