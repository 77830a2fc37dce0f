/*
 * Shows a door QR code for the user's current room and can also open the door over Bluetooth. The
 * room comes from the launching intent or, when the intent has no roomId, from a default-room
 * request. setClockStyle highlights the chosen opening type and fetches a QR image, and server
 * replies are routed by URL in onResultSuccess and onResultFailed. The Bluetooth path first needs
 * location permission before initBlue creates the UnlockHelper. A tap then asks the server for a
 * code, and the helper's result callback closes the progress dialog and shows a tip.
 */
package com.zenlaria.tenement.ui.aty.entrance

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.content.ContextCompat
import com.welbefen.opendoor.UnLockCallBack
import com.welbefen.opendoor.UnlockHelper
import com.brasaria.frame.utils.glide.GlideApp
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.entrance.MyQrCodeBean
import com.zenlaria.tenement.bean.entrance.OpeningBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.UserDetaultHouseBean
import com.zenlaria.tenement.http.presenter.EntranceGuardPst
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.ui.dialog.LinkBluetoothDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.PermissionPageUtils
import com.zenlaria.tenement.utils.text.TextStyle
import kotlinx.android.synthetic.main.activity_my_qr_code.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**我的二维码页面*/
class MyQrCodeAty : BaseAty(), UnLockCallBack, View.OnClickListener {


    /**
     * Created on the first Bluetooth tap and reused after that; it is dismissed when any request
     * fails or when an unlock result arrives.
     */
    private var linkBluetoothDialog: LinkBluetoothDialog? = null


