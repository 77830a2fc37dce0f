/*
 * Drives the door-entry screen: it loads the user's default room, and on a tap or a shake while
 * visible it asks the server for an opening code, then hands that code to a Bluetooth unlock
 * helper and shows the helper's result code as a tip. Until the default-room request succeeds or a
 * room-switch event arrives, noDefaultHouse stays false, and the door and QR actions show the
 * bind-house dialog instead. The helper is created only after location permission is granted
 * through connectTask. It is released, along with the shake sensor, in onDestroy. Server replies
 * are routed by matching substrings of the request URL in onResultSuccess and onResultFailed.
 */
package com.zenlaria.tenement.ui.fgt.main

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welbefen.opendoor.UnLockCallBack
import com.welbefen.opendoor.UnlockHelper
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.entrance.OpeningBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.UserDetaultHouseBean
import com.zenlaria.tenement.http.presenter.EntranceGuardPst
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.aty.entrance.CallerTrafficAty
import com.zenlaria.tenement.ui.aty.entrance.MyQrCodeAty
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.aty.login.HouseOwnerRegisterAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.ui.dialog.BindHouseDialog
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.ui.dialog.LinkBluetoothDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.PermissionPageUtils
import com.zenlaria.tenement.utils.sensor.SensorManagerHelper
import com.zenlaria.tenement.utils.text.TextStyle
import kotlin.jvm.JvmStatic
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * The fragment implements the click, dialog, permission, unlock-result and shake callbacks itself,
 * so each listener registered below is simply this.
 */
