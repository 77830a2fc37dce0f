/*
 * Binds a home activity row: a type label picked from the item's type code, the title, the
 * creation time and a Glide-loaded image.
 */
package com.zenlaria.tenement.ui.offices.aty.event.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaria.frame.utils.glide.GlideApp;
import com.brasaria.frame.utils.glide.GlideAutoSetPicWH;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.bean.homepager.index.home.ActivityBean;

public class HomeEventAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    public HomeEventAdapter() {
        super(R.layout.item_hone_events_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {

        String type = "";
        // Codes "1", "2" and "3" each pick one fixed label. Any other code, or null, leaves the
        // label empty, so only the prefix shows. Calling equals on the literal keeps a null type
        // from throwing.
        if ("1".equals(item.getType())){
            type = "投票活动";
        } else if("2".equals(item.getType())){
            type = "报名活动";
        } else if("3".equals(item.getType())){
            type = "社区活动";
        }

        helper.setText(R.id.name_tv, item.getTitle())
                .setText(R.id.type_tv, "活动类型：" + type)
                .setText(R.id.time_tv, "发布时间：" + item.getCreated_at());

        ImageView viewById = (ImageView)helper.getView(R.id.img_iv);
        // Uses the same Glide setup as the other event adapters: resource-only disk cache, the
        // default drawable as placeholder and error image, and a GlideAutoSetPicWH on this view as
        // the listener.
        GlideApp.with(mContext)
                .load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .listener(new GlideAutoSetPicWH(viewById))
                .into(viewById);

    }
}
