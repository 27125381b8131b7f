// Stand-in for the flexinput library's preview strip (no registry serves the library): the queued
// attachments, with a thumbnail for images; tapping one takes it out of the queue.
package com.quavito.flexinput.adapters;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavito.flexinput.model.Attachment;
import com.quavito.flexinput.presenter.AttachmentPresenter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the queued attachments and redraws the whole strip whenever the presenter
 * passes in a new list. Removal is left to the OnRemove listener, which must push an updated list
 * back through setAttachments for the item to disappear.
 */
public class AttachmentPreviewAdapter<T extends Attachment>
    extends RecyclerView.Adapter<AttachmentPreviewAdapter.ViewHolder> implements AttachmentPresenter<T> {

  public interface OnRemove<T> {
    void onRemove(T attachment);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    final ImageView thumbnail;
    final TextView name;

    ViewHolder(LinearLayout itemView, ImageView thumbnail, TextView name) {
      super(itemView);
      this.thumbnail = thumbnail;
      this.name = name;
    }
  }

  private final ContentResolver contentResolver;
  private final List<T> attachments = new ArrayList<>();
  /**
   * Optional; while it is null, taps do nothing.
   */
  private OnRemove<T> onRemove;

  public AttachmentPreviewAdapter(ContentResolver contentResolver) {
    this.contentResolver = contentResolver;
  }

  public void setOnRemove(OnRemove<T> onRemove) {
    this.onRemove = onRemove;
  }

  @Override public void setAttachments(List<? extends T> attachments) {
    // Copies the items in, so later changes to the caller's list reach the strip only through
    // another setAttachments call.
    this.attachments.clear();
    this.attachments.addAll(attachments);
    notifyDataSetChanged();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // 64 dp in pixels, for example 128 px at density 2.0, used for both the thumbnail's side and
    // the name's maximum width.
    int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
    LinearLayout item = new LinearLayout(parent.getContext());
    item.setOrientation(LinearLayout.VERTICAL);
    item.setGravity(Gravity.CENTER_HORIZONTAL);
    ImageView thumbnail = new ImageView(parent.getContext());
    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    item.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
    TextView name = new TextView(parent.getContext());
    name.setMaxWidth(size);
    // A single line keeps a long name from making one item taller than the others.
    name.setSingleLine();
    item.addView(name);
    return new ViewHolder(item, thumbnail, name);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    T attachment = attachments.get(position);
    holder.name.setText(attachment.getDisplayName());
    // Decoded again at every bind; a null result clears any image left from the item this holder
    // showed before.
    holder.thumbnail.setImageBitmap(loadThumbnail(attachment));
    holder.itemView.setOnClickListener(v -> {
      if (onRemove != null) {
        // Captures the attachment bound at this moment, so a recycled holder reports the item it
        // currently shows.
        onRemove.onRemove(attachment);
      }
    });
  }

  @Override public int getItemCount() {
    return attachments.size();
  }

  private Bitmap loadThumbnail(Attachment attachment) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decodes at one eighth of each side, so a 4000 by 3000 photo becomes 500 by 375 and the
    // preview uses little memory.
    options.inSampleSize = 8;
    try (InputStream in = contentResolver.openInputStream(attachment.getUri())) {
      // openInputStream can return null, and decodeStream returns null for data it cannot decode.
      return in != null ? BitmapFactory.decodeStream(in, null, options) : null;
    } catch (Exception e) {
      // not an image, or gone: the name alone shows
      return null;
    }
  }
}
