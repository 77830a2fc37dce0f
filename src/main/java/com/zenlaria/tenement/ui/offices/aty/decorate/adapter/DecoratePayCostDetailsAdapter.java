/*
 * Binds fee detail rows, each showing one fixed fee label and amount; convert does not read the
 * item.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.DecoratePayCostDetailsBean;

/**
 * 装修缴费
 */
public class DecoratePayCostDetailsAdapter extends BaseQuickAdapter<DecoratePayCostDetailsBean, BaseViewHolder> {
    public DecoratePayCostDetailsAdapter() {
        super(R.layout.item_decorate_pay_cost_details_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecoratePayCostDetailsBean item) {
        helper.setText(R.id.name_tv, "消防系统增容费：￥1000.00");
    }
}
