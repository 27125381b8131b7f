/*
 * Lets the user reorder a RecyclerView's rows by dragging them up or down through an
 * ItemTouchHelper. setData snapshots each row's position by key, onMove reorders dataCopy as the
 * row passes others, and when the dragged view is released clearView compares the order to the
 * snapshot and calls the listener with only the moved rows. The snapshot is taken only in setData,
 * so each drop reports every row still away from its setData position, not just the last move.
 */
package com.caldavio.utilities.mg_recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * A list whose rows are reordered by long-press dragging. When a row is dropped, the rows whose
 * positions changed are reported by key with their new positions.
 */
public abstract class DragAndDropAdapter<T extends DragAndDropAdapter.Payload> extends MGRecyclerAdapter<T> {

    public interface Payload extends MGRecyclerDataPayload {
    }

    /**
     * The rows in their current, possibly dragged, order.
     */
    protected List<T> dataCopy = new ArrayList<>();
    /**
     * The positions the rows had when the data was set, by key.
     */
    protected Map<String, Integer> origPositions = new HashMap<>();

    private Action1<Map<String, Integer>> onPositionUpdateListener;

    public DragAndDropAdapter(RecyclerView recycler) {
        super(recycler);
        // Drag directions are UP and DOWN and swipe directions are 0, so swiping is off and
        // onSwiped stays empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromIndex = from.getAdapterPosition();
                int toIndex = to.getAdapterPosition();
                if (!isValidMove(fromIndex, toIndex)) {
                    return false;
                }
                // Remove then insert shifts the rows in between: A,B,C moved from 0 to 2 gives
                // B,C,A.
                dataCopy.add(toIndex, dataCopy.remove(fromIndex));
                notifyItemMoved(fromIndex, toIndex);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Map<String, Integer> changed = computeChangedPositions();
                // A drop back on the original spot gives an empty map and no call.
                if (!changed.isEmpty() && onPositionUpdateListener != null) {
                    onPositionUpdateListener.call(changed);
                }
            }
        }).attachToRecyclerView(recycler);
    }

    public void setData(List<T> data) {
        dataCopy = new ArrayList<>(data);
        origPositions = new HashMap<>();
        // With origPositions empty every row counts as changed, so this maps each key to its
        // index: rows A,B,C give A=0, B=1, C=2.
        origPositions = computeChangedPositions();
        notifyDataSetChanged();
    }

    public void setOnPositionUpdateListener(Action1<Map<String, Integer>> onPositionUpdateListener) {
        this.onPositionUpdateListener = onPositionUpdateListener;
    }

    /**
     * Each row's position is its index; only rows whose position is not the original one.
     */
    public Map<String, Integer> computeChangedPositions() {
        Map<String, Integer> changed = new HashMap<>();
        for (int i = 0; i < dataCopy.size(); i++) {
            Integer original = origPositions.get(dataCopy.get(i).getKey());
            // A key missing from the snapshot always counts as changed; rows sharing a key
            // overwrite each other's entry.
            if (original == null || original != i) {
                changed.put(dataCopy.get(i).getKey(), i);
            }
        }
        return changed;
    }

    public boolean isValidMove(int fromIndex, int toIndex) {
        // Subclasses override this to forbid moves; false makes onMove leave the list as it is.
        return true;
    }

    @Override
    public T getItem(int position) {
        return dataCopy.get(position);
    }

    @Override
    public int getItemCount() {
        return dataCopy.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataCopy.get(position).getType();
    }
}
