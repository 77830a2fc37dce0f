/*
 * List row for an invoice screen that carries a bill title bean, a bill item bean and an int row
 * type; a multi-type adapter reads that type through getItemType to pick the row layout.
 */
package com.zenlaria.tenement.bean.mine.bill;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MakeInvoiceBean implements MultiItemEntity {
    //    0标题；1内容
    public final static int TITLE = 0;
    public final static int ITEM = 1;

    private BillItemBean billItemBean;
    private BillTitleBean billTitleBean;
    /**
     * Row type returned by getItemType; it is set on its own through setItemType, and nothing here
     * ties its value to which of the two beans is filled.
     */
    private int itemBean;


    public BillItemBean getBillItemBean() {
        return billItemBean;
    }

    public void setBillItemBean(BillItemBean billItemBean) {
        this.billItemBean = billItemBean;
    }

    public BillTitleBean getBillTitleBean() {
        return billTitleBean;
    }

    public void setBillTitleBean(BillTitleBean billTitleBean) {
        this.billTitleBean = billTitleBean;
    }

    public int getItemBean() {
        return itemBean;
    }

    public void setItemBean(int itemBean) {
        this.itemBean = itemBean;
    }

    @Override
    public int getItemType() {
        return getItemBean();
    }

    @Override
    public String toString() {
        return "LifeBillBean{" +
                "billItemBean=" + billItemBean +
                ", billTitleBean=" + billTitleBean +
                ", itemBean=" + itemBean +
                '}';
    }
}
