/*
 * Lets the user choose a car park, type a plate on a custom keyboard, and open the cost screen for
 * that plate and park. Plates entered before are cached and shown in a three-column grid.
 * initializeData starts from the cached plates and the saved project as the park; requestData asks
 * for the park list, and onComplete or a select-park event then replaces pid and parkName. Adding
 * a plate checks that a park is set and that the plate has at least seven characters. A new plate
 * is appended to the comma-joined cache in Config, and then CostBreakdownAty opens. Tapping a
 * cached plate opens that screen directly.
 */
package com.zenlaria.tenement.ui.fgt.park

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.park.TempPlateAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.payment.TemporaryPlateBean
import com.zenlaria.tenement.bean.homepager.payment.park.ParkListBean
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.aty.homepager.payment.park.CostBreakdownAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.KeyboardUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.widget.keyboard.XKeyboardView
import kotlinx.android.synthetic.main.fragment_temporary_port.*

class TemporaryPortFgt : BaseFgt(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    // An empty pid or parkName means no park is chosen, and the add button stops until both are
    // set.
    private var pid = ""
    private var parkName = ""

    private val tempPlateAdapter = TempPlateAdapter()

    private lateinit var keyboardUtils: KeyboardUtils
    private lateinit var emptyView: View
    private lateinit var projectPst: ProjectPst

    // onActivityCreated hands this list to the adapter with setNewData and it is then changed in
    // place, so adds and clears must go through it for the grid to follow.
    private var list: MutableList<TemporaryPlateBean> = mutableListOf()

    override

    // Tapping a cached plate skips the add button's checks and opens the cost screen with the
    // current park.
    fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val datas = tempPlateAdapter.getItem(position)
        if (datas != null) {
            checkPrice(datas.plateName)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.add_temp_plate_bt -> {
                val plate = plate_num_view.text.toString()
                if (pid == "" || parkName == "") {
                    showErrorTips("请选择停车场")
                    return
                }
                // For example, a six-character entry is rejected and one of seven or more
                // characters passes.
                if (plate == "" || plate.length < 7) {
                    showErrorTips("请补全车牌信息")
                    return
                }
                // The custom keyboard is hidden before the cost screen opens.
                if (keyboardUtils.getKeyboardShow()) {
                    view_keyboard.visibility = View.GONE
                }
                val tempPork = StringBuffer(Config.getMyTempPork())
                // The cache is one comma-joined string, split into plates so that only an exact
                // match counts as already present and is not added.
                if (!tempPork.split(",").contains(plate)) {
                    val bean = TemporaryPlateBean(plate)
                    list.add(bean)
                    tempPlateAdapter.notifyDataSetChanged()
                    // For example, a cache of "A,B" and a plate "C" store "A,B,C".
                    Config.setMyTempPork(tempPork.append(",").append(plate).toString())
                }
                clear_plate_tv.visibility = View.VISIBLE
                // The cost screen opens even when the plate was already cached, and the input is
                // emptied afterwards.
                checkPrice(plate)
                plate_num_view.setText("")
            }
            R.id.clear_plate_tv -> {//清除缓存过的车牌
                if (!ListUtils.isEmpty(list)) {
                    list.clear()
                    // The grid and the cached string are emptied together, so the grid stays in
                    // step with the cache.
                    tempPlateAdapter.setNewData(list)
                    Config.setMyTempPork("")
                }
            }
            R.id.select_park_tv -> {//选择停车场
                resetBundle()
                bundle.putInt("dataType", 1)
                startActivity(SelectedUnitsAty::class.java, bundle)
            }
            R.id.plate_num_view -> {
                // A tap on the input toggles the keyboard, and opening it passes the current text
                // so the keys edit that text.
                if (keyboardUtils.getKeyboardShow()) {
                    view_keyboard.visibility = View.GONE
                } else {
                    keyboardUtils.setKeyboard(plate_num_view.text)
                }
            }
        }
    }

    // The add button and grid taps both use this; it sends the plate as card_no with whichever pid
    // and parkName are current at that moment.
    private fun checkPrice(plate: String) {
        resetBundle()
        bundle.putString("card_no", plate)
        bundle.putString("pid", pid)
        bundle.putString("parkName", parkName)
        startActivity(CostBreakdownAty::class.java, bundle)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_temporary_port
    }

    override fun initializeData() {
        keyboardUtils = KeyboardUtils(context)
        // This reads plate_num_view, view_keyboard and select_park_tv, so it can only run once the
        // fragment's view exists.
        keyboardUtils.setViews(plate_num_view, view_keyboard)

        emptyView = layoutInflater.inflate(R.layout.aty_temporary_empty_layout, null)
        tempPlateAdapter.emptyView = emptyView

        // The cached plates and the saved project give a starting state before the park list
        // answers.
        list = DataUtils.getTempPorkList()
        pid = Config.getProjectId()
        parkName = Config.getProjectName()
        // The park title comes from the saved project; the park list response changes pid and name
        // and updates this label to match.
        requireView().findViewById<TextView>(R.id.select_park_tv).text = parkName

        projectPst = ProjectPst(this)

    }

    override fun requestData() {
        projectPst.parkList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        plate_num_view.setOnClickListener(this)
        add_temp_plate_bt.setOnClickListener(this)
        clear_plate_tv.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.select_park_tv).setOnClickListener(this)

        // The grid has three columns.
        RecyclerViewUtils.setGridManager(requireView().findViewById(R.id.my_plate_rv), 3)
        requireView().findViewById<RecyclerView>(R.id.my_plate_rv).adapter = tempPlateAdapter

        tempPlateAdapter.setNewData(list)
        tempPlateAdapter.onItemClickListener = this
    }

    // A touch inside the keyboard leaves it alone, and a touch elsewhere hides it if it is
    // showing. ev must not be null because of the !! assertion.
    fun setKeyboardHide(ev: MotionEvent?) {
        if (keyboardUtils.inRangeOfView(requireView().findViewById<XKeyboardView>(R.id.view_keyboard), ev!!)) {
            return
        } else if (keyboardUtils.getKeyboardShow()) {
            requireView().findViewById<XKeyboardView>(R.id.view_keyboard).visibility = View.GONE
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (url != null) {
            if (url.contains("parking/parkingList")) {
                val tempLists: MutableList<ParkListBean> = obj as MutableList<ParkListBean>
                // Only the first park is used, and an empty response keeps the saved project's pid
                // and name. The plate input is prefilled with that park's short name.
                if (tempLists.size > 0) {
                    pid = tempLists[0].id.toString()
                    parkName = tempLists[0].getTitle()
                    select_park_tv.text = parkName
                    plate_num_view.setText(tempLists[0].getShort_name())
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Like the park list response, a select-park event replaces pid and parkName and
        // overwrites any typed plate with the park's short name.
        if (allThingsEvent.isSelectPark) {
            pid = allThingsEvent.parkId
            parkName = allThingsEvent.parkName
            plate_num_view.setText(allThingsEvent.shortName)
            select_park_tv.text = parkName
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): TemporaryPortFgt {
            return TemporaryPortFgt()
        }
    }
}
