/*
 * Builds the empty-state row for a profile list's adapter, filling its picture and text from the
 * drawable and string resource ids it is given.
 */
package com.caldavio.widgets.user;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

/**
 * The row a profile tab shows when its list is empty: a picture and a line of text.
 */
final class WidgetUserProfileEmptyListItem extends MGRecyclerViewHolder {
  @BindView(R.id.user_profile_adapter_item_empty_image) ImageView image;
  @BindView(R.id.user_profile_adapter_item_empty_text) TextView text;

  @SuppressWarnings("unchecked")
  WidgetUserProfileEmptyListItem(MGRecyclerAdapter adapter, int drawableRes, int stringRes) {
    super(R.layout.widget_user_profile_adapter_item_empty, adapter);
    // These views are used right after super, which is handed the layout, so they must already be
    // bound by then.
    image.setImageResource(drawableRes);
    text.setText(stringRes);
  }
}
