// Part of the flexinput stand-in (no registry serves the library): the items a photos or files page
// offers; a tap queues one in the input.
package com.quavito.flexinput.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavito.flexinput.AttachmentHost;
import com.quavito.flexinput.model.Attachment;

import java.util.List;

/**
 * Shows a fixed list of attachments either as 96 dp image tiles or as padded text rows, with the
 * thumbnails flag choosing one form for every row. A tap finds the input host through the owning
 * page and queues that item.
 */
class AttachmentItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Fragment page;
  private final List<Attachment> items;
  /**
   * Decides both the view built in onCreateViewHolder and the cast in onBindViewHolder, so the two
   * always agree.
   */
  private final boolean thumbnails;

  AttachmentItemsAdapter(Fragment page, List<Attachment> items, boolean thumbnails) {
    this.page = page;
    this.items = items;
    this.thumbnails = thumbnails;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    if (thumbnails) {
      ImageView image = new ImageView(parent.getContext());
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // 96 dp in pixels, for example 288 at density 3.0, while the width fills the list.
      int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
      image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
      view = image;
    } else {
      TextView text = new TextView(parent.getContext());
      int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
      text.setPadding(padding, padding, padding, padding);
      text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      view = text;
    }
    // An empty anonymous holder is enough, because the item view itself is the only view that gets
    // bound.
    return new RecyclerView.ViewHolder(view) { };
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Attachment item = items.get(position);
    if (thumbnails) {
      ((ImageView) holder.itemView).setImageURI(item.getUri());
    } else {
      ((TextView) holder.itemView).setText(item.getDisplayName());
    }
    holder.itemView.setOnClickListener(v -> {
      // The host is looked up at each tap, and the tap is ignored when no host is found.
      AttachmentHost<Attachment> host = FlexInputFragment.findHost(page);
      if (host != null) {
        host.addAttachment(item);
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }
}
