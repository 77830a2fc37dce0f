/*
 * Binds each decoration application row with a type title, a usage date range, a creation time, a
 * rounded type icon and a colour-coded review state. The row layout is set once in the
 * constructor. convert runs each time a row is shown, so it sets every view it touches.
 */
package com.zenlaria.tenement.ui.offices.aty.decorate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaria.frame.utils.glide.GlideUtils;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.DecorateApplicationFormBean;

/**
 * 装修申请
 */
public class DecorateApplicationFormAdapter extends BaseQuickAdapter<DecorateApplicationFormBean.DataBean, BaseViewHolder> {
    public DecorateApplicationFormAdapter() {
        super(R.layout.item_decorate_application_form_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorateApplicationFormBean.DataBean item) {
        helper.setText(R.id.name_tv, item.getType_title())
                .setText(R.id.date_tv, "使用日期：" + item.getStart_date() + "至" + item.getEnd_date())
                .setText(R.id.time_tv, item.getCreate_time());
        ImageView imageView = helper.getView(R.id.img_iv);
        TextView stateTv = helper.getView(R.id.state_tv);
        // Loads the type icon into the image view through GlideUtils, passing 10 as the corner
        // value.
        GlideUtils.roundedImage(item.getType_icon(), 10, imageView);
        // Maps state codes to labels: "0" pending, "1" agreed, "2" refused and "3" expired. Any
        // other value, null included, gives empty text and, in the colour line below, the same
        // gray used for "3".
        stateTv.setText("0".equals(item.getState()) ? "待审核" : "1".equals(item.getState()) ? "已同意" : "2".equals(item.getState()) ? "已拒绝" : "3".equals(item.getState()) ? "已失效" : "");
        //0未审核，1已同意，2已拒绝，3失效
        stateTv.setTextColor("0".equals(item.getState()) ? mContext.getResources().getColor(R.color.price_text_color) : "1".equals(item.getState()) ? mContext.getResources().getColor(R.color.text_blue) :
                "2".equals(item.getState()) ? mContext.getResources().getColor(R.color.text_red) :
                "3".equals(item.getState()) ? mContext.getResources().getColor(R.color.gray_999999) : mContext.getResources().getColor(R.color.gray_999999));
    }
}
