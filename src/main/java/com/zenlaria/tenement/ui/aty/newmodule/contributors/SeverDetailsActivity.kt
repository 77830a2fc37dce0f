/*
 * Shows the detail page of a special service. It requests the service by the integer "id" extra,
 * and when the detail response arrives it fills a banner and the view model's item view. From
 * there the user can dial the service phone or book. Booking goes through a bottom popup where the
 * user either picks a specification from a list or, when the service has none, picks a quantity
 * that scales the price. The choice is kept in mPrice, mNumber and title_Price and mirrored to the
 * view model. Page and popup clicks share one onClick, and booking passes these values with mBean
 * to ServerOrdersActivity.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.contributors.ShopPopupWindowAdapter
import com.zenlaria.tenement.bean.newmodule.contributors.SeverDetailsBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.listener.SeverShopDetailsListener
import com.zenlaria.tenement.ui.aty.newmodule.contributors.viewModel.SeverDetailsViewModel
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.glide.GlideImageLoader
import com.zenlaria.tenement.widget.AddSubtractLayout
import kotlinx.android.synthetic.main.activity_sever_details_layout.*

class SeverDetailsActivity : BaseAty(), SeverShopDetailsListener, View.OnClickListener {

    // Created in initializeData and used by requestData, so it must be set before requestData
    // runs.
    private var mSeverPst: SeverShopPst? = null
    private var mViewModel: SeverDetailsViewModel? = null
    // Defaults to 0 when the launching intent has no "id" extra, and that 0 is still sent to the
    // detail request.
    private var id = 0
    // Stays null until onComplete stores a detail response; dialling does nothing and booking
    // closes the screen while it is null.
    private var mBean: SeverDetailsBean? = null
    override fun getLayoutResId(): Int = R.layout.activity_sever_details_layout

    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        id = intent.getIntExtra("id", 0)
        mViewModel = SeverDetailsViewModel(this)
        // Registers this activity with the view model; onCilck below handles type 1 by opening the
        // specification popup.
        mViewModel!!.setSeverShopDetailsListener(this)
        up_place.setOnClickListener(this)
        server_Rl.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.toolbar)
        center_tv1.text = "服务详情"
        // mViewModel!! throws unless initializeData has already assigned the view model by this
        // point.
        add_view.addView(mViewModel!!.itemView)
    }

    override fun requestData() {
        mSeverPst!!.specialServiceDetail(id)
    }

    // Built on the first type-1 callback and reused afterwards, so its list and prices come from
    // the bean passed that first time.
    private var popupWindow: PopupWindow? = null

    private fun setCallPhoneDialog() {
        if (mBean == null) return
        if (TextUtils.isEmpty(mBean!!.service_tel)) return

        // Removes dashes and trims characters at or below a space from both ends, so "0755-1234 "
        // becomes "07551234".
        val phone = mBean!!.service_tel.replace("-", "").trim { it <= ' ' }
        callDialog=(CallPhoneDialog(this, object : DialogViewListener {
            override fun onViewClick(view: View) {
                when (view.id) {
                    R.id.cutsomer_Rl -> {
                        // 直接调用
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phone")
                        intent.data = data
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        this@SeverDetailsActivity.startActivity(intent)
                    }
                }
            }

        }))
        val callDialog = callDialog
        // A dialog that is already showing is left as it is rather than shown again.
        if (callDialog != null && !callDialog.isShowing) {
            callDialog.show()
            callDialog.setCall(phone, "客服")
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.server_Rl -> setCallPhoneDialog()
            // The page button and the popup button both lead to the same booking path.
            R.id.up_place -> startActivityData()
            R.id.windwow_Rl -> setCallPhoneDialog()
            R.id.windwow_place -> startActivityData()
        }
    }

    /**
     * 开始预定的服务
     */
    fun startActivityData() {
        // Closing the popup first also restores the window alpha through its dismiss listener.
        if (popupWindow != null && popupWindow!!.isShowing) popupWindow!!.dismiss()
        // mPrice and mNumber are only filled by initView, so booking before the popup has been
        // opened once shows this tip.
        if (TextUtils.isEmpty(mPrice)) {
            showErrorTips("请选择 规格，计费方式")
            return
        }
        if (TextUtils.isEmpty(mNumber)) {
            showErrorTips("请选择 规格，计费方式")
            return
        }
        // Without detail data there is nothing to book, so the screen closes and asks the user to
        // reopen it.
        if (mBean == null) {
            onBackPressed()
            showErrorTips("数据错误 请重新打开")
            return
        }
        resetBundle()
        // These keys carry the full bean, the current price, the count and the chosen
        // specification title to the order screen.
        bundle!!.putSerializable("MBEAN", mBean)
        bundle!!.putString("MPRICE", mPrice)
        bundle!!.putString("MNUMBER", mNumber)
        bundle!!.putString("TITLE_PRICE", title_Price)
        startActivity(ServerOrdersActivity::class.java, bundle)
    }

    override fun onComplete(url: String?, response: Any?) {
        super.onComplete(url, response)
        if (response == null) return
        when {
            // Only the detail request is handled; responses for any other url are ignored.
            url!!.contains("special_service/detail") -> {
                // A non-null response of another type makes this cast throw.
                mBean = response as SeverDetailsBean?
                mBean?.let {
                    // The banner cycles through the bean's images every 3000 ms.
                    server_banner.setImages(it.images).isAutoPlay(true).setImageLoader(GlideImageLoader()).setDelayTime(3000).start()
                    mViewModel!!.setVauleData(it)
                }
            }
        }
    }

    // Only type 1 is handled, and obj must then be a SeverDetailsBean or the cast throws.
    override fun onCilck(obj: Any?, type: Int) {
        when (type) {
            1 -> {
                val listBean = obj as SeverDetailsBean
                if (popupWindow == null) {
                    popupWindow = windwSpecification(listBean)
                    val attributes = window.attributes
                    // Dims the page to 0.4 alpha while the popup shows at the bottom; the dismiss
                    // listener sets it back to 1.0.
                    attributes.alpha = 0.4f
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.attributes = attributes
                    popupWindow!!.showAtLocation(up_place, Gravity.BOTTOM, 0, 0)
                } else if (!popupWindow!!.isShowing) {
                    val attributes = window.attributes
                    attributes.alpha = 0.4f
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.attributes = attributes
                    popupWindow!!.showAtLocation(up_place, Gravity.BOTTOM, 0, 0)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    private var item: SeverDetailsBean.SpecificationBean? = null
    private var mPrice = ""
    private var mNumber = ""
    private var title_Price = ""
    // Builds the specification popup at full width, touchable but not focusable, with the close
    // icon dismissing it.
    fun windwSpecification(listBean: SeverDetailsBean): PopupWindow {
        val popView = View.inflate(this, R.layout.windw_layout_specification, null)
        val closePic = popView!!.findViewById<ImageView>(R.id.close_pic)
        initView(popView, listBean)

        //创建PopupWindow
        popupWindow = PopupWindow()
        //设置PopupWindow的View
        popupWindow!!.contentView = popView
        //设置PopupWindow弹出窗体的宽
        popupWindow!!.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置PopupWindow弹出窗体的高
        popupWindow!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置PopupWindow弹出窗体是否可获得焦点
        popupWindow!!.isFocusable = false
        //设置PopupWindow弹出窗体可点击
        popupWindow!!.isTouchable = true

        // Runs on every dismiss, whether from the close icon or from booking, so the page alpha
        // always returns to 1.0.
        popupWindow!!.setOnDismissListener {
            val attributes = window.attributes
            attributes.alpha = 1.0f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = attributes
        }
        closePic.setOnClickListener {
            popupWindow!!.dismiss()
        }

        return popupWindow!!
    }

    // Fills the popup in one of two modes: a list of specifications, or a quantity stepper when
    // the bean has none.
    private fun initView(popView: View?, listBean: SeverDetailsBean) {
        val recyclerView = popView!!.findViewById<RecyclerView>(R.id.recyclerView)
        val imagePic = popView.findViewById<ImageView>(R.id.image_pic)
        val priceTv = popView.findViewById<TextView>(R.id.price_tv)
        val titleTv = popView.findViewById<TextView>(R.id.title_tv)
        val memberTv = popView.findViewById<TextView>(R.id.acreage_tv)
        val addSubtract = popView.findViewById<LinearLayout>(R.id.add_subtract)
        val addSubtractLayout = popView.findViewById<AddSubtractLayout>(R.id.add_subtract_layout)
        val windwowPlace = popView.findViewById<Button>(R.id.windwow_place)
        val windwowRl = popView.findViewById<RelativeLayout>(R.id.windwow_Rl)

        //绑定点击事件
        windwowPlace.setOnClickListener(this)
        windwowRl.setOnClickListener(this)
        // The quantity starts at 1 and cannot go below 1.
        addSubtractLayout.setNumber("1")
        addSubtractLayout.setmMinNumber(1L)

        titleTv.text = listBean.title
        // #费用清单
        if (listBean.specification != null && listBean.specification.isNotEmpty()) {
            // The first specification is preselected, so a price and title exist even if the user
            // never taps the list.
            item = listBean.specification[0]
            item!!.isSelect = true
            mPrice = item!!.price
            priceTv.text = "￥$mPrice"
            mNumber = "1"
            title_Price = item!!.title
            mViewModel!!.setPrice(mPrice)
            mViewModel!!.setText(title_Price)
            addSubtract.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            memberTv.visibility = View.VISIBLE
            RecyclerViewUtils.setLinearManager(recyclerView)
            val mAdapter = ShopPopupWindowAdapter()
            recyclerView.adapter = mAdapter
            mAdapter.setNewData(listBean.specification)
            // Tapping a row makes it the selection and resets the count to "1"; prices come from
            // the row, not from a quantity.
            mAdapter.setOnItemClickListener { _, _, position ->
                item = mAdapter.getItem(position) as SeverDetailsBean.SpecificationBean
                mAdapter.eliminateData(item!!)
                mPrice = item!!.price
                priceTv.text = "￥$mPrice"
                mNumber = "1"
                title_Price = item!!.title
                mViewModel!!.setText(title_Price)
                mViewModel!!.setPrice(mPrice)
            }
        } else {
            // Without specifications the bean's own price is the starting value, and the stepper
            // drives the count.
            mPrice = listBean.price
            mNumber = "1"
            addSubtract.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            memberTv.visibility = View.INVISIBLE
            addSubtractLayout.setNumbercChangListener {
                // mPrice is replaced by the product of the unit price and the count, so from here
                // on it holds a total rather than the unit price.
                mPrice = addSubtractLayout.multiply(listBean.price, it)
                mNumber = it
                priceTv.text = "￥$mPrice"
                mViewModel!!.setText(listBean.title + " ￥$mPrice")
            }
        }

        GlideUtils.urlFitCenter(listBean.image, 480, 800, imagePic)
        // Runs after both branches, so the popup first displays the starting price chosen above
        // until a row is tapped or the count changes.
        priceTv.text = "￥$mPrice"
    }
}
