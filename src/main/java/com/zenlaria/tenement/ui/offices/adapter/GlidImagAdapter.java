/*
 * Shows up to nine picked images in a grid, plus one trailing "add" cell while fewer than nine are
 * present. getItemCount reserves the extra slot, and getItemViewType marks the position equal to
 * the data size as type 1 (add) and every other position as type 2. convert finds the item's index
 * to choose between the two looks. Pictures load through Glide at the given size with centre crop,
 * and click listeners are registered on the add or delete view for the adapter's child-click
 * handling.
 */
package com.zenlaria.tenement.ui.offices.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.utils.DataUtli;

/**
 * Glid加载图片
 */
public class GlidImagAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    //图片加载尺寸
    private int size;

    /**
     * size goes to RequestOptions.override, which uses it as both width and height of the loaded
     * picture.
     */
    public GlidImagAdapter(int size) {
        super(R.layout.item_grid_image_layout);
        this.size = size;
    }

    /**
     * Example: 3 images give 4 items, the 4th being the add cell; 9 images give exactly 9, with no
     * add cell.
     */
    @Override
    public int getItemCount() {
        //不足9张时多添加一个用于展示增添图片的view
        return getData().size() < 9 ? getData().size() + 1 : getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个position展示增添图片按钮，其余展示带删除按钮的图片
        return isShowAddItem(position) ? 1 : 2;
    }

    /**
     * 是否显示增添图片按钮
     */
    private boolean isShowAddItem(int position) {
        // indexOf returns -1 for an item not found in the data, and such an item is also shown as
        // the add cell; with 3 images, position 3 is the add cell.
        return position == getData().size() || -1 == position;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView pic = helper.getView(R.id.item_add_pic);
        ImageView delete = helper.getView(R.id.delete_iv);
        // The index comes from indexOf, which gives the first element equal to the item, and the
        // view type is then decided from that index.
        if (1 == getItemViewType(getData().indexOf(item))) {
            pic.setImageResource(R.drawable.ic_add_pic);
            delete.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.item_add_pic);
        } else {
            delete.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.delete_iv);
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.colorAccent)
                    .override(size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(DataUtli.getImagePath(item)).apply(requestOptions).into(pic);
        }
    }
}
