/*
 * Shows the user's face records in a list and lets them add, change or delete one. initializeData
 * works out a card size for the adapter, and requestData asks the presenter for the list.
 * onComplete fills the adapter and calls resetLayout, which switches between the list, the empty
 * picture and the add button. A successful delete, or an AllThingsEvent with isFaceUpdata set,
 * calls requestData again, so the list is always reloaded from the server rather than edited in
 * place.
 */
package com.zenlaria.tenement.ui.aty.mine.face

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.face.AllFaceAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.mine.FiceItemBean
import com.zenlaria.tenement.bean.request.FaceDelete
import com.zenlaria.tenement.http.presenter.EntranceGuardPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils

/**
 * 描述.人脸上传
 */
class AllMyFaceAty : BaseAty(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private var width = 0//根据屏幕得出宽
    private var height = 0//根据宽得出高
    private val allFaceAdapter = AllFaceAdapter() //人脸适配器
    /**
     * Created in initializeData; requestData and the delete branch both call it, so neither may
     * run before initializeData.
     */
    private lateinit var entranceGuardPst: EntranceGuardPst//门禁接口


    override fun getLayoutResId(): Int {
        return R.layout.activity_all_my_face
    }

    /**
     * Example: a 720px screen at density 2 gives 720 - 48 = 672 wide and 672 * 230 / 345 = 448
     * high, with integer division dropping any remainder.
     */
    override fun initializeData() {
        entranceGuardPst = EntranceGuardPst(this)
        //横向间隔24dp
        width = Settings.displayWidth - DensityUtil.dip2px(this, 24f)
        //按宽高比345:230得出高
        height = width * 230 / 345
        // The adapter gets the size so each card keeps the 345:230 shape on any screen width.
        allFaceAdapter.h = height
        allFaceAdapter.w = width
    }

    override fun requestData() {
        // The reply comes back through onComplete, which matches it by URL.
        entranceGuardPst.ficeList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置沉浸式状态栏
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "人脸上传"
        findViewById<TextView>(R.id.title_right_tv).text = "功能说明"

        findViewById<Button>(R.id.add_face_bt).setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_tv).setOnClickListener(this)
        val mRecyclerview = findViewById<RecyclerView>(R.id.all_face_rv)
        RecyclerViewUtils.setLinearManager(mRecyclerview)
        findViewById<RecyclerView>(R.id.all_face_rv).adapter = allFaceAdapter
        // Routes taps on item child views (change and delete) to onItemChildClick.
        allFaceAdapter.onItemChildClickListener = this
        // Runs while the adapter is still empty, so the empty picture and add button show until
        // the list arrives.
        resetLayout()
    }

    private fun resetLayout() {
        //没有数据时不显示列表
        if (ListUtils.isEmpty(allFaceAdapter.data)) {
            findViewById<RecyclerView>(R.id.all_face_rv).visibility = View.GONE
            findViewById<android.widget.ImageView>(R.id.no_face_iv).visibility = View.VISIBLE
            findViewById<Button>(R.id.add_face_bt).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.all_face_rv).visibility = View.VISIBLE
            findViewById<android.widget.ImageView>(R.id.no_face_iv).visibility = View.GONE
            //三个ITEM以下都显示
            if (allFaceAdapter.itemCount < 3) {
                findViewById<Button>(R.id.add_face_bt).visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.add_face_bt).visibility = View.GONE
            }
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_right_tv -> {
                DialogUtils.showMyDialog(
                    this,
                    "人脸上传功能说明",
                    "该功能仅限于进出小区使用，在人脸上传功能中上传进出小区人员面部信息，经审核通过后，该人员可使用人脸识别门禁功能。",
                    "确定"
                )
            }
            R.id.add_face_bt -> {
                resetBundle()
                // addFace 0 opens FaceUpdateAty in add mode with no item, so its id stays 0.
                bundle.putInt("addFace", 0)
                startActivity(FaceUpdateAty::class.java, bundle)
            }
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        when {
            // Only the face list reply is handled; obj is cast unchecked to a list of FiceItemBean
            // before it replaces the adapter data.
            url!!.contains("user/faceList") -> {
                allFaceAdapter.setNewData(obj as MutableList<FiceItemBean>)
                resetLayout()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem returns null for a position outside the data, and that case does nothing.
        var item = allFaceAdapter.getItem(position)
        if (item != null) {
            when (view!!.id) {
                R.id.change_face_tv -> {
                    resetBundle()
                    // addFace 1 together with the Parcelable item puts FaceUpdateAty in edit mode,
                    // where it reads the record's id, picture, name and phone.
                    bundle.putInt("addFace", 1)
                    bundle.putParcelable("item", item)
                    startActivity(FaceUpdateAty::class.java, bundle)
                }

                R.id.delete_face_tv -> {
                    val faceDelete = FaceDelete()
                    faceDelete.id = item.id
                    // uid is filled from Config.getToken().
                    faceDelete.uid = Config.getToken()
                    entranceGuardPst.faceDelete(faceDelete)
                }
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        when {
            url.contains("user/faceDel") -> {
                showErrorTips("删除成功")
                // After a delete, the list is fetched again instead of removing the row locally.
                requestData()
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // FaceUpdateAty posts this event after a successful upload or edit, so returning to this
        // screen shows fresh data.
        if (allThingsEvent.isFaceUpdata) {
            requestData()
        }
    }
}
