/*
 * Stateless helpers, all in a companion object, used by screens across the app. They supply
 * permission arrays with their request codes, fixed option lists for menus, rentals, bank cards
 * and renewal periods, and conversions of server bill records into BillItemBean rows that mark
 * where each new month starts. They also resolve an image path from three kinds of image objects
 * and shift a date string by months. The only outside state they read is the matchingList of the
 * TransmitDataUtils singleton and the stored plate string from Config. Each list helper builds and
 * returns a new list on every call.
 */
package com.zenlaria.tenement.utils

import android.Manifest
import android.view.View
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.PrePayBean
import com.zenlaria.tenement.bean.homepager.payment.TemporaryPlateBean
import com.zenlaria.tenement.bean.homepager.repairs.ImageBean
import com.zenlaria.tenement.bean.invoice.PropertyListBean
import com.zenlaria.tenement.bean.invoice.TempCarListBean
import com.zenlaria.tenement.bean.mine.BankCardBean
import com.zenlaria.tenement.bean.mine.BankNameBean
import com.zenlaria.tenement.bean.mine.bill.BillItemBean
import com.zenlaria.tenement.bean.rent.HouseDetailsBean
import com.zenlaria.tenement.bean.rent.RentOutTypeBean
import com.zenlaria.tenement.bean.tools.AllMyToolsBean
import com.zenlaria.tenement.ui.aty.entrance.MyQrCodeAty
import com.zenlaria.tenement.ui.aty.homepager.house.MyHouseAty
import com.zenlaria.tenement.ui.aty.invoice.InvoiceHeaderListAty
import com.zenlaria.tenement.ui.aty.mine.activity.MyActivityAty
import com.zenlaria.tenement.ui.aty.mine.address.MyAddressListAty
import com.zenlaria.tenement.ui.aty.mine.face.AllMyFaceAty
import com.zenlaria.tenement.ui.aty.mine.house.SaleAndRentalRatioAty
import com.zenlaria.tenement.ui.aty.mine.invoice.MyBillAty
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ServeicOrderListActivity
import com.zenlaria.tenement.ui.aty.newmodule.people.MyParticipationActivity
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.luck.picture.lib.entity.LocalMedia
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.StringTokenizer

class DataUtils {
    companion object {
        /**
         * Permission groups passed to runtime permission requests; perms covers storage plus
         * camera, and readFile is the storage pair alone.
         */
        val perms: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val readFile: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val callPhone: Array<String> = arrayOf(Manifest.permission.CALL_PHONE)
        val loc: Array<String> = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        /**
         * Request codes that tell permission results apart; each value must stay distinct from the
         * others.
         */
        const val REQUEST_CODE_QR_CODE_PERMISSIONS = 1//扫码权限
        const val REQUEST_CALL_PERMISSIONS = 2//去电权限
        const val REQUEST_LOC_PERMISSION = 3//位置权限
        const val REQUEST_FILE = 4//文件读写权限
        /**
         * Returns the path of the last processed version of the image. Compression takes priority
         * over cropping, so a cut and compressed item gives compressPath. Only a cut without
         * compression gives cutPath, and an untouched item gives path.
         */
        fun getLastPath(item: LocalMedia): String {
            return if (item.isCut && !item.isCompressed) {
                //裁剪过
                item.cutPath
            } else if (item.isCompressed || (item.isCut && item.isCompressed)) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                item.compressPath
            } else {
                //原图
                item.path
            }
        }

