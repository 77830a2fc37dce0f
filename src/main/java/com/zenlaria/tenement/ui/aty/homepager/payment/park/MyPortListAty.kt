/*
 * Shows the user's parking spaces or plates in a vertical RecyclerView and opens AddPorkAty to add
 * a new one. The "partType" intent extra picks the title. initializeData fills the backing list,
 * and onCreate hands that list to MyPortAdapter. allThingsEvent appends to the same list and
 * refreshes the adapter when an add event arrives.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.park.MyPortAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

/**
 * 我的车位列表
 */
class MyPortListAty : BaseAty(), View.OnClickListener {
    /**
     * Read from the "partType" intent extra in initializeData; any value other than 0 shows the
     * plate title instead of the space title.
     */
    private var partType = 0 // 0：车位  1：车牌
    private val myPortAdapter = MyPortAdapter()
    /**
     * The adapter and allThingsEvent share this list, so an entry added here shows up once
     * notifyDataSetChanged runs.
     */
    private val list = java.util.ArrayList<String>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_port_list
    }

    override fun initializeData() {
        partType = intent.getIntExtra("partType", 0)
        list.add("1")
        list.add("2")
        list.add("3")
    }

    override fun requestData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        val titleTv2 = findViewById<TextView>(R.id.title_tv2)
        titleTv2.text = if (partType == 0) "我的车位" else "我的车牌"

        val myPortRv = findViewById<RecyclerView>(R.id.my_port_rv)
        RecyclerViewUtils.setLinearManager(myPortRv)

        findViewById<RecyclerView>(R.id.my_port_rv).adapter = myPortAdapter
        myPortAdapter.setNewData(list)

        val addNewPortBt = findViewById<Button>(R.id.add_new_port_bt)
        addNewPortBt.setOnClickListener(this)
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only events flagged isAddPork change the list; any other event goes only to the base
        // handler.
        if (allThingsEvent.isAddPork) {
            list.add("4")
            myPortAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.add_new_port_bt -> {
                startActivity(AddPorkAty::class.java)
            }
            else -> {
            }
        }
    }
}
