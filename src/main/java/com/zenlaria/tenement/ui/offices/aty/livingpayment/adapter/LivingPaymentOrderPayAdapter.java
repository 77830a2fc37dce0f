/*
 * Renders one payable room per row with its amount, a contact line and a selection icon whose
 * image follows bean.isSelect(). Taps on the more text and the select icon are registered as child
 * clicks, so the hosting screen handles them through the adapter's child-click listener.
 */
package com.zenlaria.tenement.ui.offices.aty.livingpayment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.LivingPaymentOrderPayBean;
import com.zenlaria.tenement.ui.offices.utils.EncryUtli;
import com.zenlaria.tenement.utils.TextViewAddTagUtil;

public class LivingPaymentOrderPayAdapter extends BaseQuickAdapter<LivingPaymentOrderPayBean.DataBean, BaseViewHolder> {

    public LivingPaymentOrderPayAdapter() {
        super(R.layout.item_living_payment_order_pay_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingPaymentOrderPayBean.DataBean bean) {
        helper.setText(R.id.name_tv, bean.getRoom_name())
                .setText(R.id.price_tv, "¥" + bean.getAmount())
                .setText(R.id.user_tv, bean.getType() + "：" + (TextUtils.isEmpty(bean.getUsername()) ? "" : bean.getUsername()) + "  " + EncryUtli.phoneToEncry(bean.getMobile()));
        TextView name_tv = helper.getView(R.id.name_tv);
        // Replaces the plain name set above with the room name plus the type as a tag styled by
        // the given colour, size 12 and tag background.
        TextViewAddTagUtil.addTagToTextView(mContext, name_tv, bean.getRoom_name(), bean.getType(), "#ff616666", 12, R.drawable.shape_house_tv);
        ImageView change_iv = helper.getView(R.id.change_iv);
        change_iv.setImageResource(bean.isSelect() ? R.mipmap.imgv_rb_blue_one_on : R.mipmap.imgv_rb_blue_one_off);
        helper.addOnClickListener(R.id.more_tv)
                .addOnClickListener(R.id.change_iv);
    }
}
