/*
 * Shows a two-column grid of fixed entries, and every tap opens VideoDetailsAty with a videoId of
 * 0. onCreate reads typeId from the arguments. initializeData builds the grid layout, wires
 * SmartUtils to the views, adapter and this listener, and fills the local list with seven entries.
 * A refresh shows that list and a load appends it, and each one then tells SmartUtils there is no
 * more data.
 */
package com.zenlaria.tenement.ui.fgt.tools

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.SecurityMaxAdapter
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.homepager.tools.VideoDetailsAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_security_max.*

class SecurityMaxFgt : BaseFgt(), SmartLayoutListener, BaseQuickAdapter.OnItemClickListener {
    // Read from the "typeId" argument in onCreate, and left at 0 when the key is missing.
    private var typeId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            typeId = it.getInt("typeId")
        }
    }

    private val smartUtils = SmartUtils<String>()
    private lateinit var layoutManager: GridLayoutManager

    override fun initializeData() {
        layoutManager = GridLayoutManager(context, 2)

        SmartUtils.autoRefresh = false

        // securityMaxAdapter is declared further down, but it is a property initializer, so it
        // already exists before any lifecycle call.
        smartUtils.setViews(smart_layout, smart_rv, securityMaxAdapter, layoutManager, this)
        // Fixed placeholder entries shown in the grid
        list.add("1")
        list.add("1")
        list.add("1")
        list.add("1")
        list.add("1")
        list.add("1")
        list.add("1")
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    private val securityMaxAdapter = SecurityMaxAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        securityMaxAdapter.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        resetBundle()
        // The same videoId of 0 is sent whatever position was tapped.
        bundle.putInt("videoId", 0)
        startActivity(
            VideoDetailsAty::class.java, bundle
        )
    }

    private val list = mutableListOf<String>()
    override fun onOffset(value: Int) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Every refresh shows the same seven entries, after which the layout is told that there is
        // nothing more to load.
        securityMaxAdapter.setNewData(list)
        smartUtils.noMoreDateOver()
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // Appends the fixed entries again and once more reports the end of the data.
        securityMaxAdapter.addData(list)
        smartUtils.noMoreDateOver()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_security_max
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: Int): SecurityMaxFgt {
            // The value is passed as "typeId" in the arguments and read back in onCreate.
            return SecurityMaxFgt().apply {
                arguments = Bundle().apply {
                    putInt("typeId", param1)
                }
            }
        }
    }
}
