/*
 * Wraps each shop bean in a ShopItemEntity tagged 12 or 11 and builds the matching holder type for
 * each tag. setEntity turns a bean's sliding_type into the tag, and onCreateDefViewHolder reads
 * the tag to pick the holder. convert then casts the holder back to that type, so the tag must
 * pick the same class in both places. Layouts come from this class's own map, not the base
 * adapter's.
 */
package com.zenlaria.tenement.adapter.newmodule.integral

import android.support.annotation.LayoutRes
import android.util.SparseArray
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopBean
import com.zenlaria.tenement.bean.newmodule.integral.ShopItemEntity
import com.zenlaria.tenement.ui.aty.newmodule.integral.viewmodel.ViewModelItemHorizontal
import com.zenlaria.tenement.ui.aty.newmodule.integral.viewmodel.ViewModelItemVertical

class IntegralShopAdapter(list: MutableList<ShopItemEntity>) : BaseMultiItemQuickAdapter<ShopItemEntity, BaseViewHolder>(list) {

    /**
     * Maps a view type to its layout resource. It is declared before init, so the map already
     * exists when init registers the types.
     */
    private var layouts = SparseArray<Int>()


    init {
        // Both types use the same layout. Only the holder class tells them apart.
        addItemType(12, R.layout.item_vertica_layout)
        addItemType(11, R.layout.item_vertica_layout)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // Returns -404 if the type was never registered.
        val layoutId = getLayoutId(viewType)
        if (viewType == 12)
            return ViewModelItemVertical(getItemView(layoutId, parent))
        else if (viewType == 11)
            return ViewModelItemHorizontal(getItemView(layoutId, parent))
        // Any type other than 12 or 11 gets the base holder.
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder?, item: ShopItemEntity?) {
        // The `!!` throws on a null item. The cast holds only because onCreateDefViewHolder built
        // this holder class for the same type.
        if (item!!.itemType == 12)
            (helper as ViewModelItemVertical).setBean(item)
        else if (item.itemType == 11)
            (helper as ViewModelItemHorizontal).setBean(item)
    }

    fun setEntity(mArray: MutableList<IntegralShopBean>) {
        val list = ArrayList<ShopItemEntity>()
        if (mArray.size > 0) {
            for (bean in mArray) {
                // sliding_type 1 becomes type 12 and 2 becomes 11. Any other value is dropped, so
                // a list of three beans with one sliding_type of 0 shows two rows.
                when (bean.sliding_type) {
                    1 -> {
                        list.add(ShopItemEntity(12, bean))
                    }
                    2 -> {
                        list.add(ShopItemEntity(11, bean))
                    }
                }
            }
        }
        // Runs even for an empty input, so the shown data is replaced by an empty list.
        setNewData(list)
    }

    override fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        // Stores the layout only in this class's map and does not call super.
        layouts.put(type, layoutResId)
    }

    private fun getLayoutId(viewType: Int): Int {
        return layouts.get(viewType, -404)
    }

}