class EntranceFgt : BaseFgt(), View.OnClickListener, DialogViewListener,
    EasyPermissions.PermissionCallbacks, UnLockCallBack,
    SensorManagerHelper.OnShakeListener {

    /**
     * Created in initializeData; it loads the default room and adds rooms, and its replies are
     * matched by URL in onResultSuccess and onResultFailed.
     */
    private lateinit var memberPst: MemberPst
    private var linkBluetoothDialog: LinkBluetoothDialog? = null
    /**
     * Text and id of the current room, set from the default-room reply or a room-switch event;
     * they stay empty and 0 until one of those arrives.
     */
    private var roomInfo: String = ""
    private var roomId: Int = 0
    private var bindHouseDialog: BindHouseDialog? = null
    /**
     * Stays null until initBlue runs after location permission is granted; onResultSuccess treats
     * null as permission never granted.
     */
    private var unlockHelper: UnlockHelper? = null

    /**
     * 有默认房屋
     */
    private var noDefaultHouse: Boolean = false
    private var mVibrator: Vibrator? = null //震动实例，提供多种震动的方法
    /**
     * Only assigned here, so every opening request sends 1 as its second argument.
     */
    private var clockType = 1
    private lateinit var entranceGuardPst: EntranceGuardPst
    /**
     * Set once in initializeData from the BLE system feature; when false, connectTask is never
     * called and openTheDoorByBluetooth stops with a tip.
     */
    private var featureBluetooth = false
    /**
     * Reports shakes to onShake and is stopped in onDestroy.
     */
    private lateinit var sensorHelper: SensorManagerHelper

    override fun onShake() {
        // Shakes are ignored while the fragment is not visible, so a hidden tab cannot trigger an
        // opening request.
        if (isVisible) {
            openTheDoorByBluetooth()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(R.id.entrance_top_view)
        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Presenters and the shake listener are set up before any request, and permission and
     * Bluetooth setup start only on devices with BLE.
     */
    override fun initializeData() {
        memberPst = MemberPst(this)
        sensorHelper = SensorManagerHelper(context)
        sensorHelper.setOnShakeListener(this)
        entranceGuardPst = EntranceGuardPst(this)
        featureBluetooth = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        if (featureBluetooth) connectTask()
    }

    override fun requestData() {
        // Resetting first means a failed load leaves the flag false, so door actions fall back to
        // the bind-house dialog.
        noDefaultHouse = false
        memberPst.defaultHouse(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvTitleLeft = view!!.findViewById<TextView>(R.id.title_left_tv)
        TextStyle.setTextRelativeSize(tvTitleLeft, "\n", 0.6f)
        view!!.findViewById<TextView>(R.id.caller_tv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.line_blue_tooth_iv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.blue_un_clock_tv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.fgt_switch_house_tv).setOnClickListener(this)
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Branches match URL substrings and the first match wins; replies for any other URL are
        // ignored here.
        when {
            url.contains("room/defaultRoom") -> {
                // A successful default-room reply is what unlocks Bluetooth opening and the QR
                // page.
                noDefaultHouse = true
                val userDefaultRoomBean =
                    GsonUtil.gsonToBean(json, UserDetaultHouseBean::class.java)
                roomInfo = userDefaultRoomBean.data.room_info
                view!!.findViewById<TextView>(R.id.room_info_tv).text = roomInfo
                roomId = userDefaultRoomBean.data.room_id
            }
            // After a room is added, the default room is reloaded so the screen shows it.
            url.contains("room/addRoom") -> requestData()
            url.contains("entrance_guard/opening") -> {
                val openingBean = GsonUtil.gsonToBean(json, OpeningBean::class.java) as OpeningBean
                // The server's bluetooth_code goes to the helper for the unlock. If the helper was
                // never created (no permission), the connecting dialog closes with a tip.
                if (unlockHelper == null) {
                    if (linkBluetoothDialog != null && linkBluetoothDialog!!.isShowing) linkBluetoothDialog?.dismiss()
                    showErrorTips("需要定位权限")
                }
                unlockHelper?.unLock(arrayOf(openingBean.data.bluetooth_code))
            }
        }
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        // Every failed call closes the connecting dialog, so a failed opening request does not
        // leave it on screen.
        if (linkBluetoothDialog != null && linkBluetoothDialog!!.isShowing) linkBluetoothDialog?.dismiss()
        when {
            url.contains("room/defaultRoom") -> {
                noDefaultHouse = false
                noDefaultHouseDialog()
            }
            // A failed addRoom sends the user to owner registration with regType 1.
            url.contains("room/addRoom") -> {
                resetBundle()
                bundle.putInt("regType", 1)
                startActivity(HouseOwnerRegisterAty::class.java, bundle)
            }
        }
    }

    /**
     * 无默认房屋操作
     */
    private fun noDefaultHouseDialog() {
        // The dialog is built once and reused; the isShowing check keeps repeated taps or shakes
        // from stacking it.
        if (bindHouseDialog == null) {
            bindHouseDialog = BindHouseDialog(context, this)
        }
        if (!bindHouseDialog!!.isShowing) {
            bindHouseDialog!!.show()
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                // Cancel in the bind-house dialog calls addRoom: success reloads the default room,
                // failure opens owner registration.
                memberPst.addRoom()
            }
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.fgt_switch_house_tv -> {
                // The QR page needs a room, so without one the bind-house dialog appears instead.
                if (!noDefaultHouse) {
                    noDefaultHouseDialog()
                    return
                }
                resetBundle()
                bundle.putInt("roomId", roomId)
                bundle.putString("roomInfo", roomInfo)
                startActivity(MyQrCodeAty::class.java, bundle)
            }
            R.id.line_blue_tooth_iv -> openTheDoorByBluetooth()
            R.id.caller_tv -> startActivity(CallerTrafficAty::class.java)
            R.id.blue_un_clock_tv -> {
                resetBundle()
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
        }
    }

    /**
     * 蓝牙开门
     */
    private fun openTheDoorByBluetooth() {
        // Checks run in order, room first and then BLE support; only after both pass is the dialog
        // shown and the request sent.
        if (!noDefaultHouse) {
            noDefaultHouseDialog()
            return
        }
        if (!featureBluetooth) {
            showErrorTips("您的蓝牙版本过低")
            return
        }
        if (linkBluetoothDialog == null) {
            linkBluetoothDialog = LinkBluetoothDialog(context)
        }
        // The phone vibrates only when the dialog first appears, so a second shake while
        // connecting sends another opening request without another buzz.
        if (!linkBluetoothDialog!!.isShowing) {
            linkBluetoothDialog!!.show()
            setVibrator()
        }
        // The reply reaches onResultSuccess, which passes its bluetooth_code to the unlock helper.
        entranceGuardPst.opening(roomId, clockType)
    }

    private fun setVibrator() {
        if (mVibrator != null) {
            mVibrator!!.vibrate(300L)
        }
    }

    /**
     * 房屋切换
     */
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        when {
            allThingsEvent.isRoom -> {
                //切换房屋
                noDefaultHouse = true
                roomInfo = allThingsEvent.room_info
                view!!.findViewById<TextView>(R.id.room_info_tv).text = roomInfo
                roomId = allThingsEvent.roomId.toInt()
            }
            // Adding a house or finishing owner registration reloads the default room from the
            // server rather than reading it from the event.
            allThingsEvent.isAddHouse || allThingsEvent.isOwnerReg -> requestData()
        }
    }

    /**
     * 带注解的方法 请求权限的回调
     */
    @AfterPermissionGranted(DataUtils.REQUEST_LOC_PERMISSION)
    private fun connectTask() {
        // When the fragment is detached, permission is neither checked nor requested.
        if (null == context) {
            return
        }
        val perms = DataUtils.loc
        // If every location permission is already held, Bluetooth starts at once. Otherwise the
        // result returns through onRequestPermissionsResult, and on a grant the annotation calls
        // this method again.
        if (EasyPermissions.hasPermissions(context, *perms)) {
            initBlue()
        } else {
            //没有获取到权限
            //再次请求权限
            EasyPermissions.requestPermissions(this, "需要定位权限", DataUtils.REQUEST_LOC_PERMISSION, *DataUtils.loc)
        }
    }

    //-----------------调用系统请求权限回调-----------------
    //必须调用框架中的方法，否则@AfterPermissionGranted 标记的方法不会有回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * initBlue runs from the annotated connectTask once every permission is granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        //权限成功回调
    }

    /**
     * Any denial offers a dialog whose confirm button opens the permission settings page; cancel
     * does nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        //权限失败回调
        DialogUtils.showMyDialog(context, "提示", "授权失败", "去设置", "取消", object :
            DialogUtils.OnDialogClickListener {
            override fun onConfirm() {
                val pageUtils = PermissionPageUtils(context)
                pageUtils.jumpPermissionPage()
            }

            override fun onCancel() {}
        })
    }

    //------------------end----------------------------

    //------------------蓝牙----------------------------
    private fun initBlue() {
        // An existing helper is reused, but the listener, init and scan are applied again on each
        // call.
        if (unlockHelper == null) {
            unlockHelper = UnlockHelper(activity)
        }
        unlockHelper?.setOnUnlockListener(this)
        unlockHelper?.init()
        unlockHelper?.startBleScan()
    }

    /**
     * offline(OPEN_LOCK_SCAN_RESULT_DOOR_NOT_FIND, "未找到指定门禁蓝牙"),
    failure(OPEN_LOCK_SCAN_RESULT_FAILURE, "数据发送超时"),
    success(OPEN_LOCK_SCAN_RESULT_SUCCESS, "解锁成功");
     */
    override fun onUnlockResult(result: Int) {
        // Only while the activity is not finishing, the dialog is closed 500 ms after the result,
        // posted through the room text view.
        if (!activity.isFinishing) {
            if (linkBluetoothDialog != null && linkBluetoothDialog!!.isShowing) {
                view!!.findViewById<TextView>(R.id.room_info_tv).postDelayed({
                    linkBluetoothDialog!!.dismiss()
                }, 500)
            }
        }
        // Each known result code maps to a tip; any code not listed shows nothing.
        when (result) {
            //success(OPEN_LOCK_SCAN_RESULT_SUCCESS
            1 -> showRightTips("解锁成功")
            //failure(OPEN_LOCK_SCAN_RESULT_FAILURE
            6 -> showErrorTips("开锁码发送超时")
            //offline(OPEN_LOCK_SCAN_RESULT_DOOR_NOT_FIND
            8 -> showErrorTips("未找到指定门禁蓝牙")
            2 -> showErrorTips("解锁码过期")
            0 -> showErrorTips("解锁码错误")
            7 -> showErrorTips("数据发送成功，未收到门禁蓝牙回应但蓝牙连接已断开")
            5 -> showErrorTips("未扫描到门禁蓝牙")
            3 -> showErrorTips("解锁码不存在")
            else -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Usage time for the entrance module is reported on each pause, counted from the last
        // resume.
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("门禁", durationStart, durationEnd)
    }

    override fun onResume() {
        super.onResume()
        durationStart = System.currentTimeMillis()
    }

    override fun onDestroy() {
        // Releases the helper only if permission ever created it; the sensor is always stopped
        // before the base teardown.
        if (unlockHelper != null) unlockHelper?.release()
        sensorHelper.stop()
        super.onDestroy()
    }
    //------------------end-----------------------------

    override fun getLayoutResId(): Int = R.layout.fragment_entrance

    companion object {

        /**
         * Creates the fragment with no arguments; all state is loaded later in initializeData and
         * requestData.
         */
        @JvmStatic
        fun newInstance(): EntranceFgt {
            return EntranceFgt()
        }
    }
}
