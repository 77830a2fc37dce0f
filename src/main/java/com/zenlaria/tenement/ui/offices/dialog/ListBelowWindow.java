/*
 * Drop-down popup that lists Simple items below an anchor view and highlights the selected one.
 * The constructor inflates the layout, dims the container background and wires a RecyclerView to
 * the inner TypeAdapter. Callers load items with setNewData and listen for taps with
 * setOnLookClickListener. They mark the chosen item with setChangOne or clear all marks with
 * reset. Selection lives in each Simple's select flag, which convert reads to pick the text color.
 */
package com.zenlaria.tenement.ui.offices.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.Simple;
import com.zenlaria.tenement.widget.util.DensityUtil;

import java.util.List;

public class ListBelowWindow extends PopupWindow {
    private Context mContext;
    private TypeAdapter mAdapter;
    private LinearLayout mLinearLayout;


    public ListBelowWindow(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.popup_window_list_below_layout, null);
        // The context is cast to Activity here, so passing any other Context throws
        // ClassCastException.
        int height = DensityUtil.getDisplayHeight((Activity) mContext);

        // Looked up before initView because initView changes this view's background alpha.
        mLinearLayout = view.findViewById(R.id.mLinearLayout);

        // The passed height is the display height divided by 1.7, for example 1920 / 1.7 = 1129;
        // initView does not use it.
        initView(view, (int) ((double) height / 1.7d));
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.pop_add);
        // With the background drawable set above, focusable and outside-touchable let a tap
        // outside or the back key dismiss the popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setOnDismissListener(() -> {
        });
    }

    private void initView(View view, int height) {
        // Alpha 100 out of 255 leaves the container background about 39% opaque.
        mLinearLayout.getBackground().setAlpha(100);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TypeAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnLookClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        mAdapter.setOnItemClickListener(itemClickListener);
    }

    public List<Simple> getData() {
        return mAdapter.getData();
    }

    /**
     * Clears every select flag so no item is highlighted, then redraws the list.
     */
    public void reset() {
        if (mAdapter != null && mAdapter.getData() != null) {
            for (Simple simple : mAdapter.getData()) {
                simple.setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Places the popup 100 pixels left of the anchor's left edge, directly below it.
        showAsDropDown(anchor, -100, 0);
    }

    private void backgroundAlpha(float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setNewData(List<Simple> list) {
        // A null or empty list is ignored, leaving the previous items on screen.
        if (list != null && list.size() > 0) {
            mAdapter.setNewData(list);
        }
    }

    public void setChangOne(Simple simple) {
        // Does nothing while the list is empty.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapter.isDatas(simple);
        }
    }

    public class TypeAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.item_text_left_adapter_layout);
        }

        /**
         * Clears all flags, then flags the given object; it shows as highlighted only if that same
         * instance is in the list, because convert reads each listed item's own flag.
         */
        public void isDatas(Simple simple) {
            for (Simple lookBeanMore : getData()) {
                lookBeanMore.setSelect(false);
            }
            simple.setSelect(true);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, Simple item) {
            TextView textView = holder.getView(R.id.name_tv);
            textView.setText(item.getName());
            // The color is recomputed on every bind, so a notifyDataSetChanged after changing
            // flags is enough to update the highlight.
            textView.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.text_blue) : mContext.getResources().getColor(R.color.black_333333));

        }
    }
}
