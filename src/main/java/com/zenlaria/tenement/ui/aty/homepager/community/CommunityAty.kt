/*
 * Shows one community activity's details and lets the user collect it, sign up for it and comment
 * on it. The activity id comes from the launching intent, and every network action goes through
 * the CommunityAtyPst presenter. Each response comes back to onResultSuccess, which tells them
 * apart by request URL. That callback fills the page from the detail response and updates the
 * bottom buttons after sign-up, comment and collect requests. Sign-up and comment input is
 * gathered in dialogs that report their submit clicks through onViewClick, which checks the fields
 * before calling the presenter.
 */
package com.zenlaria.tenement.ui.aty.homepager.community

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brasaria.frame.utils.glide.GlideApp
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.community.CommAtyDetailsBean
import com.zenlaria.tenement.bean.homepager.community.CommCollectBean
import com.zenlaria.tenement.http.presenter.CommunityAtyPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.EvaluateDialog
import com.zenlaria.tenement.ui.dialog.SignUpDialog
import com.zenlaria.tenement.utils.StringEmptyUtil
import com.zenlaria.tenement.utils.html.URLImageParser
import com.zenlaria.tenement.utils.text.TextStyle

import kotlin.math.roundToInt

class CommunityAty : BaseAty(), View.OnClickListener, DialogViewListener {

    /**
     * Stays -1 when the intent has no aid extra; the value is passed unchanged to every presenter
     * call.
     */
    private var aid: Int = -1
    /**
     * Collect state copied from the detail response, where 0 means not collected.
     */
    private var state: Int = 0
    /**
     * True only when the detail response's comment_state is 2, which is also when the comment
     * button is disabled.
     */
    private var commented: Boolean = false
    /**
     * Set in initializeData; as a lateinit property it throws if requestData or a click handler
     * uses it before that runs.
     */
    private lateinit var communityAtyPst: CommunityAtyPst
    /**
     * Both dialogs are created on the first tap of their button and reused on later taps.
     */
    private var signUpDialog: SignUpDialog? = null
    private var evaluateDialog: EvaluateDialog? = null

    override fun initializeData() {
        aid = intent.getIntExtra("aid",-1)
        communityAtyPst = CommunityAtyPst(this)
    }

    /**
     * Also called after a successful sign-up, so the page reloads the server's state.
     */
    override fun requestData() {
        communityAtyPst.atyDetails(aid)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_community
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)

        val title = findViewById<TextView>(R.id.center_tv1)
        title.text = "活动详情"

