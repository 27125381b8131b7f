/*
 * Backs a RecyclerView with a private copy of the list given to setData, refreshing the whole view
 * and then telling an optional OnUpdated listener the list before and after each replacement.
 */
package com.caldavio.utilities.mg_recycler;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An adapter over a list that is replaced as a whole by setData. Items that are
 * MGRecyclerDataPayloads give their own view type; others are type 0.
 */
public abstract class MGRecyclerAdapterSimple<D> extends MGRecyclerAdapter<D> {

    public interface OnUpdated {
        void onUpdated(List oldItems, List newItems);
    }

    private List<D> data = Collections.emptyList();
    private OnUpdated onUpdated;

    public MGRecyclerAdapterSimple(RecyclerView recycler) {
        super(recycler);
    }

    public void setData(List<D> data) {
        List<D> oldData = this.data;
        // Copying keeps later changes to the caller's list from reaching the adapter unnoticed;
        // null becomes an empty list.
        this.data = data != null ? new ArrayList<>(data) : Collections.emptyList();
        notifyDataSetChanged();
        if (onUpdated != null) {
            // Called after notifyDataSetChanged; on the first setData oldItems is the initial
            // empty list.
            onUpdated.onUpdated(oldData, this.data);
        }
    }

    public List<D> getData() {
        // Returns the adapter's own copy, not the list that was passed to setData.
        return data;
    }

    /**
     * Told after each setData, with the list before and after.
     */
    public void setOnUpdated(OnUpdated onUpdated) {
        this.onUpdated = onUpdated;
    }

    @Override
    public D getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        D item = data.get(position);
        return item instanceof MGRecyclerDataPayload ? ((MGRecyclerDataPayload) item).getType() : 0;
    }
}
