/*
 * Lists decoration process entries, each with a status title, room and description, plus up to
 * three action buttons whose labels and visibility depend on the entry's status. convert tags
 * every button with its item. onClick reads the tag back and either opens an apply, schedule-check
 * or item-selection screen, or calls decorationApproach on the presenter. setProjectPst must be
 * called before a status-3 state button is tapped, because that path reads both lateinit fields.
 */
package com.zenlaria.tenement.adapter.newmodule.safety

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.SetStewardProcessBean
import com.zenlaria.tenement.bean.newmodule.safety.StewardProcessBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.aty.newmodule.steward.AddApplyActivity
import com.zenlaria.tenement.ui.aty.newmodule.steward.CheckScheduleActivity
import com.zenlaria.tenement.ui.aty.newmodule.steward.SelectItmeActivity

class StewardProcessAdapter : BaseQuickAdapter<StewardProcessBean, BaseViewHolder>(R.layout.qdapter_steward_process_layout), View.OnClickListener {
    private lateinit var projectPst: SafetyPst
    /**
     * This is a shared request body. Its id is overwritten with the tapped entry's id before each
     * approach call, so it carries the last tapped entry.
     */
    private lateinit var setBean: SetStewardProcessBean
    override fun convert(helper: BaseViewHolder?, item: StewardProcessBean?) {
        val titleName = helper!!.getView<TextView>(R.id.title_name)
        val roomNumber = helper!!.getView<TextView>(R.id.room_number)
        val contentText = helper!!.getView<TextView>(R.id.content_text)
        val stateBt = helper!!.getView<Button>(R.id.state_bt)
        val delayBt = helper!!.getView<Button>(R.id.delay_bt)
        val typeBt = helper!!.getView<Button>(R.id.type_bt)

        titleName.text = Html.fromHtml(String.format(helper.itemView.resources.getString(R.string.text_title), item!!.status_str))
        stateBt.tag = item
        delayBt.tag = item
        typeBt.tag = item
        roomNumber.text = item!!.room_info
        contentText.text = item!!.description
        stateBt.text = item!!.status_str
        // Statuses -1, 3, 4 and 6 each get a fixed label. Any other status gets an empty label,
        // and the next line hides the button.
        stateBt.text = if (item!!.status == -1) "编 辑" else if (item!!.status == 3) "确认已进场装修" else if (item!!.status == 4) "首次竣工验收" else if (item!!.status == 6) "二次竣工验收" else ""
        stateBt.visibility = if (item!!.status == -1 || 3 == item.status || 4 == item.status || 6 == item.status) View.VISIBLE else View.GONE
        // Statuses 3 and 4 show the type button, and only status 3 also shows the delay button.
        typeBt.visibility = if (3 == item.status || 4 == item.status) View.VISIBLE else View.GONE
        if (3 == item.status) {
            delayBt.visibility = View.VISIBLE
        } else {
            delayBt.visibility = View.GONE
        }
        stateBt.setOnClickListener(this)
        delayBt.setOnClickListener(this)
        typeBt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        var bean = v!!.tag as StewardProcessBean
        when (v.id) {
            // For example, status 4 or 6 opens CheckScheduleActivity with id, status and
            // completed_time, and status -1 reopens AddApplyActivity with only the id. Any other
            // status does nothing.
            R.id.state_bt -> if (bean!!.status == -1) {
                val bundle = Bundle()
                bundle.putInt("id", bean.id)
                mContext.startActivity(Intent(mContext, AddApplyActivity::class.java).putExtras(bundle))
            } else if (bean.status == 3) {
                setBean.id = bean.id
                // Sends the uid from the body passed to setProjectPst, as a string, together with
                // the tapped entry's id.
                projectPst.decorationApproach(setBean.uid.toString(), setBean.id)
            } else if (bean.status == 4 || bean.status == 6) {
                val bundle = Bundle()
                bundle.putInt("id", bean.id)
                bundle.putInt("status", bean.status)
                bundle.putLong("completed_time", bean.completed_time)
                mContext.startActivity(Intent(mContext, CheckScheduleActivity::class.java).putExtras(bundle))
            }
            R.id.delay_bt -> {
                val bundle = Bundle()
                bundle.putInt("id", bean.id)
                mContext.startActivity(Intent(mContext, SelectItmeActivity::class.java).putExtras(bundle))
            }
            R.id.type_bt -> {
                val bundle = Bundle()
                bundle.putInt("id", bean.id)
                // Unlike the edit launch from the state button, this launch adds type "1" to the
                // same id extra.
                bundle.putString("type", "1")
                mContext.startActivity(Intent(mContext, AddApplyActivity::class.java).putExtras(bundle))
            }
        }
    }

    fun setProjectPst(projectPst: SafetyPst, body: SetStewardProcessBean) {
        this.projectPst = projectPst
        this.setBean = body
    }

}
