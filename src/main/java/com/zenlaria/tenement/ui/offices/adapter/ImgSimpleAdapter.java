/*
 * Shows one picture per Simple item in the grid image layout. The picture is loaded from the
 * item's name field through GlideUtils.urlCenterCrop, with wide passed as both size arguments.
 */
package com.zenlaria.tenement.ui.offices.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaria.frame.utils.glide.GlideUtils;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.Simple;

/**
 * 加载图片 单张
 */
public class ImgSimpleAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {
    int wide = 0;

    public ImgSimpleAdapter(int wide) {
        super(R.layout.item_grid_image_layout);
        this.wide = wide;
    }

    @Override
    protected void convert(BaseViewHolder helper, Simple item) {
        ImageView pic = helper.getView(R.id.item_add_pic);
        GlideUtils.urlCenterCrop(item.getName(), wide, wide, pic);
    }

}
