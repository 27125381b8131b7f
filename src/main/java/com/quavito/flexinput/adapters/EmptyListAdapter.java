// Stand-in for the flexinput library's one-row adapter (no registry serves the library): shows a
// layout (e.g. a permission request) whose action button calls a listener.
package com.quavito.flexinput.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Always shows exactly one row built from the given layout, whatever data the surrounding list
 * has; nothing changes at bind time.
 */
public class EmptyListAdapter extends RecyclerView.Adapter<EmptyListAdapter.ViewHolder> {

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  private final int layoutResId;
  /**
   * Looked up inside the inflated layout, and the listener is attached only if a view with this id
   * exists.
   */
  private final int actionButtonId;
  private final View.OnClickListener onClickListener;

  public EmptyListAdapter(int layoutResId, int actionButtonId, View.OnClickListener onClickListener) {
    this.layoutResId = layoutResId;
    this.actionButtonId = actionButtonId;
    this.onClickListener = onClickListener;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated against the parent to get its layout params but not attached, because RecyclerView
    // attaches the view itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    View button = view.findViewById(actionButtonId);
    if (button != null) {
      button.setOnClickListener(onClickListener);
    }
    return new ViewHolder(view);
  }

  /**
   * Empty because the single row has no data that depends on its position.
   */
  @Override public void onBindViewHolder(ViewHolder holder, int position) {
  }

  @Override public int getItemCount() {
    return 1;
  }
}
