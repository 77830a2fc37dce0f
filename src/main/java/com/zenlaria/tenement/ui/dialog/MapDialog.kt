/*
 * Shows a bottom sheet that starts turn-by-turn routing to a stored destination in one of three
 * external map apps. Callers must call setLatLng before the user taps a button, because onClick
 * shows an error toast and closes when toLatLng is null. Each app button checks that the app's
 * package is installed with checkMapAppsIsExist. It then builds that app's deep-link URI from the
 * destination's latitude, longitude and dname, and starts it with a VIEW intent, or shows a toast
 * if the app is missing. The Baidu path first converts the coordinates to BD-09 with gaoDeToBaidu.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.amap.api.maps.model.LatLng
import com.zenlaria.tenement.R

class MapDialog(context: Context) : Dialog(context, R.style.self_dialog_style), View.OnClickListener {

    //包名
    var packageName = 0
    //目的地
    var toLatLng: LatLng? = null
    //toast
    var showToastTxt: String = ""
    //目的名称
    var dname: String = ""

    override fun onClick(v: View?) {
        // With no view or no destination, nothing is launched: the dialog closes and a long toast
        // explains the error.
        if (v == null || toLatLng == null) {
            dismiss()
            Toast.makeText(context, "后台坐标位置不对，请联系管理人员", Toast.LENGTH_LONG).show()
            return
        }
        when (v.id) {
            R.id.androidamap -> {
                packageName = 1
                openGaoDeMap(toLatLng!!.latitude, toLatLng!!.longitude, dname)
            }
            R.id.amapuri -> {
                openTencent(toLatLng!!.latitude, toLatLng!!.longitude, dname)
            }
            R.id.baidumap -> {
                // gaoDeToBaidu takes longitude first and returns [lon, lat], so ds[1] is passed as
                // latitude and ds[0] as longitude.
                var ds: DoubleArray = gaoDeToBaidu(toLatLng!!.longitude, toLatLng!!.latitude)
                openBaiduMap(ds[1], ds[0], dname)
            }
            R.id.dialog_cancel_tv -> dismiss()
        }
    }

    /**
     * 调用地图前的必要设置（坐标和目的地）
     */
    fun setLatLng(latitude: Double, longitude: Double, name: String) {
        // Overwrites any earlier destination, so one dialog instance can be reused for different
        // targets.
        dname = name
        toLatLng = LatLng(latitude, longitude)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_map_layout)
        findViewById<TextView>(R.id.baidumap).setOnClickListener(this)
        findViewById<TextView>(R.id.amapuri).setOnClickListener(this)
        findViewById<TextView>(R.id.androidamap).setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_cancel_tv).setOnClickListener(this)
    }

    /**
     * For 1 the intent is pinned to the AMap package. For 2 and 3 only the toast text is set, so
     * the system picks any handler for the URI's scheme. The dialog is dismissed whether or not
     * the launch succeeded.
     */
    fun packageName(uri: String) {
        try {
            val intent = Intent()
            when (this.packageName) {
                1 -> {
                    showToastTxt = "手机未安装高德地图APP"
                    intent.setPackage("com.autonavi.minimap")
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_DEFAULT)

                }
                2 -> {
                    showToastTxt = "手机未安装百度地图APP"
                }
                3 -> {
                    showToastTxt = "手机未安装腾讯地图APP"
                }
            }
            intent.data = Uri.parse(uri)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, showToastTxt, Toast.LENGTH_LONG).show()
        }

        dismiss()
    }

    /**
     * The window is turned into a full-width, content-height sheet pinned to the bottom. Zeroing
     * the decor padding lets it reach the screen edges.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
        }
    }

    /**
     * 调起高德地图导航，未安装时提示
     * @param lat
     * @param lon
     */
    private fun openGaoDeMap(lat: Double, lon: Double, dname: String?) {
        // The install check comes first, so a missing app produces a toast instead of a failed
        // startActivity.
        if (checkMapAppsIsExist(context, "com.autonavi.minimap")) {
            val intent = Intent("android.intent.action.VIEW")
            intent.setPackage("com.autonavi.minimap")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The destination goes into dlat, dlon and dname. The start point is given only as
            // fixed text in sname.
            val data = Uri.parse("androidamap://route?sourceApplication=" + context.getString(R.string.app_name) + "&sname=我的位置" + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(dname) + "&dev=" + 0 + "&m=0" + "&t=" + 2)
            intent.data = data
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "高德地图未安装", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 唤起百度地图
     *
     * @param lat
     * @param lon
     */
    private fun openBaiduMap(lat: Double, lon: Double, dname: String?) {
        if (checkMapAppsIsExist(context, "com.baidu.BaiduMap")) {
            val intent = Intent("android.intent.action.VIEW")
            // lat and lon here are already BD-09 values from gaoDeToBaidu. They are placed as
            // latlng:lat,lon after the name. No package is set, so the intent resolves through the
            // baidumap scheme.
            val data = Uri.parse("baidumap://map/direction?" + "origin=我的位置&destination=name:" + Uri.encode(dname) + "|latlng:" + lat + "," + lon + "&mode=driving&sy=0&index=0" + "&target=1")
            intent.data = data
            context.startActivity(intent)
        } else {
            Toast.makeText(context,"百度地图未安装",Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 启动腾讯地图
     */
    private fun openTencent(lat: Double, lon: Double, dname: String?) {
        if (checkMapAppsIsExist(context, "com.tencent.map")) {
            val intent = Intent("android.intent.action.VIEW")

            // toLatLng is passed unconverted in tocoord as lat,lon. The start is given as text
            // with fromcoord 0,0.
            val data = Uri.parse("qqmap://map/routeplan?type=drive"+"&from=我的位置&fromcoord=0,0&to=" + Uri.encode(dname) + "&tocoord="+lat+","+lon+"&policy=2"+"&referer=myapp")
            intent.data = data
            context.startActivity(intent)
        } else {
            Toast.makeText(context,"腾讯地图未安装",Toast.LENGTH_LONG).show()
        }
    }

    /**
     * @param context
     * @param packagename 对应的应用包名
     * @return true 表示正常获取包信息，false 表示抛出异常，说明未安装
     */
    fun checkMapAppsIsExist(context: Context, packagename: String): Boolean {
        // getPackageInfo throws when the package is absent. Any exception is logged and turned
        // into null, which makes the result false.
        var packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(packagename, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return packageInfo != null
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 GCJ-02 坐标转换成 BD-09 坐标
     *
     * @param gd_lon
     * @param gd_lat
     */
    fun gaoDeToBaidu(gd_lon: Double, gd_lat: Double): DoubleArray {
        // Works in polar form: z is the radius and theta the angle of (lon, lat), each nudged by a
        // small sine or cosine term, and fixed offsets are then added. Index 0 holds longitude and
        // index 1 latitude. For lon 116.4 and lat 39.9 the result lies within about 0.0004 of
        // (116.4065, 39.906).
        val bd_lat_lon: DoubleArray
        bd_lat_lon = DoubleArray(2)
        val PI = 3.14159265358979324 * 3000.0 / 180.0
        val x = gd_lon
        val y = gd_lat
        val z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI)
        val theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI)
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006
        return bd_lat_lon
    }

    /**
     * <p> 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 </p>
     * <p> 将 BD-09 坐标转换成GCJ-02坐标 </p>
     *
     * @param bd_lat
     * @param bd_lon
     */

    fun bdToGaoDe(bd_lat: Double, bd_lon: Double): DoubleArray {
        // Takes latitude first, the reverse of gaoDeToBaidu, but also returns [lon, lat]. It
        // removes the offsets first, then subtracts the same perturbation terms.
        val gd_lat_lon: DoubleArray
        gd_lat_lon = DoubleArray(2)
        val PI = 3.14159265358979324 * 3000.0 / 180.0
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI)
        val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI)
        gd_lat_lon[0] = z * Math.cos(theta)
        gd_lat_lon[1] = z * Math.sin(theta)
        return gd_lat_lon
    }
}
