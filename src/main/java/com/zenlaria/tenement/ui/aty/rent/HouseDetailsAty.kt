/*
 * Shows one rental or sale listing: the id from the launching intent is fetched through
 * RentalSalePst, and onResultSuccess fills the banner, price, detail columns, facility grid,
 * description and map image from the reply. Both network replies, the detail and the share data,
 * arrive through onResultSuccess and are told apart by a URL substring. The title-bar icon asks
 * MemberPst for share data, and that reply opens ShareDialog, where picking WeChat friend or
 * moments sets name and runs sharePlat. The contact button first goes through the call permission,
 * and then getMobile shows a dialog whose right button dials the stored number.
 */
package com.zenlaria.tenement.ui.aty.rent

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.bumptech.glide.Glide
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.rent.HouseFacilityAdapter
import com.zenlaria.tenement.bean.rent.HouseDetailsBean
import com.zenlaria.tenement.bean.rent.HouseFacilityBean
import com.zenlaria.tenement.bean.rent.ShareBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.http.presenter.RentalSalePst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.share.ShareBeBackListener
import com.zenlaria.tenement.share.ShareForApp
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.ShareDialog
import com.zenlaria.tenement.ui.dialog.UniversalDialog
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.glide.GlideImageLoader
import com.zenlaria.tenement.utils.text.TextStyle
import com.youth.banner.Banner
import pub.devrel.easypermissions.EasyPermissions
import java.util.ArrayList

class HouseDetailsAty : BaseAty(), View.OnClickListener, DialogViewListener, EasyPermissions.PermissionCallbacks, ShareBeBackListener {
    private lateinit var rentalSalePst: RentalSalePst
    private lateinit var memberPst: MemberPst
    private var universalDialog: UniversalDialog? = null
    /**
     * -1 marks a missing id: initializeData keeps it when the intent has no houseId extra, and
     * requestData then sends -1 as it is.
     */
    private var houseId = -1
    /**
     * Created with the activity so onCreate can attach it to the grid before any data arrives;
     * only onResultSuccess fills it.
     */
    private val houseFacilityAdapter = HouseFacilityAdapter()
    override fun getLayoutResId(): Int {
        return R.layout.activity_house_details
    }

    override fun initializeData() {
        rentalSalePst = RentalSalePst(this)
        memberPst = MemberPst(this)
        houseId = intent.getIntExtra("houseId", -1)
    }

