/*
 * Lets the user pick a service date from the next seven days and a time slot from the service's
 * open times, then returns both to the caller as an activity result. requestData fills
 * closeDateList with seven date beans, which the horizontal list adapter shows. The grid adapter
 * shows the open_time strings of the SeverDetailsBean that initializeData reads from the M_BEAN
 * extra. The two item-click callbacks store the chosen date bean and time string and tell each
 * adapter which entry to highlight, and the confirm button checks both before finishing with
 * RESULT_OK.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.SelectServeicItmeBean
import com.zenlaria.tenement.bean.newmodule.contributors.SeverDetailsBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_select_serveic_layout.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SelectServeicActivity : BaseAty(), BaseQuickAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Service details from the launching intent; its open_time feeds the time grid and its
     * close_date lists dates that can no longer be booked.
     */
    private var mBean: SeverDetailsBean? = null

    private lateinit var mGridAdapter : SelectServeicGridViewAdapter
    private val closeDateList = ArrayList<SelectServeicItmeBean>()
    private val mViewAdapter  = SelectServeicRecyclerViewAdapter()

    /**
     * The chosen date and time; both must be set before onClick returns a result, and closeDateSrt
     * stays empty until a grid cell is tapped.
     */
    private var closeDate : SelectServeicItmeBean?  = null
    private var closeDateSrt = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(2131296356)
        center_tv1.text="选择服务时间"

        RecyclerViewUtils.setLinearHorizontalManager(recyclerView)
        recyclerView.adapter = mViewAdapter

        mGridAdapter = SelectServeicGridViewAdapter(this)
        server_gridView.adapter = mGridAdapter

        mViewAdapter.onItemClickListener = this
        mViewAdapter.setNewData(closeDateList)

        // Without service details there are no times to offer, so the screen backs out rather than
        // showing an empty grid.
        if (mBean!=null){
            mGridAdapter.setOpenTime(mBean!!.open_time)
        } else {
            onBackPressed()
        }

        server_gridView.onItemClickListener = this

        confirm_bt.setOnClickListener { onClick(it) }
    }

    /**
     * Checks run in order, so a missing date is reported before a missing time. On success the
     * caller gets reserve_date in yyyy-MM-dd form, not the MM月dd日 label shown on screen.
     */
    fun onClick(v : View){
        if (closeDate == null){
            showErrorTips("请选择日期")
            return
        }
        if (TextUtils.isEmpty(closeDateSrt)){
            showErrorTips("请选择时间")
            return
        }

        val intent = Intent()
        intent.putExtra("reserve_date",closeDate!!.itme)
        intent.putExtra("reserve_time",closeDateSrt)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * Handles taps on the date row. A full date is found by substring: if any close_date entry
     * contains the tapped yyyy-MM-dd string, the choice is shown an error tip and cleared, and the
     * highlight is left unchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        closeDate = mViewAdapter.getItem(position)
                ?: throw  TypeCastException("null cannot be cast to non-null type com.zenlaria.tenement.bean.newmodule.contributors.SelectServeicItmeBean")

        if (mBean!=null &&  mBean!!.close_date != null && mBean!!.close_date.size>0){
            for (s in mBean!!.close_date) {
                if (s.contains(closeDate!!.itme)){
                    showErrorTips("当前预约人数已满,请选择其他日期")
                    closeDate = null
                    return
                }
            }
            // The highlight is keyed by the day label, which is unique across seven consecutive
            // days.
            mViewAdapter.setSelect(closeDate!!.day)
        } else {
            mViewAdapter.setSelect(closeDate!!.day)
        }
    }

    /**
     * Handles taps on the time grid; the cell's text itself is the selection, so two identical
     * open_time strings would both be highlighted.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        closeDateSrt = mGridAdapter.getItem(position) as String
        mGridAdapter.setSelsect(closeDateSrt)
    }

     /**
      * mBean is replaced only when a non-null M_BEAN extra is present; otherwise it stays null and
      * onCreate backs out.
      */
     override fun initializeData() {
        if (intent!=null){
            if (intent.getSerializableExtra("M_BEAN")!=null){
                mBean = intent.getSerializableExtra("M_BEAN") as SeverDetailsBean?
                        ?: throw  TypeCastException("null cannot be cast to non-null type com.zenlaria.tenement.bean.newmodule.contributors.SeverDetailsBean")
            }
        }
    }

     override fun requestData() {
        val calendar = Calendar.getInstance()
        val date = Date()
        calendar.time = date

        // Builds seven consecutive days starting today: the first pass keeps the current date and
        // each later pass adds one day, so entry 7 is six days after today. Calendar.add rolls
        // over month and year ends, so a range that starts near the end of a month continues into
        // the next month.
        for (a in 1..7){
            if (a != 1) {
                calendar.add(Calendar.DATE, 1) //把日期往后增加一天.整数往后推,负数往前移动
            }
            val bean = SelectServeicItmeBean()
            val format = SimpleDateFormat("MM月dd日")
            // Month-and-day label used both for display and as the selection key.
            bean.day = format.format(calendar.time)

            val simpleDate = SimpleDateFormat("yyyy-MM-dd")
            // Full date used for close_date matching and returned as reserve_date.
            bean.itme = simpleDate.format(calendar.time)

            // Short weekday name in the Chinese locale, shown above the day label.
            bean.week = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, java.util.Locale.CHINESE)
            closeDateList.add(bean)
        }


    }

     override fun getLayoutResId(): Int =R.layout.activity_select_serveic_layout


    /**
     * Horizontal date adapter; each cell shows the weekday over the day label and is highlighted
     * when its day equals select.
     */
    private class SelectServeicRecyclerViewAdapter : BaseQuickAdapter<SelectServeicItmeBean, BaseViewHolder>(R.layout.adapter_select_serveic_recycler_view) {

        private var select = ""

        override fun convert(helper: BaseViewHolder?, item: SelectServeicItmeBean?) {
            val textView = helper!!.getView<TextView>(R.id.week_tv)
            textView.text = "${item!!.week}\n${item.day}"

            if (TextUtils.equals(select,item.day)) {
                textView.setBackgroundResource(R.mipmap.select_order_pic)
                textView.setTextColor(textView.resources.getColor(R.color.white))
            }else{
                textView.setBackgroundResource(R.color.white)
                textView.setTextColor(textView.resources.getColor(R.color.color_666666))
            }
        }

        /**
         * Every item is rebound, because the cell that was highlighted before must also be redrawn
         * plain.
         */
        fun setSelect(select : String){
            this.select = select
            this.notifyDataSetChanged()
        }
    }

    /**
     * Grid adapter over the open_time strings; it highlights the cell whose text equals select.
     */
    private class SelectServeicGridViewAdapter(private var mContext: Context) : BaseAdapter() {
        private var open_time : List<String> = ArrayList()

        private var select  = ""

        override fun getItem(position: Int): Any =this.open_time[position]

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Keeps a reference to the given list rather than copying it, then redraws the grid.
         */
        fun setOpenTime(open_time : List<String>){
            this.open_time = open_time
            notifyDataSetChanged()
        }

        fun setSelsect(srt : String){
            this.select = srt
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val data = this.open_time[position]

            val viewHolder: ViewHolder
            var view : View?

            if (convertView == null) {
                // A fresh cell stores its holder in the view tag, so recycled cells can skip
                // findViewById.
                viewHolder = ViewHolder()
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_serveic_recycler_view_layout, null)
                viewHolder.textView = view!!.findViewById(R.id.textView)
                view.tag = viewHolder// 将Holder存储到convertView中
            }else{
                view = convertView
                viewHolder = convertView.tag as ViewHolder? ?: throw  TypeCastException("null cannot be cast to non-null type com.zenlaria.tenement.ui.aty.newmodule.contributors.SelectServeicActivity.ViewHolder")
            }

            val textView = viewHolder.textView!!
            textView.text = data

            // Each branch sets both text colour and background, because a recycled view still has
            // the look of the item it showed before.
            if (TextUtils.equals(select,data)){
                textView.setTextColor(textView.resources.getColor(R.color.white))
                textView.setBackgroundResource(R.drawable.shape_f_ver_one_style)
            }else{
                textView.setTextColor(textView.resources.getColor(R.color.color_333333))
                textView.setBackgroundResource(R.drawable.shape_f_ver_style)
            }

            return view
        }

        override fun getCount(): Int = open_time.size

    }

    /**
     * Caches the text view of one grid cell.
     */
    private class ViewHolder {
        var textView: TextView? = null
    }
}
