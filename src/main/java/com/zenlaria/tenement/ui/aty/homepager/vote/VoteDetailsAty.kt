/*
 * Shows one vote's details and lets the user cast or delete that vote. initializeData reads the
 * vote id and type from the intent. It also builds the presenter and an adapter over the shared
 * list, and onCreate then wires up a six-span grid and the click handlers. requestData asks for
 * the vote info, and onResultSuccess rebuilds the list from the reply. Each row is a
 * VoteDetailsBean whose itemType picks its layout and span: 1 is the header, 2 the picture, 7 the
 * choice mode, 5 a selectable option and 6 a result bar. Vote and delete replies also arrive in
 * onResultSuccess, which tells them apart by the voteType flag and by the url.
 */
package com.zenlaria.tenement.ui.aty.homepager.vote

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.vote.VoteDetailsAdapter
import com.zenlaria.tenement.bean.homepager.vote.details.DetailsOptionBean
import com.zenlaria.tenement.bean.homepager.vote.details.DetailsOptionTypeBean
import com.zenlaria.tenement.bean.homepager.vote.details.DetailsPicBean
import com.zenlaria.tenement.bean.homepager.vote.details.DetailsPrecentBean
import com.zenlaria.tenement.bean.homepager.vote.details.DetailsTitleBean
import com.zenlaria.tenement.bean.homepager.vote.details.VoteDetailsBean
import com.zenlaria.tenement.bean.homepager.vote.details.VoteNetDetailsBean
import com.zenlaria.tenement.http.presenter.VotePst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.time.TimeUtils

import kotlinx.android.synthetic.main.activity_vote_details.*

