/*
 * Bottom-anchored, full-width dialog that shows a title above a list of Simple names. The caller
 * sets the title and the list and attaches an item click listener to react to a choice. It can
 * check the item count with getListSixe. Back presses and outside taps are ignored, so the item
 * listener or other caller code has to dismiss it.
 */
package com.zenlaria.tenement.ui.offices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.bean.Simple;

import java.util.List;

public class ListBottomDialog extends Dialog {
    private TextView titleTv;
    private ListBottomAdapter mAdapter;
    private RecyclerView recyclerView;

    public ListBottomDialog(@NonNull Context context) {
        super(context, R.style.self_dialog_style);
        View view = View.inflate(context, R.layout.dialog_list_bottom_layout, null);
        // Views and the adapter are created before setContentView, so the setters below can rely
        // on titleTv and mAdapter being non-null.
        initView(view, context);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Gravity BOTTOM with a WRAP_CONTENT height pins the dialog to the bottom of the screen at
        // the list's own height.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView(View view, Context context) {
        titleTv = view.findViewById(R.id.title_tv);
        recyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new ListBottomAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }

    public void setTitlem(String str) {
        titleTv.setText(str);
    }

    public void setDataList(List<Simple> list) {
        // Hands the list to the adapter unchanged, replacing any earlier items.
        mAdapter.setNewData(list);
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        mAdapter.setOnItemClickListener(itemClickListener);
    }

    public int getListSixe() {
        // Guards against a null adapter or data list, so callers can test for an empty list
        // without their own null check, for example before calling show().
        return mAdapter != null && mAdapter.getData() != null ? mAdapter.getData().size() : 0;
    }

    class ListBottomAdapter extends BaseQuickAdapter<Simple, BaseViewHolder> {


        public ListBottomAdapter() {
            super(R.layout.item_text_centre_adapter_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, Simple item) {
            // Each row shows only the item's name; other Simple fields are not displayed.
            holder.setText(R.id.name_tv, item.getName());
        }

    }
}