    /**
     * Stays null until location permission is granted and initBlue runs, so an opening reply that
     * comes before that sends no code to the door.
     */
    private var unlockHelper: UnlockHelper? = null
    override fun getLayoutResId() = R.layout.activity_my_qr_code


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)

        TextStyle.setTextRelativeSize(title_left_tv, "\n", 0.6f)


        my_code_blue_un_clock_tv.setOnClickListener(this)
        clock_layout1.setOnClickListener(this)
        clock_layout2.setOnClickListener(this)
        refresh_code_tv.setOnClickListener(this)
        my_code_switch_house_tv.setOnClickListener(this)


    }


    /**
     * Opening type sent with the Bluetooth request, set to 1 or 2 by the clock_layout taps;
     * setClockStyle highlights tab 2 for any value other than 1.
     */
    private var clockType = 1
    /**当前房屋id*/
    private var roomId = 0


    private var roomInfo = ""

    /**会员请求*/
    private lateinit var memberPst: MemberPst
    private lateinit var entranceGuardPst: EntranceGuardPst


    override fun initializeData() {

        roomId = intent.getIntExtra("roomId", 0)


        memberPst = MemberPst(this)
        entranceGuardPst = EntranceGuardPst(this)


        // On devices without Bluetooth LE the permission and scan path never starts, and a
        // Bluetooth tap only shows an error tip.
        featureBluetooth = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

        if (featureBluetooth) {

            //连接蓝牙
            connectTask()
        }

    }

    override fun requestData() {

        // With roomId 0 the room arrives later in onResultSuccess, which calls setClockStyle
        // itself. Otherwise the intent must also carry roomInfo.
        if (roomId == 0) memberPst.defaultHouse(this)
        else {

            roomInfo = intent.getStringExtra("roomInfo")

            setClockStyle()

            room_info_tv.text = roomInfo

        }


    }


    override fun onClick(v: View?) {
        // The non-null assertion throws if the listener is ever called with a null view.
        when (v!!.id) {

            R.id.clock_layout1 -> {
                clockType = 1
                setClockStyle()
            }
            R.id.clock_layout2 -> {
                clockType = 2
                setClockStyle()
            }


            R.id.my_code_blue_un_clock_tv -> {
                if (!featureBluetooth) {
                    showErrorTips("您的蓝牙版本过低")
                    return
                }
                // The dialog is shown before the request goes out and stays up until
                // onUnlockResult or onResultFailed dismisses it.
                if (linkBluetoothDialog == null) linkBluetoothDialog = LinkBluetoothDialog(context)
                if (!linkBluetoothDialog!!.isShowing) linkBluetoothDialog!!.show()
                // The reply carries bluetooth_code, which onResultSuccess hands to unlockHelper.
                entranceGuardPst.opening(roomId, clockType)
            }

            R.id.refresh_code_tv -> {
                // Sends the same request as setClockStyle, but the highlighted opening type stays
                // unchanged.
                entranceGuardPst.qrCode(roomId, 2)
            }

            R.id.my_code_switch_house_tv -> {


                resetBundle()

                bundle.putInt("selectType", 1)

                startActivity(LiftPaymentAty::class.java, bundle)

            }
        }
    }


    /**
     *
     * 设置开门方式选中样式并刷新二维码
     * */
    private fun setClockStyle() {

        // Both tabs are reset to the unselected colours first, so only the tab that matches
        // clockType ends up in tab_color.
        clock_tv1.setTextColor(ContextCompat.getColor(context, R.color.text_black))
        clock_tv2.setTextColor(ContextCompat.getColor(context, R.color.text_black))

        clock_view1.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        clock_view2.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        if (1 == clockType) {
            clock_tv1.setTextColor(ContextCompat.getColor(context, R.color.tab_color))
            clock_view1.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_color))

        } else {
            clock_tv2.setTextColor(ContextCompat.getColor(context, R.color.tab_color))
            clock_view2.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_color))

        }

        // Every style change also refetches the QR code, so callers must set roomId before calling
        // this.
        entranceGuardPst.qrCode(roomId, 2)
    }


    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)

        when {
            // Replies are matched by a substring of the request URL, and each branch handles one
            // endpoint.
            url.contains("room/defaultRoom") -> {
                val bean = GsonUtil.gsonToBean(json, UserDetaultHouseBean::class.java)

                room_info_tv.text = bean.data.room_info

                // roomId is stored before setClockStyle so that its QR request uses the default
                // room.
                roomId = bean.data.room_id

                setClockStyle()

            }
            url.contains("entrance_guard/qrcode") -> {
                val bean = GsonUtil.gsonToBean(json, MyQrCodeBean::class.java)


                // Made visible again because a failed QR request hides the image.
                my_qr_iv.visibility = View.VISIBLE

                GlideApp.with(my_qr_iv)
                        .load(bean.data.qrcode)
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(my_qr_iv)


            }
            url.contains("entrance_guard/opening") -> {

                //藍牙開門

                val bean = GsonUtil.gsonToBean(json, OpeningBean::class.java)

                if (unlockHelper != null) {
                    // The code is wrapped in a one-element array, the form that unLock takes.
                    val args = arrayOf(bean.data.bluetooth_code)


                    unlockHelper!!.unLock(args)


                } else {
                    if (null != linkBluetoothDialog && linkBluetoothDialog!!.isShowing) linkBluetoothDialog!!.dismiss()
                    showErrorTips("需要定位权限")
                }


            }


        }

    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)

        // Every failed request closes the Bluetooth dialog, not only the opening request.
        if (null != linkBluetoothDialog && linkBluetoothDialog!!.isShowing) linkBluetoothDialog!!.dismiss()


        when {
            url.contains("entrance_guard/qrcode") -> {

                // INVISIBLE keeps the image's space in the layout, so the surrounding views do not
                // shift.
                my_qr_iv.visibility = View.INVISIBLE


            }
        }


    }

    /**藍牙設備操作*/

    private var featureBluetooth = false

    /**
     * When permission request 3 is granted, EasyPermissions calls this method again, and this time
     * it reaches initBlue.
     */
    @AfterPermissionGranted(DataUtils.REQUEST_LOC_PERMISSION)
    private fun connectTask() {

        if (context == null) return

        val locArray = DataUtils.loc

        // The array from getLoc is spread into the varargs, so every permission in it must be held
        // before scanning starts.
        if (!EasyPermissions.hasPermissions(context, *locArray)) {
            EasyPermissions.requestPermissions(this, "需要定位权限", DataUtils.REQUEST_LOC_PERMISSION, *locArray)
        } else {

            initBlue()


        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated connectTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this@MyQrCodeAty)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // initBlue runs from the annotated connectTask once every permission is granted.
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // On denial the user is offered the app's permission settings page; choosing cancel does
        // nothing.
        DialogUtils.showMyDialog(context, "提示", "授权失败", "去设置", "取消",
                object : DialogUtils.OnDialogClickListener {
                    override fun onConfirm() {
                        PermissionPageUtils(context).jumpPermissionPage()
                    }


                    override fun onCancel() {


                    }
                })
    }

    private fun initBlue() {

        // Reuses an existing helper so that repeated calls never create a second one, although the
        // listener, init and scan still run again on each call.
        val helper = unlockHelper ?: UnlockHelper(this@MyQrCodeAty).apply { unlockHelper = this }


        helper.setOnUnlockListener(this@MyQrCodeAty)
        helper.init()

        helper.startBleScan()
    }

    override fun onUnlockResult(result: Int) {


        // The dialog is only dismissed while the activity is not finishing.
        if (!isFinishing) {
            if (null != linkBluetoothDialog && linkBluetoothDialog!!.isShowing) linkBluetoothDialog!!.dismiss()
        }


        // Each listed result code maps to a tip. Codes not listed, such as 4, close the dialog and
        // show nothing.
        when (result) {
            0 -> {
                showErrorTips("解锁码错误")

            }
            1 -> {
                showRightTips("解锁成功")
            }
            2 -> {
                showErrorTips("解锁码过期")
            }
            3 -> {
                showErrorTips("解锁码不存在")
            }
            5 -> {
                showErrorTips("未扫描到门禁蓝牙")
            }
            6 -> {
                showErrorTips("开锁码发送超时")
            }
            7 -> {
                showErrorTips("数据发送成功，未收到门禁蓝牙回应但蓝牙连接已断开")
            }

            8 -> {
                showErrorTips("未找到指定门禁蓝牙")
            }

        }

    }


    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)

        when {


            // Only room events are handled; the room text, roomId and a fresh QR code are all
            // updated from the event.
            allThingsEvent.isRoom -> {

                room_info_tv.text = allThingsEvent.room_info

                roomId = allThingsEvent.roomId.toInt()

                setClockStyle()


            }

        }

    }

    override fun onRestart() {
        super.onRestart()

        // Refetches the QR code each time the activity comes back from being stopped, for example
        // after returning from the house-switching page.
        entranceGuardPst.qrCode(roomId, 2)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Released only if initBlue created the helper.
        unlockHelper?.release()


    }


}
