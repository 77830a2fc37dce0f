/*
 * Form for creating or editing an address, which it sends through SeverShopPst.addressSave.
 * initializeData loads the province/city/district tree from the province.json asset into three
 * parallel picker lists. When an itemBean extra is present, it fills the form from that bean and
 * keeps its id, so the save edits that record. The picker writes province, city and district into
 * fields that submitData sends along with the typed name, phone, detail and the checkbox flag. A
 * success reply for the save URL shows a message and closes the screen.
 */
package com.zenlaria.tenement.ui.aty.mine.address

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.JsonBean
import com.zenlaria.tenement.bean.newmodule.contributors.AddressIndexBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.GetJsonDataUtil
import kotlinx.android.synthetic.main.activity_edit_address.*

import org.json.JSONArray

/**
 * 编辑地址  or  添加地址
 */
class EditAddressAty : BaseAty(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //省市区选择器数据
    private var options1Items: MutableList<JsonBean> = ArrayList()
    /**
     * options2Items[i] holds the city names of province options1Items[i].
     */
    private val options2Items: MutableList<List<String>> = ArrayList()
    /**
     * options3Items[i][j] holds the area names of city j in province i; all three lists must stay
     * index-aligned for the picker.
     */
    private val options3Items: MutableList<MutableList<List<String>>> = ArrayList()


    private lateinit var mSeverPst: SeverShopPst
    private var province = ""
    private var city = ""
    private var district = ""
    private var uid = ""
    /**
     * Address record id: empty means a new address and non-empty means an edit, which also decides
     * the success message.
     */
    private var id = ""
    private var username = ""
    private var address = ""
    private var mobile = ""
    /**
     * Sent as "1" when the checkbox is ticked and "0" otherwise.
     */
    private var is_default = "0"


    //编辑地址：地址bean
    private var itemBean: AddressIndexBean? = null

    override fun getLayoutResId(): Int = R.layout.activity_edit_address

    override fun requestData() {

    }

    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        uid = application.userInfo["uid"] as String
        // 获取解析地址json数据
        initJsonData()

        if(intent != null && intent.getSerializableExtra("itemBean") != null) {
            itemBean = intent.getSerializableExtra("itemBean") as AddressIndexBean
            itemBean?.let {
                setitemBeanData(it)
            }
        }
    }

    private fun setitemBeanData(itemBean: AddressIndexBean) {
        id = itemBean.id.toString()
        username = itemBean.username
        address = itemBean.address
        mobile = itemBean.mobile
        name.setText(username)
        phone.setText(mobile)
        if (!TextUtils.isEmpty(address)) {
            // The stored address is space-separated: "P C D street" gives province P, city C,
            // district D and detail street. Tokens beyond the fourth are dropped, and missing ones
            // leave their fields empty.
            val addressArr = address.split(" ")
            if (addressArr.isNotEmpty()) {
                addressArr.forEachIndexed { index, s ->
                    when (index) {
                        0 -> province = s
                        1 -> city = s
                        2 -> district = s
                        3 -> detail.setText(s)
                        else -> {

                        }
                    }
                }
            }

            // Shows only the region part; the fourth token went to the detail field instead.
            address_tv.text = "${province} ${city} ${district}"
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        is_default = if (isChecked) "1" else "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "添加地址"
        add_address_bt.setOnClickListener(this)
        address_tv.setOnClickListener(this)
        checBox.setOnCheckedChangeListener(this)
        itemBean?.let {
            id = it.id.toString()
        }
    }


    override fun onClick(v: View?) {
        v?.run {
            // Inside run the receiver is the View, so id here is the clicked view's id, not the
            // address id field.
            when (id) {
                //提交
                R.id.add_address_bt -> {
                    submitData()
                }
                //选择地址
                R.id.address_tv -> {
                    showPickerView()
                }
            }
        }

    }

    private fun submitData() {
        // Checks run in the order name, phone, detail; the first empty one shows its own hint as
        // the error and stops the save.
        if (TextUtils.isEmpty(name.text.toString())) {
            showErrorTips(name.hint.toString())
            return
        } else if (TextUtils.isEmpty(phone.text.toString())) {
            showErrorTips(phone.hint.toString())
            return
        } else if (TextUtils.isEmpty(detail.text.toString())) {
            showErrorTips(detail.hint.toString())
            return
        } else {
            mSeverPst.addressSave(uid, id, name.text.toString(), phone.text.toString(),
                    province, city, district, detail.text.toString(), is_default)
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("address/save")) {
            var msg = "添加地址成功"
            // A non-empty id means an existing record was saved.
            if(!TextUtils.isEmpty(id)) {
                msg = "编辑地址成功"
            }
            showErrorTips(msg)
            onBackPressed()
        }
    }

    /**
     * 解析地址json数据
     */
    private fun initJsonData() {
        //获取assets目录下的json文件数据
        val addressJson = GetJsonDataUtil().getJson(this, "province.json")

        //用Gson 转成实体
        options1Items = parseData(addressJson)

        // 添加省份数据
        options1Items.forEachIndexed { index, _ ->
            // 该省的城市列表（第二级）
            val options2Item: MutableList<String> = ArrayList()
            // 该省的所有地区列表（第三极）
            val options3Item: MutableList<List<String>> = ArrayList()
            // Example: a province with cities X (areas a, b) and Y (area c) adds [X, Y] to
            // options2Items and [[a, b], [c]] to options3Items.
            options1Items[index].cityList.forEachIndexed { inx, _ ->
                val cityName = options1Items[index].cityList[inx].name
                options2Item.add(cityName)
                //该城市的所有地区列表
                val areaArrList: MutableList<String> = ArrayList()
                areaArrList.addAll(options1Items[index].cityList[inx].area)
                options3Item.add(areaArrList)
            }
            options2Items.add(options2Item)
            options3Items.add(options3Item)
        }
    }

    /**
     * 将json数据解析成json实体
     */
    private fun parseData(result: String): MutableList<JsonBean> {
        val jsonBeans: MutableList<JsonBean> = ArrayList()
        // On malformed JSON the exception is printed, and the entries parsed before the failure
        // are returned, possibly as an empty list.
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                // Each array element is re-serialized and mapped to a JsonBean by Gson.
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                jsonBeans.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonBeans
    }

    /**
     * 选择城市
     */
    private fun showPickerView() {
        // The picker is rebuilt on every tap. The three indices from the listener address the
        // parallel lists: (2, 0, 1) gives province 2, its first city and that city's second area.
        val pickerView = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, a, b, _ ->
                    province = if (options1Items.size > 0)
                        options1Items[options1].pickerViewText
                    else ""

                    // When a level's list is empty, the field gets an empty string instead of an
                    // indexed lookup.
                    city = if (options2Items.size > 0 && options2Items[options1].size > 0)
                        options2Items[options1][a]
                    else ""

                    district = when {
                        options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][a].size > 0 -> options3Items[options1][a][b]
                        else -> ""
                    }
                    address_tv.text = "$province $city $district"
                }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(resources.getColor(R.color.color_999390)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build<Any>()

        // Columns two and three follow the column-one selection, indexed the same way as the lists
        // built in initJsonData.
        pickerView.setPicker(options1Items, options2Items, options3Items)
        pickerView.show()

    }

}
