/*
 * Binds each InvitedRecordBean to the row layout by filling four text views.
 */
package com.zenlaria.tenement.ui.offices.aty.visitor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.InvitedRecordBean;

public class InvitedRecordAdapter extends BaseQuickAdapter<InvitedRecordBean, BaseViewHolder> {

    public InvitedRecordAdapter() {
        super(R.layout.item_invited_record_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InvitedRecordBean item) {
        // Every row gets the same fixed texts. The item argument is not read, so all rows look
        // identical whatever the bean holds.
        baseViewHolder
                .setText(R.id.name_tv, "示例花园15栋1单元2号房")
                .setText(R.id.people_tv, "王麻子")
                .setText(R.id.phone_tv, "18888888888")
                .setText(R.id.time_tv, "2020-08-25");

    }
}