class VoteDetailsAty : BaseAty(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    // Backing rows for both the adapter and the span lookup. It is cleared and refilled on every
    // info reply, so an adapter position indexes straight into it.
    private val list = mutableListOf<VoteDetailsBean>()

    private lateinit var votePst: VotePst

    // Holds 0 only while a vote request is pending, so the next success reply is treated as the
    // vote result. requestData resets it to -1.
    private var voteType = -1

    private lateinit var voteDetailsAdapter: VoteDetailsAdapter

    // True when the vote allows only one option. onItemClick then keeps at most one option row
    // selected.
    private var single = false

    private var type = 0

    // Filled from the vote's auth after each info reply. It is compared with Config.getToken() to
    // decide whether to show the delete label and whether result rows open voter records.
    private var authId = "0"

    private var voteId = 0

    // Adapter position of the last tapped or preselected option row, or -1 when there is none. In
    // single-choice mode it is used to unselect that row.
    private var lastOptionPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).text = "互动投票"

        // type is read from the intent in initializeData, but authId still holds "0" at this
        // point. voteInfo repeats this check once the real authId is known.
        if (type == 1 && authId == Config.getToken()) {
            findViewById<TextView>(R.id.right_tv1).text = "删除"
            findViewById<TextView>(R.id.right_tv1).setTextColor(Color.parseColor("#3A7FE7"))
        }

        // voteDetailsAdapter must already be set by initializeData, because reading an unset
        // lateinit property throws.
        val layoutManager = GridLayoutManager(this, 6)
        vote_details_rv.layoutManager = layoutManager
        vote_details_rv.setHasFixedSize(true)
        vote_details_rv.adapter = voteDetailsAdapter

        // Type 3 rows take half of the six spans, so two fit per line. Type 4 rows take a third,
        // so three fit per line. Every other type fills the whole line.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (list[position].itemType) {
                    3 -> 3
                    4 -> 2
                    else -> 6
                }
            }
        }

        voteDetailsAdapter.onItemClickListener = this

        vote_state_bt.setOnClickListener(this)
        findViewById<TextView>(R.id.right_tv1).setOnClickListener(this)
    }

    override fun initializeData() {
        voteId = intent.getIntExtra("id", -1)
        type = intent.getIntExtra("type", 0)
        votePst = VotePst(this)
        voteDetailsAdapter = VoteDetailsAdapter(list)
    }

    override fun getLayoutResId() = R.layout.activity_vote_details

    override fun requestData() {
        // Cleared so that the info reply that follows is not mistaken for a vote reply.
        voteType = -1
        votePst.info(voteId)
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        Log.e("=====请求链接=====", url)

        // A vote reply carries no details, so the page fetches the info again. requestData resets
        // voteType, which lets that later reply fall through to voteInfo.
        if (voteType == 0) {
            showRightTips("投票成功")
            requestData()
            return
        }

        // Delete replies are recognised by their url, since voteType stays -1 for them.
        if (url.contains("vote/delete")) {
            showRightTips("删除成功")
            finish()
            return
        }

        // Any other reply is vote info. The old rows are removed here before voteInfo appends the
        // new ones.
        list.clear()

        voteInfo(json)

    }

    // Parses the info reply into rows in a fixed order: header, picture, choice mode, then one row
    // per option, either selectable or as a result bar. It then shows the vote button unless the
    // vote state is 1.
    private fun voteInfo(json: String) {
        val bean = GsonUtil.gsonToBean(json, VoteNetDetailsBean::class.java)
        val data = bean.data

        val voteItem = VoteDetailsBean()
        val currentTime = TimeUtils.getSystemTime()
        // State "1" while the end time is at or after the current time, and "2" once it has
        // passed. The header row receives this value.
        val currentState = if (TimeUtils.timeUtils(data.end_time) >= currentTime) {
            "1"
        } else {
            "2"
        }

        voteItem.itemType = 1
        voteItem.detailsTitleBean = DetailsTitleBean(data.auth.avatar, data.auth.nickname, data.created_at, currentState, data.title)
        list.add(voteItem)

        authId = data.auth.id.toString()

        if (type == 1 && authId == Config.getToken()) {
            findViewById<TextView>(R.id.right_tv1).text = "删除"
            findViewById<TextView>(R.id.right_tv1).setTextColor(Color.parseColor("#3A7FE7"))
        }

        // The picture fills the screen width minus 12dp and keeps a 345:275 ratio. For example, a
        // width of 1068 px gives 1068 * 275 / 345 = 851 px after integer division.
        val picW = Settings.displayWidth - DensityUtil.dip2px(context, 12f)

        val picBean = DetailsPicBean()
        picBean.picUrl = data.image
        picBean.w = picW
        picBean.h = picW * 275 / 345

        val picItem = VoteDetailsBean()
        picItem.itemType = 2
        picItem.detailsPicBean = picBean
        list.add(picItem)

        // data.type 1 means single choice, and any other value is shown as multiple choice.
        single = 1 == data.type

        val typeBean = DetailsOptionTypeBean()
        typeBean.optionType = data.type.toString()
        typeBean.typeText = if (single) "单选" else "多选"

        val typeItem = VoteDetailsBean()
        typeItem.itemType = 7
        typeItem.detailsOptionTypeBean = typeBean
        list.add(typeItem)

        // total number of votes over all options
        var totalNum = 0
        if (data.items != null && data.items.size > 0) {
            for (items in data.items) {
                totalNum += items.vote_num
            }
        }

        // vote_state 0 produces tappable option rows, preselected from check_state. Any other
        // state produces result rows with counts and percentages.
        if (data.vote_state == 0) {
            lastOptionPos = -1
            if (data.items != null && data.items.size > 0) {
                for (items in data.items) {
                    val optionBean = DetailsOptionBean()
                    optionBean.isSelect = items.check_state == 1
                    optionBean.optionText = items.title
                    optionBean.id = items.id

                    val optionItem = VoteDetailsBean()
                    optionItem.itemType = 5
                    optionItem.detailsOptionBean = optionBean
                    if (optionBean.isSelect) lastOptionPos = list.size
                    list.add(optionItem)
                }
            }
        } else {
            if (data.items != null && data.items.size > 0) {
                for (items in data.items) {
                    val precentBean = DetailsPrecentBean()
                    precentBean.isSelected = items.check_state == 1
                    precentBean.optionText = items.title
                    precentBean.peopleNum = "${items.vote_num}人"
                    // Integer percent, truncated: 3 of 8 votes gives 300 / 8 = 37, so the shown
                    // percentages can add up to less than 100.
                    precentBean.percent = if (totalNum == 0) 0 else items.vote_num * 100 / totalNum
                    precentBean.id = items.id

                    val precentItem = VoteDetailsBean()
                    precentItem.itemType = 6
                    precentItem.detailsPrecentBean = precentBean
                    list.add(precentItem)
                }
            }
        }

        voteDetailsAdapter.setNewData(list)

        if (data.vote_state == 1) {
            vote_state_bt.visibility = View.GONE
        } else {
            vote_state_bt.visibility = View.VISIBLE
        }

    }

    // Option rows toggle their selection locally, and nothing is sent until the vote button is
    // pressed. Result rows open the voter records, but only when authId matches the token.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = voteDetailsAdapter.getItem(position) ?: return

        if (5 == item.itemType) {
            // single choice: clear the previously chosen option
            if (single && -1 != lastOptionPos) {
                val lastItem = voteDetailsAdapter.getItem(lastOptionPos) ?: return
                lastItem.detailsOptionBean.isSelect = false
                voteDetailsAdapter.notifyItemChanged(lastOptionPos)
            }
            // In multiple-choice mode a second tap deselects the option. In single-choice mode a
            // repeated tap on the same option is first cleared above and then set back here, so it
            // stays chosen.
            item.detailsOptionBean.isSelect = !item.detailsOptionBean.isSelect
            voteDetailsAdapter.notifyItemChanged(position)
            lastOptionPos = position
        } else if (6 == item.itemType) {
            if (authId != Config.getToken()) return
            resetBundle()
            bundle.putInt("id", voteId)
            startActivity(VotePercentDetailsAty::class.java, bundle)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.vote_state_bt -> {
                val strBuilder = StringBuilder()

                // Joins the ids of selected option rows with commas; for example, ids 4 and 9 give
                // "4,9,". The trailing comma is cut off before sending.
                for (item in list) {
                    if (5 == item.itemType) {
                        if (item.detailsOptionBean.isSelect) {
                            strBuilder.append(item.detailsOptionBean.id).append(",")
                        }
                    }
                }

                // An empty builder means no option row is selected.
                if (strBuilder.toString().isEmpty()) {
                    showErrorTips("请选择选项")
                    return
                }

                showProgress()
                // Set before the request so that its success reply is handled as a vote result.
                voteType = 0
                votePst.vote(voteId, strBuilder.substring(0, strBuilder.length - 1))
            }
            R.id.right_tv1 -> {
                // The reply is recognised in onResultSuccess by its url, after which the page
                // closes.
                voteType = -1
                votePst.delete(voteId)
            }
        }
    }

}
