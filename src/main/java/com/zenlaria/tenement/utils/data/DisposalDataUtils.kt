/*
 * Turns server beans into the list models the screens show, and builds fixed menu lists. Most
 * methods map one bean list to TextBean rows for pickers. Others flatten grouped data into one
 * list where a type field marks header rows (1) and child rows (2), so that a single adapter can
 * draw both. disposalTools builds such a list and getGroupPos later searches it for a header;
 * showOrHideData expands or collapses a bill's child rows in a list made by lifeBillList. The file
 * helpers turn picked media into File objects and can skip paths that were already uploaded.
 */
package com.zenlaria.tenement.utils.data

import android.text.TextUtils
import android.util.Log
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.entrance.ApplicableBean
import com.zenlaria.tenement.bean.entrance.VisiTimeBean
import com.zenlaria.tenement.bean.homepager.index.home.ToolsListBean
import com.zenlaria.tenement.bean.homepager.payment.PaymentIndexBean
import com.zenlaria.tenement.bean.homepager.payment.life.LifeBillBean
import com.zenlaria.tenement.bean.homepager.payment.life.LifeTypeDataBean
import com.zenlaria.tenement.bean.homepager.payment.park.ParkListBean
import com.zenlaria.tenement.bean.homepager.tools.MyToolsBean
import com.zenlaria.tenement.bean.homepager.tools.ToolItemBean
import com.zenlaria.tenement.bean.homepager.tools.ToolTitleBean
import com.zenlaria.tenement.bean.homepager.tools.ToolsOriginalBean
import com.zenlaria.tenement.bean.homepager.tools.ToolsOriginalItemBean
import com.zenlaria.tenement.bean.project.FloorBean
import com.zenlaria.tenement.bean.project.LayerBean
import com.zenlaria.tenement.bean.project.PeriodBean
import com.zenlaria.tenement.bean.project.ProjectBean
import com.zenlaria.tenement.bean.project.RoomBean
import com.zenlaria.tenement.bean.project.TextBean
import com.zenlaria.tenement.bean.project.UnitBean
import com.zenlaria.tenement.bean.project.city.CityDataBean
import com.zenlaria.tenement.bean.project.city.CityTitleBean
import com.zenlaria.tenement.bean.project.city.RegionBean
import com.zenlaria.tenement.bean.tools.AllMyToolsBean
import com.zenlaria.tenement.ui.aty.homepager.AllToolsAty
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.aty.homepager.payment.park.ParkPaymentAty
import com.zenlaria.tenement.ui.offices.aty.livingpayment.RentalHousingListAty
import com.zenlaria.tenement.utils.DataUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

object DisposalDataUtils {

    /**
     * Each region becomes a header row (cityType 1) titled with its en value, followed by one row
     * (cityType 2) per child; two regions with 3 and 2 children give 7 rows.
     */
    fun cityData(data: List<RegionBean>): List<CityDataBean> {
        val str: MutableList<CityDataBean> = ArrayList()
        for (item in data) {
            val cityBean = CityDataBean()
            cityBean.cityType = 1
            cityBean.cityTitleBean = CityTitleBean(item.en)
            str.add(cityBean)
            for (child in item.child) {
                val childBean = CityDataBean()
                childBean.cityType = 2
                childBean.childBean = child
                str.add(childBean)
            }
        }
        return str
    }

