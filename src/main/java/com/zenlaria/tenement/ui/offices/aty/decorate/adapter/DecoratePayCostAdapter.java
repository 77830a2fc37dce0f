/*
 * Binds payment rows for decoration fees, setting the same fixed name, price and owner text on
 * every row without reading the item.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.DecoratePayCostBean;

public class DecoratePayCostAdapter extends BaseQuickAdapter<DecoratePayCostBean, BaseViewHolder> {
    public DecoratePayCostAdapter() {
        super(R.layout.item_decorate_pay_cost_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecoratePayCostBean item) {
        helper.setText(R.id.name_tv, "示例小区1栋1-1")
                .setText(R.id.price_tv, "¥0.00")
                .setText(R.id.user_tv, "业主：*明 100****0000");
        // Registers taps on more_tv as child clicks, so they reach the adapter's item child click
        // listener rather than the row click listener.
        helper.addOnClickListener(R.id.more_tv);
    }
}
