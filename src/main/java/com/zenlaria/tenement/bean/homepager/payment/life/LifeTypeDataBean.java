/*
 * Wraps either a LifeBillBean or a single BillListBean as one row for a multi-type list adapter,
 * with TITLE or BILL_DATA as the cell type that getItemType reports.
 */
package com.zenlaria.tenement.bean.homepager.payment.life;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LifeTypeDataBean implements MultiItemEntity {
    /**
     * 分页标题
     */
    public static final int TITLE = 1;
    /**
     * 账单详细数据
     */
    public static final int BILL_DATA = 2;

    private int cellType;
    private LifeBillBean lifeBillBean;
    private BillListBean billListBean;

    /**
     * Leaves billListBean null; nothing checks that cellType matches the payload, so the caller
     * must pair them, for example TITLE with a LifeBillBean.
     */
    public LifeTypeDataBean(int cellType, LifeBillBean lifeBillBean) {
        this.cellType = cellType;
        this.lifeBillBean = lifeBillBean;
    }

    /**
     * Leaves lifeBillBean null, so getLifeBillBean returns null on rows built this way.
     */
    public LifeTypeDataBean(int cellType, BillListBean billListBean) {
        this.cellType = cellType;
        this.billListBean = billListBean;
    }

    private int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    @Override
    public int getItemType() {
        return getCellType();
    }

    public LifeBillBean getLifeBillBean() {
        return lifeBillBean;
    }

    public void setLifeBillBean(LifeBillBean lifeBillBean) {
        this.lifeBillBean = lifeBillBean;
    }

    public BillListBean getBillListBean() {
        return billListBean;
    }

    public void setBillListBean(BillListBean billListBean) {
        this.billListBean = billListBean;
    }
}
