/*
 * Lets a RecyclerView reorder its items by drag, passing the from and to adapter positions of each
 * move to an OnItemTouchListener.
 */
package com.zenlaria.tenement.utils.item_touch;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zenlaria.tenement.listener.OnItemTouchListener;

/** Long-press drag in any direction reorders items; swiping is off. */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final OnItemTouchListener listener;

    public ItemTouchCallback(OnItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Dragging in all four directions lets grid items move sideways as well as up and down;
        // the second argument, 0, gives no swipe directions.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        listener.onMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was made, so it keeps tracking the drag
        // from the new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }
}
