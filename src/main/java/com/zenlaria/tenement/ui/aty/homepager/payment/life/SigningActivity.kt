/*
 * Runs the sign-up flow for automatic property fee payment. On open it loads the agreement text,
 * the list of ID document types and the agreement link through PayPst, one request at a time. The
 * user then picks a document type from a popup and submits bank and ID details. Each server reply
 * arrives in onResultSuccess, matched by its request path, and that reply triggers the next step:
 * withhold-add, SMS code, code submission, then a delayed status query. The ids from the
 * withhold-add reply are kept in dataBean and oid and reused by every later request, and a
 * successful status check opens the success screen and closes this one.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.tips.LodingDialog
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.AgreementBean
import com.zenlaria.tenement.bean.CertificateListBean
import com.zenlaria.tenement.bean.PropertyWithholdaddBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.presenter.PayPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.SendCodeDialog
import com.zenlaria.tenement.ui.dialog.SingPermitDialog
import com.zenlaria.tenement.ui.web.AppWebPagerAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import com.zenlaria.tenement.utils.recycler.MaxHeightRecyclerView
import kotlinx.android.synthetic.main.activity_signing_layout.*
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

/**
 *自动缴费-签约
 */
class SigningActivity : BaseAty(), View.OnClickListener , BaseQuickAdapter.OnItemClickListener, DialogViewListener {

    /**
     * Certificate list from the server. It stays null until that reply arrives, and the
     * document-type popup will not open while it or its data is null.
     */
    private var mBean: CertificateListBean? = null
    private lateinit var payPst: PayPst
    private var roomId: Int = 0
    private var uid: String = ""
    private var customDialog: LodingDialog? = null
    /**
     * Set by the withhold-add reply. The SMS, code-submit and status calls dereference it with !!,
     * so they only work after that reply.
     */
    var dataBean: PropertyWithholdaddBean.DataBean? = null
    private var codeDialog: SendCodeDialog? = null
    private var singPermitDialog: SingPermitDialog? = null
    /**
     * Agreement link pieces from the agreement reply, joined in order and opened in the web page
     * by the agreement link click.
     */
    private var urls:String = ""
    /**
     * Document type name picked in the popup. It is empty until one is chosen and is sent with the
     * submission.
     */
    private var paperName:String =""

    override fun requestData() {
        // Starts the loading chain: the play-agreement reply requests the certificate list, and
        // that reply requests the agreement link.
        payPst.propertyPlayagreement()
    }

    private var room_info: String = ""
    private var type: String = ""
    private var username: String = ""


    override fun getLayoutResId(): Int {
        return R.layout.activity_signing_layout
    }