    /**
     * The second TextBean argument is the entry's index as text, found with indexOf; for distinct
     * entries ["A","B"] this gives ids "0" and "1". The string itself is passed as both the first
     * and the third argument.
     */
    fun getOrientation(data: List<String>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item, data.indexOf(item).toString(), item))
        }
        return str
    }

    /**
     * Maps each project to a TextBean of name, project_id, the numeric id as text and the service
     * phone.
     */
    fun projectList(data: List<ProjectBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item: ProjectBean in data) {
            str.add(TextBean(item.name, item.project_id, item.id.toString(), item.service_phone))
        }
        return str
    }

    /**
     * Same mapping as projectList, but it also passes type as text as a fifth value.
     */
    fun projectListTwo(data: List<ProjectBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.name, item.project_id, item.id.toString(), item.service_phone, item.type.toString()))
        }
        return str
    }

    /**
     * periodList and periodApplicableBean build the same shape (name, id as text, then period_id)
     * from two different bean types.
     */
    fun periodList(data: List<PeriodBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.name, item.id.toString(), item.period_id))
        }
        return str
    }

    fun periodApplicableBean(data: List<ApplicableBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.name, item.id.toString(), item.period_id))
        }
        return str
    }

    /**
     * flootList, unitList and layerList keep only the name and the level's own id field, so these
     * TextBeans carry two values.
     */
    fun flootList(data: List<FloorBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.name, item.floor_id))
        }
        return str
    }

    fun unitList(data: List<UnitBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.name, item.unit_id))
        }
        return str
    }

    fun layerList(data: List<LayerBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.name, item.layer_id))
        }
        return str
    }

    /**
     * Rooms also carry room_info as a third value.
     */
    fun roomList(data: List<RoomBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item: RoomBean in data) {
            str.add(TextBean(item.name, item.room_id, item.room_info))
        }
        return str
    }

    /**
     * Takes the rent-config RegionBean, which is a different type from the city RegionBean that
     * cityData takes, even though both have the same simple name.
     */
    fun regionList(data: List<com.zenlaria.tenement.bean.rent.config.base.RegionBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.name, item.id.toString(), item.region_id))
        }
        return str
    }

    /**
     * Parking lots map to title, id as text and short_name.
     */
    fun parkList(data: List<ParkListBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.title, item.id.toString(), item.short_name))
        }
        return str
    }

    fun visiTimeList(data: List<VisiTimeBean>): List<TextBean> {
        val str: MutableList<TextBean> = ArrayList()
        for (item in data) {
            str.add(TextBean(item.time_name, item.time_id.toString()))
        }
        return str
    }


    /**
     * Keeps at most the first 9 tools, because the loop stops at the first item whose indexOf is 9
     * or more. A fixed "more" entry that opens AllToolsAty, with status 1 and an empty
     * external_link, is always appended. So 12 tools give 10 entries, and an empty list gives only
     * the "more" entry.
     */
    fun indexToolsList(data: List<ToolsListBean>): List<AllMyToolsBean> {
        val list: MutableList<AllMyToolsBean> = ArrayList()
        for (item in data) {
            if (data.indexOf(item) >= 9) break
            list.add(AllMyToolsBean(item.id, item.title, item.image, item.status, item.external_link))
        }
        val allMyToolsBean = AllMyToolsBean(R.drawable.ic_tools_more, "更多服务", AllToolsAty::class.java)
        allMyToolsBean.status = 1
        allMyToolsBean.external_link = ""
        list.add(allMyToolsBean)
        return list
    }

    /**
     * Resolves each picked media item to a path through DataUtils.getLastPath and wraps it in a
     * File, giving one file per item in the same order.
     */
    fun getFile(selectList: ArrayList<LocalMedia>): ArrayList<File> {
        val files = arrayListOf<File>()
        for (item in selectList) {
            files.add(File(DataUtils.getLastPath(item)))
        }
        return files
    }

    /**
     * Returns only the media whose resolved path is not in isUploadBean, compared with
     * TextUtils.equals; for example, paths a, b and c with b already uploaded yield files for a
     * and c.
     */
    fun getIsUpFile(selectList: ArrayList<LocalMedia>, isUploadBean: ArrayList<String>): ArrayList<File> {
        val file = arrayListOf<File>()
        for (item in selectList) {
            val path = DataUtils.getLastPath(item)
            if (isUploadBean.none { path1 -> TextUtils.equals(path, path1) }) {
                file.add(File(DataUtils.getLastPath(item)))
            }
        }
        return file
    }

    /**
     * Flattens grouped tools into one list. Each group gives a header (dataType 1) whose position
     * is the group's index and whose titleNam is its group_title. Its children follow, added by
     * getToolsItem with myTools false, so these items are neither movable nor marked as the user's
     * own.
     */
    fun disposalTools(tools: ToolsOriginalBean): MutableList<MyToolsBean> {
        val data = mutableListOf<MyToolsBean>()
        for (item in tools.tools_list) {
            val toolTitleBean = ToolTitleBean()
            toolTitleBean.position = tools.tools_list.indexOf(item)
            toolTitleBean.titleNam = item.group_title
            val groupBean = MyToolsBean()
            groupBean.dataType = 1
            groupBean.toolTitleBean = toolTitleBean
            data.add(groupBean)
            //子数据
            val temp = item.child
            getToolsItem(data, temp, false)
        }
        Log.e("=====工具=====", data.toString())
        return data
    }

    /**
     * Appends one dataType 2 row per child. Position is the child's index within its own group,
     * not within the flat list, and the myTools flag sets both isCanMove and isMyTools.
     */
    private fun getToolsItem(list: MutableList<MyToolsBean>, temp: List<ToolsOriginalItemBean>, myTools: Boolean) {
        for (childTemp in temp) {
            val toolItemBean = ToolItemBean()
            toolItemBean.isCanMove = myTools
            toolItemBean.isMyTools = myTools
            toolItemBean.position = temp.indexOf(childTemp)
            toolItemBean.toolsOriginalItemBean = childTemp
            val itemBean = MyToolsBean()
            itemBean.toolItemBean = toolItemBean
            itemBean.dataType = 2
            list.add(itemBean)
        }
    }

    /**
     * Finds the flat-list index of the header whose titleNam matches the item's group_title,
     * skipping child rows. The item must be a child row, because its toolItemBean is read. Returns
     * 0 when nothing matches, which is also the index of the first header in a list built by
     * disposalTools.
     */
    fun getGroupPos(all: MutableList<MyToolsBean>, item: MyToolsBean): Int {
        for (itemG in all) {
            if (2 == itemG.dataType) {
                continue
            } else {
                if (1 == itemG.dataType) {
                    if (itemG.toolTitleBean.titleNam == item.toolItemBean.toolsOriginalItemBean.group_title) {
                        return all.indexOf(itemG)
                    }
                }
            }
        }
        return 0
    }

    /**
     * The first two entries open in-app screens and have an empty last argument. The other three
     * have no screen class and carry an external target string instead.
     */
    fun getPaymentList(): MutableList<PaymentIndexBean> {
        val data: MutableList<PaymentIndexBean> = ArrayList()
        data.add(PaymentIndexBean(R.drawable.ic_payment_1, R.drawable.ic_payment_bg_1, "物业缴费", LiftPaymentAty::class.java, ""))
        data.add(PaymentIndexBean(R.drawable.ic_payment_2, R.drawable.ic_payment_bg_2, "停车缴费", ParkPaymentAty::class.java, ""))
        data.add(PaymentIndexBean(R.drawable.ic_payment_3, R.drawable.ic_payment_bg_3, "水费", null, "alipays://platformapi/startapp?appId=20000193&url=/www/setNewAccount.htm?subBizType=WATER"))
        data.add(PaymentIndexBean(R.drawable.ic_payment_4, R.drawable.ic_payment_bg_4, "电费", null, "alipays://platformapi/startapp?appId=20000193&url=/www/setNewAccount.htm?subBizType=ELECTRIC"))
        data.add(PaymentIndexBean(R.drawable.ic_payment_5, R.drawable.ic_payment_bg_5, "燃气费", null, "alipays://platformapi/startapp?appId=20000193&url=/www/setNewAccount.htm?subBizType=GAS"))
        return data
    }

    /**
     * A second menu variant with two in-app entries, each with a description as the sixth
     * argument; the fifth argument is empty for the first and "4" for the second.
     */
    fun getPaymentListTwo(): MutableList<PaymentIndexBean> {
        val data: MutableList<PaymentIndexBean> = ArrayList()
        data.add(PaymentIndexBean(R.drawable.ic_payment_1, R.drawable.ic_payment_bg_1, "物业缴费", LiftPaymentAty::class.java, "", "缴纳物业管理费、能耗费、特约服务费"))
        data.add(PaymentIndexBean(R.drawable.ic_payment_6, R.drawable.ic_payment_bg_6, "租赁类缴费", RentalHousingListAty::class.java, "4", "房屋租金、车位租金"))
        return data
    }

    /**
     * Wraps each bill as a top-level row of type 1; showOrHideData inserts the type 2 child rows
     * later.
     */
    fun lifeBillList(data: MutableList<LifeBillBean>): MutableList<LifeTypeDataBean> {
        val dataTwo: MutableList<LifeTypeDataBean> = ArrayList()
        for (billData in data) {
            dataTwo.add(LifeTypeDataBean(1, billData))
        }
        return dataTwo
    }

    /**
     * Toggles the bill at position and returns a new list. The copy is shallow, so setting
     * isShowRv also changes the bean that the input list holds.
     */
    fun showOrHideData(position: Int, data: MutableList<LifeTypeDataBean>): MutableList<LifeTypeDataBean> {
        //展开
        var showData = position
        val resultData: MutableList<LifeTypeDataBean> = ArrayList(data)
        if (!data[showData].lifeBillBean.isShowRv) {
            resultData[showData].lifeBillBean.isShowRv = true
            //最后一个直接添加
            if (showData == data.size - 1) {
                for (dataBean in data[showData].lifeBillBean.bill_list) {
                    resultData.add(LifeTypeDataBean(2, dataBean))
                }
            } else {
                //中间数据添加
                for (dataBean in data[showData].lifeBillBean.bill_list) {
                    // Pre-incrementing showData puts each child right after the previous one,
                    // keeping bill_list order. For a bill at index 1 with two children, they land
                    // at 2 and 3, and the later rows shift down by two.
                    resultData.add(++showData, LifeTypeDataBean(2, dataBean))
                }
            }
        } else {
            //收起
            resultData[showData].lifeBillBean.isShowRv = false
            val waitDelete: MutableList<LifeTypeDataBean> = ArrayList()
            // Collapsing removes the lifeBillBean.size rows directly after the bill; for example,
            // position 1 with size 2 removes indexes 2 and 3. This relies on size matching the
            // number of rows inserted on expand, and on those rows still following the bill.
            for (i in showData + 1..showData + data[showData].lifeBillBean.size) {
                waitDelete.add(resultData[i])
            }
            resultData.removeAll(waitDelete)
        }
        return resultData
    }
}
