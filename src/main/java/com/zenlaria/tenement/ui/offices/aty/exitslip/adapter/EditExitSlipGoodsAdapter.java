/*
 * Binds one goods row: the entry's name goes to name_tv and its id field, which ReleasePassAty
 * fills with the quantity, goes to num_tv.
 */
package com.zenlaria.tenement.ui.offices.aty.exitslip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.Simple;

public class EditExitSlipGoodsAdapter  extends BaseQuickAdapter<Simple, BaseViewHolder> {

    public EditExitSlipGoodsAdapter() {
        super(R.layout.item_exit_slip_goods_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Simple item) {
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.num_tv, item.getId());
    }
}