    @SuppressLint("SetTextI18n")
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        // Only room-selection events apply. roomId is replaced, so later submissions target the
        // newly chosen room. For example, type 3 with username A and mobile 1 gives "租客 A1": a
        // space follows the type, but none comes between name and mobile.
        if (allThingsEvent.isRoom) {
            roomId = allThingsEvent.roomId.toInt()
            house_name_tv.text = allThingsEvent.room_info
            own_type_tv.text = setType(allThingsEvent.type)
            own_info_tv.text = "${setType(allThingsEvent.type)} ${allThingsEvent.username}${allThingsEvent.mobile}"
        }
    }

    private fun setType(type: Int?): String {
        // A null or unknown type yields an empty label.
        return when (type) {
            1 -> "业主"//1业主 2亲属 3租客
            2 -> "亲属"
            3 -> "租客"
            else -> {
                ""
            }
        }
    }

    /**
     * 证件类型弹窗
     */
    private var areaPopWindow: PopupWindow? = null
    private lateinit var areaView: View
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.code_ll -> {//证件类弹出框
                if (mBean != null && mBean!!.data != null) {
                    showAreaPop()
                    // Before the popup shows, the window is dimmed to 40% alpha. The popup's
                    // dismiss listener sets it back to 1.
                    if (areaPopWindow != null && !areaPopWindow!!.isShowing) {
                        val layoutParams = window.attributes
                        layoutParams.alpha = 0.4f
                        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        window.attributes = layoutParams
                        areaPopWindow!!.showAsDropDown(code_ll)
                    }
                }else{
                    showErrorTips("获取数据失败")
                }
            }
            R.id.xieyi -> {//签署协议查看页面
                resetBundle()
                bundle.putInt("dataType", 7)
                bundle.putString("title", "自动缴费协议")
                bundle.putString("url", urls)
                startActivity(AppWebPagerAty::class.java, bundle)
            }
            // The room chosen on the next screen comes back through allThingsEvent.
            R.id.change_plot_tv -> {//切换
                resetBundle()
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
            R.id.up_place -> {//提交
                // Submits the form as typed; no field is checked here. The argument order is uid,
                // room, bank name, account, agreement, document type, document number, phone.
                payPst.propertyWithholdadd(uid, roomId.toString(), findViewById<EditText>(R.id.bank_name).text.toString(),
                        findViewById<EditText>(R.id.bank_account).text.toString(),
                        findViewById<EditText>(R.id.bank_agreement).text.toString(), paperName
                        , findViewById<EditText>(R.id.paper_code).text.toString(),
                        findViewById<EditText>(R.id.paper_phone).text.toString())
            }
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {//获取验证码
            R.id.get_edit_old_code_tv-> {
                // The dialog's countdown starts before the SMS request is sent.
                codeDialog!!.startTimer()
                payPst.getWithholdSms(dataBean!!.oid)
            }
            R.id.btn_send_code -> {//提交验证码
                // Uses the oid field, while the other calls read dataBean.oid. Both come from the
                // same withhold-add reply.
                payPst.writeSms(oid, codeDialog!!.getCode(),
                        findViewById<EditText>(R.id.paper_phone).text.toString(), roomId.toString(),
                        dataBean!!.withhold_id)
                // The code dialog closes and a loading dialog takes its place until the delayed
                // status query answers.
                codeDialog!!.dismiss()
                showLoading()
            }
            R.id.code_share_bt -> {
                onBackPressed()
            }
        }
    }
    var oid:String=""

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        when {
            url.contains("property/withholdAdd") -> {//新增自动扣费协议书
                val bean = GsonUtil.gsonToBean(json, PropertyWithholdaddBean::class.java)
                dataBean = bean.data
                oid = bean.data.oid
                // The code dialog is created once and reused on later submissions, then filled
                // with the phone number typed in the form.
                if (codeDialog == null) {
                    codeDialog = SendCodeDialog(this@SigningActivity, this)
                }
                if (!codeDialog!!.isShowing) {
                    codeDialog!!.show()
                }
                codeDialog!!.setPhone(findViewById<EditText>(R.id.paper_phone).text.toString())
            }
            url.contains("property/certificateList") -> {//获取证件列表
                mBean = GsonUtil.gsonToBean(json, CertificateListBean::class.java)
                payPst.propertyAgreement()
            }
            url.contains("property/playAgreement")->{//签约协议弹窗
                // The certificate list request goes out first. The agreement text is only loaded
                // into the dialog when the dialog was not already showing; the local urls here is
                // separate from the field.
                payPst.propertyCertificatelist()
                var bean =GsonUtil.gsonToBean(json,AgreementBean::class.java)
                if(singPermitDialog == null){
                    singPermitDialog = SingPermitDialog(this@SigningActivity, this)
                }
                if(!singPermitDialog!!.isShowing){
                    singPermitDialog!!.show()
                    var urls =""
                    for(bean in bean.data){
                        urls+=bean.text
                    }
                    singPermitDialog!!.setCodeUrl(urls)
                }

            }
            url.contains("property/agreement")->{//获取协议路径
                var bean =GsonUtil.gsonToBean(json,AgreementBean::class.java)
               // Appends to the urls field without clearing it first.
               for(bean in bean.data){
                    urls+=bean.text
               }
            }
            url.contains("Property/getWithholdSms")->{//获取验证码
            }
            url.contains("Property/writeSms")->{//提交验证码
                // Once the code is accepted, the signing status is queried after a delay.
                GetPayTransUnion()
            }
            url.contains("Property/GetPayTransUnion")->{//查询签约状态
                //返回签约成功
                codeDialog!!.setDismiss()
                customDialog!!.dismiss()
                showErrorTips("签约成功")
                resetBundle()
                // Passes the withhold-add data to the success screen, then onBackPressed leaves
                // this screen.
                bundle.putSerializable("mBean",dataBean as Serializable?)
                startActivity(SigningSuccessActivity::class.java, bundle)
                onBackPressed()
            }
        }
    }

    //签约中弹窗
    fun showLoading() {
        // The loading dialog is created on first use and shown again on later calls.
        if (customDialog != null) {
            customDialog!!.show()
        } else {
            customDialog = LodingDialog(this, "签约中…")
            customDialog!!.show()
        }
    }


    override fun initializeData() {
        payPst = PayPst(this)
        // The uid must be present in the application's user info; the !! throws if the entry is
        // missing.
        uid = application.userInfo["uid"]!!
        // roomId falls back to 0 when the starting intent has no "roomId" extra.
        roomId = intent.getIntExtra("roomId", 0)
        room_info = intent.getStringExtra("room_info")
        type = intent.getStringExtra("type")
        username = intent.getStringExtra("username")
        // The popup view is inflated once here. The PopupWindow around it is created later, on
        // first opening.
        areaView = this.layoutInflater.inflate(R.layout.popup_window_ares_layout, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text="签约自动缴费"
        change_plot_tv.setOnClickListener(this)
        up_place.setOnClickListener(this)
        code_ll.setOnClickListener(this)
        xieyi.setOnClickListener(this)
        // The header starts from the intent strings; room events may replace it later.
        house_name_tv.text = room_info
        own_type_tv.text = type
        own_info_tv.text = username
    }

    /**
     * 显示证件类型的pop
     */
    private fun showAreaPop() {
        // The window is built once. Every opening reloads the adapter with the current certificate
        // list.
        if (areaPopWindow == null) {
            areaPopWindow = PopupWindow(areaView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        areaPopWindow!!.isFocusable = true
        textAdapter.setNewData(mBean!!.data)
        areaPopWindow!!.setOnDismissListener {
            val layoutParams = window.attributes
            layoutParams.alpha = 1f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = layoutParams
        }
        setPopStyle(areaView, areaPopWindow!!)
    }

    /**
     * Connects the popup's recycler to textAdapter with a linear layout and dividers, and routes
     * item clicks to onItemClick.
     */
    private fun setPopStyle(areaView: View, pop: PopupWindow) {
        val rv = areaView.findViewById<MaxHeightRecyclerView>(R.id.search_area_rv)
        RecyclerViewUtils.setLinearManager(rv)
        rv.adapter = textAdapter
        if (!dividerAdded) {
            val itemDecoration = DividerItemDecoration(this)
            rv.addItemDecoration(itemDecoration)
            dividerAdded = true
        }
        pop.setBackgroundDrawable(ColorDrawable())
        pop.isFocusable = true
        pop.isOutsideTouchable = false
        textAdapter.setOnItemClickListener(this)
    }

    private var dividerAdded = false

    /**
     * A single adapter instance, shared by the popup list and onItemClick.
     */
    private val textAdapter: FiltrateTextAdapter = FiltrateTextAdapter()

    class FiltrateTextAdapter : BaseQuickAdapter<CertificateListBean.DataBean, BaseViewHolder>(R.layout.item_text_new_layout) {
        override fun convert(helper: BaseViewHolder?, item: CertificateListBean.DataBean?) {
            helper!!.getView<TextView>(R.id.item_text_tv).text = item!!.cardname
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Stores the chosen name and shows it. Dismissing the popup runs its listener, which
        // restores the window alpha.
        paperName =  (adapter!!.getItem(position) as CertificateListBean.DataBean).cardname
        findViewById<TextView>(R.id.paperMame_tv).text = paperName
        areaPopWindow!!.dismiss()
    }
    /**
     * 5秒后查询签约状态
     */
    fun GetPayTransUnion(){
        // The task runs once, 5000 ms later, on the Timer's own thread. It reads dataBean and the
        // phone field at that moment, not when it was scheduled.
        val timer = Timer()
        timer.schedule(object:TimerTask(){
            override fun run() {
                timer.cancel()
                payPst.GetPayTransUnion(dataBean!!.oid,findViewById<EditText>(R.id.paper_phone).text.toString(),
                 roomId.toString(),dataBean!!.withhold_id)
            }
        },5000)
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        // A failed status query or code submission reopens the code dialog so the code can be sent
        // again, and removes the loading dialog.
        if(url.contains("Property/GetPayTransUnion") || url.contains("Property/writeSms")){
            //返回签约状态失败
            codeDialog!!.show()
            customDialog!!.dismiss()
        }
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (customDialog?.isShowing == true) {
            codeDialog?.show()
            customDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        customDialog?.dismiss()
        super.onDestroy()
    }

}
