/*
 * Shows the user's saved addresses in a list and lets them add, edit or delete one, or pick one
 * when opened for picking. initializeData sets up the presenter and uid, and requestData asks the
 * presenter for the list. The reply comes back through onComplete, which fills the adapter. A
 * delete goes through a confirmation dialog to the presenter, and its success in onResultSuccess
 * starts a fresh load. onRestart also reloads, so changes made in EditAddressAty show on return.
 */
package com.zenlaria.tenement.ui.aty.mine.address

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.AddressAdapter
import com.zenlaria.tenement.bean.newmodule.contributors.AddressIndexBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.UniversalDialog
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_my_address_list.*
import org.greenrobot.eventbus.EventBus

class MyAddressListAty : BaseAty(), BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener {

    private var universalDialog: UniversalDialog? = null
    private var isOnClick = true
    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        // The !! throws if userInfo has no uid entry. uid must be set before requestData, since
        // both the load and the delete send it.
        uid = application.userInfo["uid"]!!
        if (null != intent) {
            // A missing extra leaves isOnClick true, so rows act as a picker unless the caller
            // passes false.
            isOnClick = intent.getBooleanExtra("OnClick", true)
        }
    }

    override fun requestData() {
        mSeverPst.addressIndex(uid)
    }

    private lateinit var mSeverPst: SeverShopPst
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "我的地址"
        RecyclerViewUtils.setLinearManager(address_rv)
        address_rv.addItemDecoration(
            DividerItemDecoration(
                this
            )
        )
        address_rv.adapter = addressAdapter
        addressAdapter.setOnItemChildClickListener(this)
        add_address_bt.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int
        = R.layout.activity_my_address_list

    override fun onComplete(url: String?, `object`: Any?) {
        super.onComplete(url, `object`)
        // Only replies whose url holds the address index path carry list data, so replies for any
        // other url are ignored here.
        if (url!!.contains("address/index")) {
            if (null != `object`) {
                // The cast is unchecked, and a null object leaves the current list in place.
                val list = `object` as MutableList<AddressIndexBean>
                addressAdapter.setNewData(list)
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("address/delete")) {
            showErrorTips("删除成功")
            // The whole list is reloaded after a delete instead of removing the row locally, so
            // the adapter matches what the server returns.
            requestData()
        }
    }

    private val addressAdapter = AddressAdapter()
    private var uid = ""
    override fun onClick(view: View?) {
        if (view!!.id == R.id.add_address_bt) {
            startActivity(EditAddressAty::class.java)
        }
    }

    override fun onRestart() {
        super.onRestart()
        requestData()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = addressAdapter.getItem(position) as AddressIndexBean
        when (view!!.id) {
            R.id.onitemclick -> {
                // With isOnClick false a row tap does nothing. Otherwise the chosen bean is posted
                // on EventBus for whoever listens for it, and then the screen closes.
                if (!isOnClick) {
                    return
                }
                EventBus.getDefault().post(item)
                onBackPressed()
            }
            R.id.address_edit_iv -> {
                resetBundle()
                // The edit screen gets the item under the key itemBean, while the add button opens
                // it with no bundle.
                bundle.putSerializable("itemBean", item)
                startActivity(EditAddressAty::class.java, bundle)
            }
            R.id.address_delete_iv -> universalDialog(item)
        }
    }

    /**
     * 操作确认
     */
    private fun universalDialog(item: AddressIndexBean) {
        universalDialog = UniversalDialog(this, object : DialogViewListener{
            override fun onViewClick(view: View) {
                // Runs on the dialog's confirm button. The outcome returns through
                // onResultSuccess, which reloads the list.
                mSeverPst.addressDelete(uid,item.id)
            }
        })
        if (universalDialog!!.isShowing) {
            return
        }
        universalDialog!!.show()
        universalDialog?.setTitle("删除地址")
        universalDialog?.setCenterTips("确定要删除吗\n之后你将无法恢复",true)
        universalDialog?.setRight("删除")
        universalDialog?.setRightColor(R.color.tab_color)
    }
}
