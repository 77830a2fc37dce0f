/*
 * Binds one menu entry's background, icon, title and optional note onto a row; the entries come
 * prebuilt from the caller.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.LivingPaymentTypeBean;

public class LivingPaymentTypeAdapter extends BaseQuickAdapter<LivingPaymentTypeBean, BaseViewHolder> {

    public LivingPaymentTypeAdapter() {
        super(R.layout.item_living_payment_type_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingPaymentTypeBean bean) {

        LinearLayout bg_ll = helper.getView(R.id.bg_ll);
        ImageView icon_iv = helper.getView(R.id.icon_iv);
        TextView name_tv = helper.getView(R.id.name_tv);
        TextView note_tv = helper.getView(R.id.note_tv);

        bg_ll.setBackgroundResource(bean.getBgRes());
        // The icon is set as the view background, not as its image source, so it is scaled to the
        // ImageView's bounds.
        icon_iv.setBackgroundResource(bean.getIcon());
        name_tv.setText(bean.getTitle());
        note_tv.setText(bean.getNote());
        // An empty or null note hides the line with GONE, so the row collapses instead of keeping
        // a blank gap.
        note_tv.setVisibility(TextUtils.isEmpty(bean.getNote()) ? View.GONE : View.VISIBLE);
    }
}
