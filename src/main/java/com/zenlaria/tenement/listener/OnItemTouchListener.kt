/*
 * Callbacks for swapping items between two positions and for deleting the item at a position.
 */
package com.zenlaria.tenement.listener

interface OnItemTouchListener {
    /**
     * 数据交换
     */
    fun onMove(fromPosition: Int, toPosition: Int)

    /**
     * 数据删除
     */
    fun onSwiped(position: Int)
}
