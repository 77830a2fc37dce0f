/*
 * Lists selectable type labels, drawing the selected one with a blue outline and blue text and the
 * rest in gray.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.Simple;

public class DecorateApplicationFormTypeAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {
    public DecorateApplicationFormTypeAdapter() {
        super(R.layout.item_decorate_application_form_type_adapter_layout);
    }
    /**
     * Keeps a single selection: it clears the flag on every listed item, sets it on the given one
     * and redraws all rows. If the given item is not in the list, no row ends up selected.
     */
    public void setChange(Simple simple){
        for (Simple simple1 : getData()) {
            simple1.setSelect(false);
        }
        simple.setSelect(true);
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, Simple item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        nameTv.setText(item.getName());
        nameTv.setBackgroundResource(item.isSelect() ? R.drawable.shape_blue_white_2 : R.drawable.shape_gray_white_2);
        nameTv.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.text_blue) : mContext.getResources().getColor(R.color.color_333333));
    }
}
