/*
 * Collects a new vote (a title, up to five options, a type, an end date and one picture) and
 * publishes it in two requests. On submit the form is validated, the text fields are written into
 * map as request bodies, and the picture is uploaded first. onResultSuccess reacts to the upload
 * response by adding the returned image id to the same map and calling votePst.save. When the save
 * response arrives, it posts an AllThingsEvent and closes the screen. The list of VoteOptionBean
 * is shared with the adapter: row edits come back through onTextBack, and deletions remove entries
 * from it.
 */
package com.zenlaria.tenement.ui.aty.homepager.vote

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.vote.VoteOptionAdapter
import com.zenlaria.tenement.bean.common.CommonUploadBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.vote.VoteOptionBean
import com.zenlaria.tenement.http.presenter.VotePst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.zenlaria.tenement.utils.text.TextStyle
import com.zenlaria.tenement.utils.time.TimePickerUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

import kotlinx.android.synthetic.main.activity_issue_vote.*

class IssueVoteAty : BaseAty(), BaseQuickAdapter.OnItemChildClickListener, EasyPermissions.PermissionCallbacks, View.OnClickListener, VoteOptionAdapter.OnTextListener, RadioGroup.OnCheckedChangeListener, OnTimeSelectListener {
    // Stays 0 until a radio button is checked; onCheckedChanged sets 1 or 2, and submit rejects
    // any other value.
    private var type = 0
    private lateinit var votePst: VotePst
    // Filled on submit and kept across both requests, because the image field can only be added
    // after the upload returns.
    private val map = mutableMapOf<String, RequestBody>()
    private val voteOptionAdapter = VoteOptionAdapter()
    // This same list instance is given to the adapter and later serialised as items, so every edit
    // has to land in it.
    private val list = mutableListOf<VoteOptionBean>()
    // Empty until a date is picked; the submit check relies on that emptiness.
    private var endTime = ""
    private lateinit var timePv: TimePickerView

    override fun getLayoutResId(): Int = R.layout.activity_issue_vote

    override fun requestData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "发布投票"
        title_right_tv.text = "发布"
        title_right_tv.setTextColor(Color.parseColor("#89E5E0"))
        option_add_tv.setOnClickListener(this)
        title_right_tv.setOnClickListener(this)
        select_end_time_tv.setOnClickListener(this)
        vote_main_pic_iv.setOnClickListener(this)
        TextStyle.setTextRelativeSize(vote_pic_tips_tv, " ", 0.9f, R.color.hind_text_color)
        RecyclerViewUtils.setLinearManager(options_rv)
        options_rv.adapter = voteOptionAdapter
        // The adapter is given the activity's own list, so adding or removing entries only needs
        // setNewData to redraw.
        voteOptionAdapter.setNewData(list)
        voteOptionAdapter.listener = this
        voteOptionAdapter.onItemChildClickListener = this
        selected_type_rg.setOnCheckedChangeListener(this)
    }

    override fun initializeData() {
        votePst = VotePst(this)
        // Limits the picture selection to a single image; submit uses only the first entry of
        // selectList.
        maxSelectNum = 1
        // The picker reports the chosen date to onTimeSelect, since this activity is passed as its
        // listener.
        timePv = TimePickerUtils().getTimePicker(2, this, "结束时间", this)

    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.vote_main_pic_iv -> {
                getPermissions()
            }
            R.id.option_add_tv -> {
                // Caps the options at five; a sixth tap on add does nothing.
                if (list.size < 5) {
                    list.add(VoteOptionBean())
                    voteOptionAdapter.setNewData(list)
                }
            }
            com.brasaria.frame.R.id.title_right_tv -> {
                val title = create_vote_title_tv.text.toString()
                // The bounds are inclusive, so 2 and 80 characters pass while 1 or 81 are
                // rejected.
                if (title.length < 2 || title.length > 80) {
                    showErrorTips("标题在2-80字之间")
                    return
                }
                // This checks only that at least one option row exists.
                if (ListUtils.isEmpty(list)) {
                    showErrorTips("请输入选项")
                    return
                }
                // Rejects 0, the value before any radio button is checked.
                if (1 > type || type > 2) {
                    showErrorTips("请选择投票类型")
                    return
                }
                if (endTime.isEmpty()) {
                    showErrorTips("请选择结束时间")
                    return
                }
                if (ListUtils.isEmpty(selectList)) {
                    showErrorTips("请选择图片")
                    return
                }
                // Gson turns the options into one JSON array string, which is sent as the items
                // field.
                val json = Gson().toJson(list)
                val file = File(DataUtils.getLastPath(selectList[0]))
                map["id"] = RetrofitFile.setData("0")
                map["title"] = RetrofitFile.setData(title)
                map["type"] = RetrofitFile.setData(type.toString())
                map["end_time"] = RetrofitFile.setData(endTime)
                map["uid"] = RetrofitFile.setData(Config.getToken())
                map["project_id"] = RetrofitFile.setData(Config.getProjectId())
                map["items"] = RetrofitFile.setData(json)
                // The image is uploaded first; the vote is saved once its id comes back
                val part = RetrofitFile.filePart("file", file)
                votePst.upload(RetrofitFile.setData(Config.getToken()), part)
            }
            R.id.select_end_time_tv -> {
                timePv.show()
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        // The upload response is parsed into CommonUploadBean, and its data id becomes the image
        // field before the whole map is saved.
        if (url.contains("common/upload")) {
            val data = GsonUtil.gsonToBean(json, CommonUploadBean::class.java).data!!
            map["image"] = RetrofitFile.setData(data.id.toString())
            votePst.save(map)
        }
        // This check is separate from the upload branch, and only the save response reaches super,
        // notifies the vote list and closes the screen.
        if (url.contains("vote/save")) {
            super.onResultSuccess(url, json)
            showRightTips("发布成功")
            // InteractiveVotingAty handles this event in allThingsEvent and reloads its list.
            EventBus.getDefault().post(AllThingsEvent().apply { isSaveVote = true })
            finish()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (adapter) {
            is VoteOptionAdapter -> {
                when (view!!.id) {
                    R.id.delete_option_iv -> {
                        // After a removal, setNewData redraws the rows, so later row positions
                        // passed to onTextBack match indexes in list again.
                        list.removeAt(position)
                        voteOptionAdapter.setNewData(list)
                    }
                }
            }
        }
    }

    override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
        when (p1) {
            R.id.signer_rb -> {
                type = 1
            }
            R.id.more_rb -> {
                type = 2
            }
        }
    }

    override fun onTextBack(pos: Int, text: String) {
        // The position is used directly as an index into list, and the option text is updated in
        // place.
        list[pos].optionText = text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result with this request code replaces selectList; the first
        // file is then shown as a 120 dp square preview.
        if (resultCode == Activity.RESULT_OK && PictureConfig.CHOOSE_REQUEST == requestCode) {
            selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
            val file = File(DataUtils.getLastPath(selectList[0]))
            GlideUtils.FileCenterCrop(file, DensityUtil.dip2px(this, 120f), DensityUtil.dip2px(this, 120f), vote_main_pic_iv)
        }
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // The date is formatted as year-month-day, for example 2-digit month and day after a
        // 4-digit year, and that same string is displayed and sent as end_time.
        endTime = (SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date))
        select_end_time_tv.text = endTime
    }
}
