/*
 * Row for the points-shop list that pairs an IntegralShopBean with a layout type; the type is
 * fixed at construction, as there is no setter for it.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopItemEntity implements MultiItemEntity {
    public static final int TYPE_HORIZONTAL = 11;
    public static final int TYPE_VERTICAL = 12;

    private IntegralShopBean list;
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Leaves list null until setList is called.
     */
    public ShopItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public ShopItemEntity(int itemType, IntegralShopBean list) {
        this.itemType = itemType;
        this.list = list;
    }

    public IntegralShopBean getList() {
        return list;
    }

    public void setList(IntegralShopBean list) {
        this.list = list;
    }
}
