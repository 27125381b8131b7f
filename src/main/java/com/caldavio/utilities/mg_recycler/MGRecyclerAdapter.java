/*
 * Base adapter that keeps its RecyclerView, which the constructor only stores; the static
 * configure overloads attach the adapter, install the layout manager and tune item animations.
 * Binding asks the subclass for the item through getItem and hands it to the holder's onConfigure.
 */
package com.caldavio.utilities.mg_recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.discorb.R;

public abstract class MGRecyclerAdapter<D> extends RecyclerView.Adapter<MGRecyclerViewHolder<?, D>> {

    public final RecyclerView recycler;

    public MGRecyclerAdapter(RecyclerView recycler) {
        this.recycler = recycler;
    }

    public static <T extends MGRecyclerAdapter> T configure(T adapter, RecyclerView.LayoutManager layoutManager, Integer itemAnimationDuration) {
        // Checked before the adapter's recycler is read, so a null adapter fails with a named
        // NullPointerException.
        if (adapter == null) throw new NullPointerException("adapter");
        RecyclerView recycler = adapter.recycler;
        // Configure the adapter's recycler view.
        try {
            // Layout manager.
            if (layoutManager == null) layoutManager = new MGRecyclerLinearLayoutManager(recycler.getContext());
            // Only the MG layout manager receives a back-reference to the adapter; any other
            // manager is used as given.
            if (layoutManager instanceof MGRecyclerLinearLayoutManager) ((MGRecyclerLinearLayoutManager)layoutManager).adapter = adapter;
            recycler.setLayoutManager(layoutManager);
            // Adapter.
            recycler.setAdapter(adapter);
            // Declares that adapter changes never change the recycler's own size, which lets it
            // skip relayout of itself.
            recycler.setHasFixedSize(true);
            // Fix item animations.
            if (recycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator)recycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // When the duration is null, the animator keeps its own defaults; otherwise one value
            // sets all four durations.
            if (itemAnimationDuration != null) {
                recycler.getItemAnimator().setAddDuration(itemAnimationDuration);
                recycler.getItemAnimator().setRemoveDuration(itemAnimationDuration);
                recycler.getItemAnimator().setChangeDuration(itemAnimationDuration);
                recycler.getItemAnimator().setMoveDuration(itemAnimationDuration);
            }
            return adapter;
        } catch (Exception e) {
            // Any exception during setup is rethrown unchecked, with the original as the cause.
            throw new RuntimeException(e);
        }
    }
    public static <T extends MGRecyclerAdapter> T configure(T adapter, RecyclerView.LayoutManager layoutManager) {
        if (adapter == null) throw new NullPointerException("adapter");
        // A null duration keeps the animator's default timings.
        return configure(adapter, layoutManager, null);
    }
    public static <T extends MGRecyclerAdapter> T configure(T adapter) {
        if (adapter == null) throw new NullPointerException("adapter");
        // A null layout manager makes configure create an MGRecyclerLinearLayoutManager.
        return configure(adapter, null);
    }

    public abstract D getItem(int position);

    @Override
    public void onBindViewHolder(MGRecyclerViewHolder<?, D> holder, int position) {
        holder.onConfigure(position, getItem(position));
    }

    public void scrollToPosition(int position, boolean smooth) {
        if (smooth) this.recycler.smoothScrollToPosition(position);
        else this.recycler.scrollToPosition(position);
    }

    public void scrollToPosition(int position) {
        scrollToPosition(position, false);
    }

    // Helpers.
    protected IllegalArgumentException invalidViewTypeException(int viewType) {
        // The localized message is formatted with the unknown view type number.
        return new IllegalArgumentException(String.format(this.recycler.getContext().getString(R.string.android_unknown_view_holder), viewType));
    }

}
