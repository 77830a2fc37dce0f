/*
 * Lets a user write a new post with a chosen label and up to several uploaded pictures, then
 * publish it. Labels load once via requestData, and the selected one is remembered for the publish
 * check. Picked images are uploaded as soon as the picker returns. The image grid is then rebuilt
 * from the server's upload results, so each tile carries the server id later joined into the post.
 * Network replies come back through onComplete and onResultSuccess, which tell requests apart by
 * matching the request URL.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.BaseApp
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.people.AddGridViewAdapter
import com.zenlaria.tenement.adapter.newmodule.people.AddRecyclerViewAdapter
import com.zenlaria.tenement.bean.common.MoreFileUploadBean
import com.zenlaria.tenement.bean.newmodule.people.AlbumBean
import com.zenlaria.tenement.bean.newmodule.people.PeopleListFrtBean
import com.zenlaria.tenement.bean.newmodule.people.PeopleListNewBean
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_add_people_layout.*

class AddPeopleActivity: BaseAty() {

    // Handles the image upload request; its reply arrives in onComplete.
    private lateinit var repairPst: RepairPst
    // Requests the label list and the final post submission; both replies are handled in
    // onResultSuccess.
    private lateinit var projectPst: SafetyPst
    // Filled in initializeData and sent with the post; it is also handed to every label's
    // fragment.
    private var uid = ""
    private var periodId = ""

    /**
     * 附件适配器
     */
    private lateinit var mImageAdapter: AddGridViewAdapter
    private lateinit var mAdapter: AddRecyclerViewAdapter
    // Last tapped label; onClick refuses to publish while it is still null.
    private var item: PeopleListFrtBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "新帖子"
        (right_tv1 as TextView).text = "发布"
        (right_tv1 as TextView).setTextColor(resources.getColor(R.color.tab_color))
        /**附件*/
        RecyclerViewUtils.setGridManager(image_GridView, 4)
        // The adapters are lateinit, so initializeData must already have created them before this
        // line runs.
        image_GridView.adapter = mImageAdapter
        RecyclerViewUtils.setGridManager(label_recyclerView, 3)
        label_recyclerView.adapter = mAdapter
        mImageAdapter.setOnItemClickListener {  adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int -> onItemClick(adapter, view, position) }
        mAdapter.setOnItemClickListener {  adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int -> onItemClickOne(adapter, view, position) }
        right_tv1.setOnClickListener{ view: View -> onClick(view) }
        // An entry with an empty path acts as the "add picture" tile; onItemClick opens the picker
        // only for such entries.
        mImageAdapter.addData(AlbumBean("",false,""))

    }

    override fun initializeData() {
        repairPst = RepairPst(this)
        projectPst = SafetyPst(this)
        periodId = Config.getRoomId()
        // Throws if the application's user info holds no uid.
        uid = (application as BaseApp).userInfo["uid"]!!
        mImageAdapter = AddGridViewAdapter()
        mAdapter = AddRecyclerViewAdapter()
    }

    override fun requestData() {
        projectPst.adjacentPostlabel()
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int){
        val  item = mImageAdapter.getItem(position) as AlbumBean
        if (TextUtils.isEmpty(item.filePath)){
            // Allows selecting up to eight images before asking for permissions to open the
            // picker.
            maxSelectNum=(8)
            getPermissions()
        }
    }

    private fun onItemClickOne(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int){
        // Records the tapped label, then lets the adapter update its selection for that entry.
        item = adapter!!.getItem(position) as PeopleListFrtBean
        if(null != item){
            mAdapter.getSelectDelele(item!!)
            mAdapter.notifyDataSetChanged()
        }
    }

    // Turns the picked media into files and sends them with the token as one multi-file request.
    private fun commonUpload(selectList: ArrayList<LocalMedia>){
        val file = DisposalDataUtils.getFile(selectList)
        val token = Config.getToken()
        repairPst.uploadList(RetrofitFile.setData(token),RetrofitFile.notOneKeyList("file", file))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // The earlier selection is cleared so that only the images from this pick are
                    // uploaded.
                    selectList.clear()
                    selectList=(PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>)
                    if (selectList != null && selectList.size > 0) {
                        commonUpload(selectList)
                    }
                }
            }
        }
    }

    fun onClick(view: View){
        val content = content_et.text.toString()
        val uploadList = getImageCompleteData()
        // Checks run in order: a label first, then non-empty text, and each failure shows its own
        // tip.
        if (null == item){
            showErrorTips("请选择标签")
            return
        }
        if (TextUtils.isEmpty(content)){
            showErrorTips("请输入一些想法")
            return
        }
        projectPst.adjacentAddadjacent(uid, periodId, item!!.id.toString(), content, uploadList)
    }

    // Joins the ids of the image tiles with commas, so empty ids add nothing; tiles with ids "3"
    // and "5" plus the add tile give "3,5", and with only the add tile the result is "".
    fun getImageCompleteData(): String{
        var picture = ""
        if (mImageAdapter.data != null) {
            if (mImageAdapter.data.isNotEmpty()) {
                var  a = 0
                for (albumBean in mImageAdapter.data){
                    // the empty "add" placeholder carries no id and gets no separator
                    picture = if (a == 0 || TextUtils.isEmpty(albumBean.id)){
                        picture + albumBean.id
                    }else{
                        picture + "," + albumBean.id
                    }
                    a++
                }
            }
        }
        return picture
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Only the upload reply is handled here, and an empty result list leaves the grid
        // unchanged.
        if (url!!.contains("common/upload")){
            val list = obj as MutableList<MoreFileUploadBean>
            if (ListUtils.isEmpty(list)) {
                return
            }
            var albumBeanList = mutableListOf<AlbumBean>()
            for (up in list){
                // Each tile keeps the local path for display and the server id for
                // getImageCompleteData.
                albumBeanList.add(AlbumBean(up.localPath, false,up.id))
            }
            // The add tile is appended only while fewer than seven images exist. Three uploads
            // give four tiles, while seven uploads leave no add tile.
            if (7 > albumBeanList.size){
                albumBeanList.add(AlbumBean("", false, ""))
            }
            // Replaces the whole grid, so images from an earlier pick are dropped.
            mImageAdapter.setNewData(albumBeanList)
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("Adjacent/addAdjacent")){
            showErrorTips("添加成功")
            // A successful post closes the screen.
            onBackPressed()
        }else if (url.contains("Adjacent/postLabel")){
            if (TextUtils.isEmpty(json)){
                return
            }
            try {
                val peopleListBean = GsonUtil.gsonToBean(json, PeopleListNewBean::class.java)
                var peopleFrtList = mutableListOf<PeopleListFrtBean>()
                peopleListBean.data.forEach {
                    // Each label is paired with a list fragment built from its id, uid and
                    // periodId.
                    peopleFrtList.add(PeopleListFrtBean(PeopleListFrament.newInstance(it.id.toInt(), uid, periodId), it.id, it.label_name, it.status))
                }
                peopleListBean?.let { mAdapter.setNewData(peopleFrtList) }
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                showErrorTips("标签加载失败")
            }
        }
    }

    /**布局id*/
    override fun getLayoutResId(): Int {
        return  R.layout.activity_add_people_layout
    }

}