    override fun requestData() {
        rentalSalePst.houseDetail(houseId, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        (findViewById<View>(R.id.center_tv1) as TextView).text = "房源详情"
        (findViewById<View>(R.id.title_right_iv) as ImageView).setImageResource(R.drawable.ic_share_house)
        // Keeps a 375:250 ratio at full screen width; with integer math a 1080-pixel-wide display
        // gives 1080 * 250 / 375 = 720 pixels of height.
        val layoutParams = findViewById<View>(R.id.house_banner).layoutParams
        layoutParams.width = Settings.displayWidth
        layoutParams.height = Settings.displayWidth * 250 / 375
        findViewById<Banner>(R.id.house_banner).updateBannerStyle(2)
        // Facilities are laid out four per row.
        RecyclerViewUtils.setGridManager(findViewById<RecyclerView>(R.id.house_facility_rv), 4)
        findViewById<RecyclerView>(R.id.house_facility_rv).adapter = houseFacilityAdapter
        findViewById<View>(R.id.title_right_iv).setOnClickListener(this)
        findViewById<View>(R.id.link_owner_bt).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Every reply handled by the base class comes through here, so each branch matches its own
        // endpoint by substring and ignores the rest.
        if (url.contains("rental_sale/detail")) {
            val detailsBean = GsonUtil.gsonToBean(json, HouseDetailsBean::class.java)
            val data = detailsBean.data
            findViewById<Banner>(R.id.house_banner).setImages(data.images).setImageLoader(GlideImageLoader()).setDelayTime(3000).start()
            (findViewById<View>(R.id.house_name) as TextView).text = data.title
            (findViewById<View>(R.id.issue_time_tv) as TextView).text = "发布：" + data.created_at
            // Any state other than 1 hides both the share icon and the contact button; states 0, 2
            // and 3 also show a tip, and any other value hides them with no message.
            if (1 != data.state) {
                findViewById<View>(R.id.title_right_iv).visibility = View.GONE
                findViewById<View>(R.id.link_owner_bt).visibility = View.GONE
                when (data.state) {
                    0 -> showErrorTips("待审核")
                    2 -> showErrorTips("审核失败")
                    3 -> showErrorTips("已下架")
                    else -> {
                    }
                }
            }
            // These lines are built once and shared by both branches below, which pick only the
            // ones that fit the listing kind.
            val detailsBean1 = "户型：" + data.room_num + "室" + data.hall_num + "厅" + data.toilet_num + "卫"
            val detailsBean2 = "楼层： 第" + data.floor + "层/总" + data.total_floor + "层"
            val detailsBean3 = "区域：" + data.region_name
            val detailsBean5 = "面积：" + data.building_area + " ㎡"
            val detailsBean6 = "朝向：" + data.orientation
            // Genre 1 gets the house layout with the details tip and facility grid shown; any
            // other genre is treated as a parking space, which hides both and shows only region
            // and rent terms.
            if (1 == data.genre) {
                (findViewById<View>(R.id.info_tips_tv) as TextView).text = "房屋信息"
                findViewById<View>(R.id.details_tips_tv).visibility = View.VISIBLE
                findViewById<View>(R.id.house_facility_rv).visibility = View.VISIBLE
                // Type 1 is a rental and shows the monthly rent; any other type shows sale_price
                // with the 万 suffix and drops the deposit and rental-type lines.
                if (1 == data.type) {
                    (findViewById<View>(R.id.charter_money_tv) as TextView).text = "${data.rent}元/月"
                    val detailsBean7 = "押金形式：" + data.rent_type
                    val detailsBean8 = "出租类型：" + data.rentalTypeString
                    TextStyle.setDetailsTv(findViewById(R.id.details_left_tv), detailsBean1,
                            detailsBean2, detailsBean3, detailsBean8)
                    TextStyle.setDetailsTv(findViewById(R.id.details_right_tv),
                            detailsBean5, detailsBean6, detailsBean7)
                } else {
                    (findViewById<View>(R.id.charter_money_tv) as TextView).text = "${data.sale_price}万"
                    TextStyle.setDetailsTv(findViewById(R.id.details_left_tv), detailsBean1,
                            detailsBean2, detailsBean3)
                    TextStyle.setDetailsTv(findViewById(R.id.details_right_tv),
                            detailsBean5, detailsBean6)
                }
            } else {
                findViewById<View>(R.id.details_tips_tv).visibility = View.GONE
                findViewById<View>(R.id.house_facility_rv).visibility = View.GONE
                (findViewById<View>(R.id.info_tips_tv) as TextView).text = "车位信息"
                // For a parking space, the rental case splits region and rental type on the left
                // from the deposit on the right, while a sale shows only the region.
                if (1 == data.type) {
                    (findViewById<View>(R.id.charter_money_tv) as TextView).text = "${data.rent}元/月"
                    val detailsBean7 = "出租类型：" + data.rentalTypeString
                    val detailsBean8 = "押金形式：" + data.rent_type
                    TextStyle.setDetailsTv(findViewById(R.id.details_left_tv), detailsBean3, detailsBean7)
                    TextStyle.setDetailsTv(findViewById(R.id.details_right_tv), detailsBean8)
                } else {
                    (findViewById<View>(R.id.charter_money_tv) as TextView).text = "${data.sale_price}万"
                    TextStyle.setDetailsTv(findViewById(R.id.details_left_tv), detailsBean3)
                }
            }
            // An empty list leaves the adapter's earlier items in place; each match becomes an
            // entry that counts as present only when have_state is exactly 1.
            if (!ListUtils.isEmpty(data.all_matches)) {
                val houseFacilityBeans = ArrayList<HouseFacilityBean>()
                for (allMatche in data.all_matches) {
                    houseFacilityBeans.add(HouseFacilityBean(allMatche.title, 1 == allMatche.have_state))
                }
                houseFacilityAdapter.setNewData(houseFacilityBeans)
            }
            contactName = data.name
            contactPhone = data.tel
            (findViewById<View>(R.id.details_web) as TextView).text = data.content
            // The location image is a URL built by Config.getMapPath from the coordinates, and
            // Glide ties the load to the ImageView's lifecycle.
            Glide.with(findViewById<ImageView>(R.id.house_loc_iv))
                    .load(Config.getMapPath(data.lng, data.lat))
                    .into(findViewById(R.id.house_loc_iv))
        } else if (url.contains("user/share")) {
            val mapPathBean = GsonUtil.gsonToBean(json, ShareBean::class.java)
            shareData = mapPathBean.data
            // The dialog opens only when the reply carried data; later taps reuse the same dialog
            // and don't show it again while it is visible.
            if (shareData != null) {
                if (shareDialog == null) shareDialog = ShareDialog(this, this)
                if (!shareDialog!!.isShowing) shareDialog!!.show()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_right_iv -> memberPst.userShare()
            R.id.link_owner_bt -> getCallPermissions()
            else -> {
            }
        }
    }

    /**
     * Both ShareDialog and UniversalDialog are built with this activity as their listener, so
     * their button clicks all arrive here.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.dialog_share_friend -> {
                name = Wechat.NAME
                sharePlat()
            }
            R.id.dialog_share_quan -> {
                name = WechatMoments.NAME
                sharePlat()
            }
            R.id.un_right_tv -> {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$contactPhone")
                intent.data = data
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    private var contactPhone = ""
    private var contactName = ""
    /**
     * The dialog is built once; its text is set only when it is not already showing, so a dialog
     * that is already open keeps its current text.
     */
    override fun getMobile() {
        if (universalDialog == null) {
            universalDialog = UniversalDialog(this, this)
        }
        if (!universalDialog!!.isShowing) {
            universalDialog!!.show()
            universalDialog!!.setTitle("联系TA")
            universalDialog!!.setCenterTips("联系人：$contactName\n电话：$contactPhone\n", false)
            universalDialog!!.setRight("拨打电话")
            universalDialog!!.setRightColor(R.color.tab_color)
        }
    }

    /**
     * A granted call permission goes straight to the contact dialog, while a denial below does
     * nothing.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        getMobile()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    override fun beBack(platformForShare: Int, statusForShare: String?, code: Int) {
        // The share result can come from outside the main thread, so the UI work is posted to it;
        // on success the tip is shown and the screen closes.
        runOnUiThread {
            if ("成功" == statusForShare) {
                showRightTips("分享成功")
                finish()
            } else {
                showErrorTips("分享$statusForShare")
            }
        }
    }

    /**
     * name is set by onViewClick just before sharePlat reads it, and shareData comes from the
     * share reply, which must arrive before either share button can be pressed.
     */
    private var shareDialog: ShareDialog? = null
    private var name = ""
    private var shareData: ShareBean.DataBean? = null
    private var sharer: ShareForApp? = null
    private fun sharePlat() {
        val platform = ShareSDK.getPlatform(name)
        // When the chosen WeChat client is not installed, a tip is shown and nothing is built.
        if (!platform.isClientValid) {
            showErrorTips("请安装客户端")
            return
        }
        // The sharer is built for each share, so it uses the currently chosen platform and
        // shareData.
        sharer = ShareForApp(name, shareData!!.image, shareData!!.title, shareData!!.description, shareData!!.url, this)
        sharer!!.toShareWithPicUrl()
    }
}