        /**
         * Builds the menu entries in display order; the fourth argument is a View visibility flag.
         * The first entry passes literal 0, which equals View.VISIBLE, and the share entry passes
         * no activity class.
         */
        fun getMyTools(): List<AllMyToolsBean> {
            val list = ArrayList<AllMyToolsBean>()
            list.add(AllMyToolsBean(R.mipmap.ic_my_tool14, "特约服务订单", ServeicOrderListActivity::class.java, 0))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool0, "我的房屋", MyHouseAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool1, "我的租售", SaleAndRentalRatioAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool4, "我的二维码", MyQrCodeAty::class.java, View.VISIBLE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool2, "我的活动", MyActivityAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool3, "我的帖子", MyParticipationActivity::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool11, "我的投票", MyActivityAty::class.java, View.VISIBLE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool5, "人脸上传", AllMyFaceAty::class.java, View.VISIBLE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool8, "我的地址", MyAddressListAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool7, "发票票据", MyBillAty::class.java, View.VISIBLE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool10, "发票抬头", InvoiceHeaderListAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool6, "分享", null, View.VISIBLE))
            return list
        }

        /**
         * A shorter variant of the menu list with a different order and different visibility flags
         * for the same kinds of entries.
         */
        fun getMyToolsTwo(): List<AllMyToolsBean> {
            val list = ArrayList<AllMyToolsBean>()
            list.add(AllMyToolsBean(R.mipmap.ic_my_tool14, "特约服务订单", ServeicOrderListActivity::class.java, View.VISIBLE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool0, "我的房屋", MyHouseAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool5, "人脸上传", AllMyFaceAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool4, "我的二维码", MyQrCodeAty::class.java, View.VISIBLE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool2, "我的活动", MyActivityAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool7, "发票票据", MyBillAty::class.java, View.GONE))
            list.add(AllMyToolsBean(R.drawable.ic_my_tool10, "发票抬头", InvoiceHeaderListAty::class.java, View.GONE))
            return list
        }

        /**
         * Builds three rental-type options with codes "1" to "3"; only the one whose code equals
         * text exactly is marked selected. An unmatched text leaves none selected.
         */
        fun getRentOutType(text: String): List<RentOutTypeBean> {
            val list = ArrayList<RentOutTypeBean>()
            list.add(RentOutTypeBean("整租", "1", "1" == text))
            list.add(RentOutTypeBean("合租", "2", "2" == text))
            list.add(RentOutTypeBean("不限", "3", "3" == text))
            return list
        }

        /**
         * Builds one option per facility name from the shared matchingList. Each option's id is
         * its index in that list as a string.
         */
        fun getHouseFacility(text: String): List<RentOutTypeBean> {
            val list = ArrayList<RentOutTypeBean>()
            for (item: String in TransmitDataUtils.getInstance().matchingList) {
                // Selection is a substring test, so an item is marked whenever its name appears
                // anywhere inside text. indexOf returns the first match, so a repeated name gets
                // the id of its first occurrence.
                list.add(RentOutTypeBean(item, TransmitDataUtils.getInstance().matchingList.indexOf(item).toString(), text.contains(item)))
            }
            return list
        }

        /**
         * Three pairs of hex color strings used for the bank card display.
         */
        fun getBankCard(): List<BankCardBean> {
            val list = ArrayList<BankCardBean>()
            list.add(BankCardBean("#5B63FF", "#8F6CFF"))
            list.add(BankCardBean("#E65BFF", "#C81FD3"))
            list.add(BankCardBean("#D9E926", "#F26287"))
            return list
        }

        fun getBankName(): List<BankNameBean> {
            val list = ArrayList<BankNameBean>()
            // The range 0..5 is inclusive, so this yields six placeholder names, 银行0 to 银行5.
            for (i in 0..5) {
                list.add(BankNameBean("银行$i"))
            }
            return list
        }

        /**
         * Converts property bills into rows. The last argument flags a row whose display_month
         * differs from the row before it. For months A, A, B the flags are true, false, true, so
         * the input must already be grouped by month to get one header per month.
         */
        fun getNewPropertyList(data: List<PropertyListBean>): List<BillItemBean> {
            var monthYear = ""
            val list = ArrayList<BillItemBean>()
            for (item in data) {
                list.add(BillItemBean(item.id, item.room_info, item.pay_time, item.amount, false, item.is_billing == 1, item.display_month, monthYear != item.display_month))
                // The current month is remembered after each row so the next row can be compared
                // against it.
                monthYear = item.display_month
            }
            return list
        }

        /**
         * Same month-header logic as getNewPropertyList, but the title is built from car_code and
         * the subtitle puts pid and pay_time on two lines.
         */
        fun getTempCarList(data: List<TempCarListBean>): List<BillItemBean> {
            var monthYear = ""
            val list = ArrayList<BillItemBean>()
            for (item in data) {
                list.add(BillItemBean(item.id, "临停车辆：${item.car_code}", "${item.pid}\n${item.pay_time}", item.amount, false, item.is_billing == 1, item.display_month, monthYear != item.display_month))
                monthYear = item.display_month
            }
            return list
        }

        /**
         * Identical to getTempCarList apart from the title prefix used for monthly-pass cars.
         */
        fun getMonthCarList(data: List<TempCarListBean>): List<BillItemBean> {
            var monthYear = ""
            val list = ArrayList<BillItemBean>()
            for (item in data) {
                list.add(BillItemBean(item.id, "月票车辆：${item.car_code}", "${item.pid}\n${item.pay_time}", item.amount, false, item.is_billing == 1, item.display_month, monthYear != item.display_month))
                monthYear = item.display_month
            }
            return list
        }

        /**
         * Resolves a displayable path from a picked LocalMedia, an ImageBean or a house-detail
         * image. Any other type reaches the cast and throws ClassCastException.
         */
        fun getImagePath(item: Any): String {
            return when (item) {
                is LocalMedia -> {
                    getLastPath(item)
                }
                is ImageBean -> {
                    item.path
                }
                else -> (item as HouseDetailsBean.DataBean.ImagesBean).path
            }
        }

        /**
         * Parses a yyyy-MM-dd date, adds num months and formats the result back. A negative num
         * moves the date backwards. Calendar clamps the day to the length of the target month, so
         * "2020-01-31" plus 1 gives "2020-02-29".
         */
        fun resetData(str: String, num: Int): String {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // parse throws ParseException when str does not start with a date in this pattern.
            val mDate = format.parse(str)
            val c = Calendar.getInstance()
            c.time = mDate
            c.add(Calendar.MONTH, num)
            val resultDate = c.time
            return format.format(resultDate)
        }

        /**
         * Renewal choices of 1, 2, 3, 6, 9 and 12 months, none preselected; each carries the month
         * count as both a number and a label.
         */
        fun setPlateRenewList(): List<PrePayBean> {
            val time = "续费"
            val month = "个月"
            val list = ArrayList<PrePayBean>()
            list.add(PrePayBean(1, false, "1", time, month))
            list.add(PrePayBean(2, false, "2", time, month))
            list.add(PrePayBean(3, false, "3", time, month))
            list.add(PrePayBean(6, false, "6", time, month))
            list.add(PrePayBean(9, false, "9", time, month))
            list.add(PrePayBean(12, false, "12", time, month))
            return list
        }

        /**
         * Turns the comma-separated plate string stored in Config into one TemporaryPlateBean per
         * plate, in stored order.
         */
        fun getTempPorkList(): MutableList<TemporaryPlateBean> {
            val list = ArrayList<TemporaryPlateBean>()
            for (porkBean in subString(Config.getMyTempPork(), ",")) {
                list.add(TemporaryPlateBean(porkBean))
            }
            return list
        }

        /**
         * Splits text on the characters in key. It returns an empty list for null, empty or the
         * literal "null".
         */
        private fun subString(subString: String?, key: String): ArrayList<String> {
            val list = ArrayList<String>()
            if (subString != null && subString.isNotEmpty() && "" != subString && "null" != subString) {
                // StringTokenizer skips empty tokens, so "A,,B" yields [A, B], and it treats every
                // character of key as a separate delimiter.
                val st = StringTokenizer(subString, key)
                while (st.hasMoreTokens()) {
                    list.add(st.nextToken())
                }
            }
            return list
        }
    }
}
