/*
 * Lists who voted for each option of one vote. initializeData takes the vote id from the intent
 * and builds the presenter and an adapter over the shared list. onCreate sets up a four-span grid,
 * and requestData fetches the details, which onResultSuccess turns into rows. Each option yields a
 * full-width result row followed by one avatar row per voter.
 */
package com.zenlaria.tenement.ui.aty.homepager.vote

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.TextView

import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.vote.VotePercentAdapter
import com.zenlaria.tenement.bean.homepager.vote.details.DetailsPrecentBean
import com.zenlaria.tenement.bean.homepager.vote.percent.PercentHeadBean
import com.zenlaria.tenement.bean.homepager.vote.percent.VoteNetPercentBean
import com.zenlaria.tenement.bean.homepager.vote.percent.VotePercentBean
import com.zenlaria.tenement.http.presenter.VotePst
import com.zenlaria.tenement.ui.base.BaseAty

import kotlinx.android.synthetic.main.activity_vote_precent_details.*

class VotePercentDetailsAty : BaseAty() {

    // Rows in display order, where itemType 1 is an option result and 2 is a voter avatar. The
    // span lookup indexes this list by adapter position.
    private val list = mutableListOf<VotePercentBean>()

    private lateinit var votePercentAdapter: VotePercentAdapter

    private var voteId = 0

    private lateinit var votePst: VotePst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).text = "投票记录"

        // Avatar rows take one of the four spans, so four voters fit per line, while result rows
        // span the whole width.
        val layoutManager = GridLayoutManager(this, 4)
        vote_percent_rv.layoutManager = layoutManager
        vote_percent_rv.setHasFixedSize(true)
        vote_percent_rv.adapter = votePercentAdapter

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (list[position].itemType) {
                    2 -> 1
                    else -> 4
                }
            }
        }
    }

    override fun initializeData() {
        votePst = VotePst(this)
        voteId = intent.getIntExtra("id", -1)
        votePercentAdapter = VotePercentAdapter(list)
    }

    override fun getLayoutResId() = R.layout.activity_vote_precent_details

    override fun requestData() {
        votePst.details(voteId)
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Only replies whose url contains vote/detail are turned into rows here.
        if (url.contains("vote/detail")) {
            val bean = GsonUtil.gsonToBean(json, VoteNetPercentBean::class.java)

            // Cleared before rebuilding so that a repeated reply does not duplicate rows.
            list.clear()

            // total number of votes over all options
            var totalNum = 0
            for (items in bean.data.items) {
                totalNum += items.vote_num
            }

            for (items in bean.data.items) {
                val precentBean = DetailsPrecentBean()
                precentBean.isSelected = items.check_state == 1
                precentBean.optionText = items.title
                precentBean.peopleNum = "${items.vote_num}人"
                // Integer division truncates the percent: 1 of 3 votes gives 100 / 3 = 33.
                precentBean.percent = if (totalNum == 0) 0 else (items.vote_num * 100) / totalNum

                val percentItem = VotePercentBean()
                percentItem.itemType = 1
                percentItem.detailsPrecentBean = precentBean
                list.add(percentItem)

                // Voters are added directly after their option's row, which keeps each option
                // grouped with its avatars.
                for (users in items.users) {
                    val headBean = PercentHeadBean()
                    headBean.headPic = users.avatar
                    headBean.name = users.nickname
                    val headItem = VotePercentBean()
                    headItem.itemType = 2
                    headItem.percentHeadBean = headBean
                    list.add(headItem)
                }
            }

            votePercentAdapter.setNewData(list)
        }
    }

}