        //初始化底部按钮点击
        findViewById<Button>(R.id.operation_bt).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.collect_layout).setOnClickListener(this)
        findViewById<Button>(R.id.comment_bt).setOnClickListener(this)
    }

    /**
     * The collect layout always sends a toggle request; the new icon comes from the toggle
     * response, not from local state.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            //点击收藏按钮
            R.id.collect_layout -> {
                communityAtyPst.toggleCollect(aid)
            }
            //报名按钮
            R.id.operation_bt -> {
                // The sign-up dialog opens only while the button shows the sign-up-now text; with
                // any other apply_text from the server the tap does nothing.
                if(findViewById<Button>(R.id.operation_bt).text == "立即报名"){
                    //点击报名按钮,第一先判断dialog是否为空
                    if (signUpDialog == null){
                        signUpDialog = SignUpDialog(this, this)
                    }
                    //第二判断页面是否显示
                    if (signUpDialog != null && signUpDialog?.isShowing == false){
                        signUpDialog?.show()
                    }
                    return
                }
            }
            //点击评论按钮
            R.id.comment_bt -> {
                if (evaluateDialog == null){
                    evaluateDialog = EvaluateDialog(this, this)
                }
                //第二判断页面是否显示
                if (evaluateDialog != null && evaluateDialog?.isShowing == false){
                    evaluateDialog?.show()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        //请求完详情后显示底部布局
        if (url.contains("activity/detail")){
            // The bottom bar stays hidden until the details arrive.
            findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.VISIBLE
            //活动详情回调
            val bean: CommAtyDetailsBean = GsonUtil.gsonToBean(json, CommAtyDetailsBean::class.java)
            //顶部活动图片
            GlideApp.with(this)
                .load(bean.data.image)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .listener(object : RequestListener<Drawable> {
                    // Sets the header height from the loaded image's aspect ratio. For a
                    // 1080px-wide view with no padding and a 750x500 image, h = 1080 / 750 * 500 =
                    // 720.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (findViewById<ImageView>(R.id.comm_aty_main_iv) == null)return false
                        // FIT_XY stretches the image to the new bounds, and since those bounds
                        // keep the image's ratio, nothing is distorted.
                        if (findViewById<ImageView>(R.id.comm_aty_main_iv).scaleType != ImageView.ScaleType.FIT_XY){
                            findViewById<ImageView>(R.id.comm_aty_main_iv).scaleType = ImageView.ScaleType.FIT_XY
                        }
                        val para: ViewGroup.LayoutParams = findViewById<ImageView>(R.id.comm_aty_main_iv).layoutParams
                        val w = (findViewById<ImageView>(R.id.comm_aty_main_iv).width - findViewById<ImageView>(R.id.comm_aty_main_iv).paddingLeft - findViewById<ImageView>(R.id.comm_aty_main_iv).paddingRight).toFloat()
                        val h = (w / resource!!.intrinsicWidth * resource.intrinsicHeight).roundToInt() + findViewById<ImageView>(R.id.comm_aty_main_iv).paddingTop + findViewById<ImageView>(R.id.comm_aty_main_iv).paddingBottom
                        para.height = h
                        findViewById<ImageView>(R.id.comm_aty_main_iv).layoutParams = para
                        // Returning false lets Glide go on to put the drawable into the ImageView
                        // itself.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false here too lets Glide show the error drawable.
                        return false
                    }
                })
                .into(findViewById<ImageView>(R.id.comm_aty_main_iv))
            //活动标题
            findViewById<TextView>(R.id.comm_aty_title_tv).text = bean.data.title
            //详情文本带url图片
            val imageParser = URLImageParser(findViewById(R.id.comm_aty_content_tv))
            // The overload of Html.fromHtml that takes flags exists only from API 24; older
            // versions use the form without flags. Both load inline images through URLImageParser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                findViewById<TextView>(R.id.comm_aty_content_tv).text = Html.fromHtml(bean.data.content,
                    Html.FROM_HTML_MODE_COMPACT, imageParser, null)
            }else{
                findViewById<TextView>(R.id.comm_aty_content_tv).text = Html.fromHtml(bean.data.content, imageParser, null)
            }
            //活动地址
            findViewById<TextView>(R.id.comm_aty_tv1).text = "活动地址：${bean.data.address}"
            //截止报名时间
            findViewById<TextView>(R.id.comm_aty_tv2).text = "报名截止时间：${bean.data.apply_end_time}"
            //活动开始时间
            findViewById<TextView>(R.id.comm_aty_tv3).text = "活动开始时间：${bean.data.start_time}"
            //活动截止时间
            findViewById<TextView>(R.id.comm_aty_tv4).text = "活动截止时间：${bean.data.end_time}"
            //报名人数
            if (bean.data.limit_num == 0){
                findViewById<TextView>(R.id.comm_aty_tv5).text = "参加人数：不限"
            }else{
                findViewById<TextView>(R.id.comm_aty_tv5).text = "参加人数：${bean.data.apply_num}人"
            }

            //设置语句中的中文颜色
            TextStyle.setTextOtherColor(findViewById(R.id.comm_aty_tv1),"：",R.color.text_black)
                //设置语句中的中文颜色
            TextStyle.setTextOtherColor(findViewById(R.id.comm_aty_tv2),"：",R.color.text_black)
                //设置语句中的中文颜色
            TextStyle.setTextOtherColor(findViewById(R.id.comm_aty_tv3),"：",R.color.text_black)
                //设置语句中的中文颜色
            TextStyle.setTextOtherColor(findViewById(R.id.comm_aty_tv4),"：",R.color.text_black)
                //设置语句中的中文颜色
            TextStyle.setTextOtherColor(findViewById(R.id.comm_aty_tv5),"：",R.color.text_black)
            //收藏状态
            state = bean.data.collect_state
            if (state == 0){//未收藏
                findViewById<ImageView>(R.id.comm_aty_like_iv).setImageResource(R.drawable.ic_un_like)
                findViewById<TextView>(R.id.comm_aty_like_tv).text = "收    藏"
            }else{
                findViewById<ImageView>(R.id.comm_aty_like_iv).setImageResource(R.drawable.ic_aty_like)
                findViewById<TextView>(R.id.comm_aty_like_tv).text = "已收藏"
            }
            findViewById<Button>(R.id.operation_bt).text = bean.data.apply_text
            // An apply_state of 0 disables the button and gives it the grey style with black text.
            // Any other value keeps it tappable, with the bottom-bar style and white text.
            findViewById<Button>(R.id.operation_bt).isEnabled = bean.data.apply_state != 0
            //判断报名按钮的背景color
            if (bean.data.apply_state == 0){
                findViewById<Button>(R.id.operation_bt).setBackgroundResource(R.drawable.shape_comm_aty_sign_in)
                findViewById<Button>(R.id.operation_bt).setTextColor(ContextCompat.getColor(this, R.color.text_black))
            }else{
                findViewById<Button>(R.id.operation_bt).setBackgroundResource(R.drawable.shape_bottom_style)
                findViewById<Button>(R.id.operation_bt).setTextColor(ContextCompat.getColor(this, R.color.white))
            }
            // For comment_state, 2 means already commented, so the button is disabled and grey; 0
            // hides the button; any other value shows it enabled.
            commented = bean.data.comment_state == 2
            findViewById<Button>(R.id.comment_bt).isEnabled = !commented
            if (commented){
                findViewById<Button>(R.id.comment_bt).text = "已评论"
                findViewById<Button>(R.id.comment_bt).setBackgroundResource(R.drawable.shape_comm_aty_sign_in)
            }else{
                findViewById<Button>(R.id.comment_bt).text = "评    论"
                findViewById<Button>(R.id.comment_bt).setBackgroundResource(R.drawable.shape_bottom_style)
            }

            if (bean.data.comment_state == 0){
                findViewById<Button>(R.id.comment_bt).visibility = View.GONE
            }else{
                findViewById<Button>(R.id.comment_bt).visibility = View.VISIBLE
            }
            return
        }

        //活动报名回调
        if (url.contains("activity/apply")){
            showRightTips("报名成功")
            //按钮灰色不可点击状态
            findViewById<Button>(R.id.operation_bt).setBackgroundResource(R.drawable.shape_comm_aty_sign_in)
            findViewById<Button>(R.id.operation_bt).isEnabled = false
            findViewById<Button>(R.id.operation_bt).text = "已报名"
            findViewById<Button>(R.id.operation_bt).setTextColor(ContextCompat.getColor(this, R.color.text_black))
            //重新请求详情
            requestData()
            return
        }
        //活动评论回调
        if (url.contains("activity/comment")){
            showRightTips("评论提交成功")
            //按钮灰色不可点击状态
            findViewById<Button>(R.id.comment_bt).text = "已评论"
            findViewById<Button>(R.id.comment_bt).setBackgroundResource(R.drawable.shape_comm_aty_sign_in)
            findViewById<Button>(R.id.comment_bt).isEnabled = false
            return
        }
        //活动收藏/取消收藏回调
        if (url.contains("activity/toggle_collect")){
            val bean: CommCollectBean = GsonUtil.gsonToBean(json, CommCollectBean::class.java)
            showRightTips(bean.message)
            if (bean.data.collect_state == 0){//未收藏
                findViewById<ImageView>(R.id.comm_aty_like_iv).setImageResource(R.drawable.ic_un_like)
                findViewById<TextView>(R.id.comm_aty_like_tv).text = "收    藏"
            }else{
                findViewById<ImageView>(R.id.comm_aty_like_iv).setImageResource(R.drawable.ic_aty_like)
                findViewById<TextView>(R.id.comm_aty_like_tv).text = "已收藏"
            }
        }
    }

    /**
     * DialogViewListener监听接口
     */
    override fun onViewClick(v: View) {
        // Each submit button belongs to one dialog, so the dialog read below has already been
        // created by its button's click.
        when(v.id){
            R.id.right_sure_tv -> {//评论提交
                //评分
                val rating = evaluateDialog!!.getRating().toInt()
                val comment = evaluateDialog!!.getContent()
                if (rating <= 0){
                    showErrorTips("请评分")
                    return
                }
                // The comment text is not checked; only the rating is required.
                communityAtyPst.comment(rating, aid, comment)
            }
            R.id.dialog_right_tv -> {//点击提交
                // Checks run in order and stop at the first failure: empty name, name rejected by
                // inputJudge, empty phone, empty count. Only the name gets a format check.
                val name = signUpDialog!!.getName()
                val phone = signUpDialog!!.getPhone()
                val num = signUpDialog!!.getNum()
                // Trimming makes a whitespace-only value count as empty.
                if (TextUtils.isEmpty((name as CharSequence).trim().toString())) {
                    showErrorTips("请输入姓名")
                    return
                }
                if (StringEmptyUtil.inputJudge(name)) {
                    showErrorTips("请输入正确的姓名")
                    return
                }
                if (TextUtils.isEmpty((phone as CharSequence).trim().toString())) {
                    showErrorTips("请输入手机号")
                    return
                }
                if (TextUtils.isEmpty((num as CharSequence).trim().toString())) {
                    showErrorTips("请输入参加人数")
                    return
                }

                // The dialog closes as soon as the request is sent, before the result is known;
                // success is handled in the apply branch of onResultSuccess.
                communityAtyPst.apply(aid, name, phone, num)
                signUpDialog!!.dismiss()
            }
        }
    }

}
