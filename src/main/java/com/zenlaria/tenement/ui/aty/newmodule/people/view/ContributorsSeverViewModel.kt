/*
 * Inflates a contributor-service block with a four-column grid of categories, four fixed service
 * labels and a two-option switch row. setVaule fills the grid and gives each fixed label the
 * category whose title matches that label's string resource. Tapping a grid cell or a tagged label
 * opens ContributorsSeverListActivity with that category's cid. A label that has no tag yet does
 * nothing. setMtype styles the switch row, while the caller supplies the click handling through
 * setOnCommentClickListener.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.people.MyContributorsSeverAdapter
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverBean
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ContributorsSeverListActivity

class ContributorsSeverViewModel(context: Context) : BaseViewHolder(View.inflate(context, R.layout.model_contributors_sever_layout, null)), View.OnClickListener {

    /**
     * "0" hides the switch row. "1" and "2" mark the first or second option as selected.
     */
    private var mtype = "1"

    val serverTv1: TextView = itemView.findViewById(R.id.server_tv1)
    val serverTv2: TextView = itemView.findViewById(R.id.server_tv2)
    val serverTv3: TextView = itemView.findViewById(R.id.server_tv3)
    val serverTv4: TextView = itemView.findViewById(R.id.server_tv4)

    private lateinit var layoutManager: GridLayoutManager
    val mrecyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    private lateinit var allToolsAdapter: MyContributorsSeverAdapter


    val changeLl: LinearLayout = itemView.findViewById(R.id.change_ll)
    val changeOneTv: TextView = itemView.findViewById(R.id.change_one_tv)
    val changeTwoTv: TextView = itemView.findViewById(R.id.change_two_tv)

    init {
        allToolsAdapter = MyContributorsSeverAdapter()
        layoutManager = GridLayoutManager(context, 4)
        mrecyclerView.layoutManager = layoutManager
        mrecyclerView.adapter = allToolsAdapter
        allToolsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The bean is read straight from the adapter's current data at the tapped
                // position.
                var bean: ContributorsSeverBean.ClassifyBean = allToolsAdapter.data[position]
                startActivity(view.context, bean)
            }

        })

        serverTv1.setOnClickListener(this)
        serverTv2.setOnClickListener(this)
        serverTv3.setOnClickListener(this)
        serverTv4.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A label only has a tag after setVaule has found a category with a matching title, so
        // tapping it before then is ignored.
        if (null == v || null == v.getTag()) {
            return
        }
        var bean = v.getTag() as ContributorsSeverBean.ClassifyBean
        bean?.let {
            when (v.id) {
                R.id.server_tv1,
                R.id.server_tv2,
                R.id.server_tv3,
                R.id.server_tv4
                -> {
                    //贡献者服务
                    startActivity(v.context, bean)
                }
            }
        }
    }

    /**
     * 设置切换按钮监听
     */
    fun setOnCommentClickListener(listener: View.OnClickListener) {
        // This only attaches the caller's listener. Clicks do not change mtype here, so the caller
        // must call setMtype to update the highlight.
        changeOneTv?.setOnClickListener(listener)
        changeTwoTv?.setOnClickListener(listener)
    }

    fun setMtype(type: String) {
        this.mtype = type
        // For example, type "2" shows the row, sets the second option to 22f and bold, and leaves
        // the first at 18f and not bold.
        changeLl.setVisibility(if ("0" == mtype) View.GONE else View.VISIBLE)
        changeOneTv.setTextSize(if ("1" == mtype) 22f else 18f)
        changeTwoTv.setTextSize(if ("2" == mtype) 22f else 18f)
        var paint = changeOneTv.getPaint()
        paint.setFakeBoldText("1" == mtype)
        var paint1 = changeTwoTv.getPaint()
        paint1.setFakeBoldText("2" == mtype)
    }

    fun startActivity(context: Context, bean: ContributorsSeverBean.ClassifyBean) {
        var bundle = Bundle()
        // Only the category id is passed on, under the key "cid".
        bundle!!.putInt("cid", bean.cid)//分类id
        context.startActivity(Intent(context, ContributorsSeverListActivity::class.java).putExtras(bundle))
    }

    fun setVaule(calsstiy: List<ContributorsSeverBean.ClassifyBean>) {
        // Replaces the grid contents completely.
        allToolsAdapter.setNewData(calsstiy)

        for (bean in calsstiy) {
            // Titles are compared exactly with the label strings. If several categories match, the
            // label keeps the last one. If none matches, the label keeps any tag it already had.
            if (TextUtils.equals(bean.title, serverTv1.getResources().getString(R.string.text_client_server))) serverTv1.setTag(bean)
            if (TextUtils.equals(bean.title, serverTv1.getResources().getString(R.string.text_homemaking_server))) serverTv2.setTag(bean)
            if (TextUtils.equals(bean.title, serverTv1.getResources().getString(R.string.text_environment_server))) serverTv3.setTag(bean)
            if (TextUtils.equals(bean.title, serverTv1.getResources().getString(R.string.text_project_server))) serverTv4.setTag(bean)
        }
    }
}
