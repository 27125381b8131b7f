/*
 * Feeds tag completions into a recycler. The owner calls setTags with the candidates, which become
 * the adapter's rows and decide whether the recycler and an optional view above it are shown. Each
 * row is an Item holder that shows the candidate's display tag, and a tap passes that candidate to
 * the action given at construction.
 */
package com.caldavio.widgets.chat.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

import java.util.List;

import rx.functions.Action1;

/**
 * The list above the chat input offering what the tag being typed may complete to; a tap puts it
 * in the text. The list and the view above it show only while there is something to offer.
 */
final class WidgetChatInputCommandsAdapter extends MGRecyclerAdapterSimple<MentionsModel> {
  private final View topView;
  private final Action1<MentionsModel> onItemClicked;

  WidgetChatInputCommandsAdapter(RecyclerView recycler, View topView, Action1<MentionsModel> onItemClicked) {
    super(recycler);
    this.topView = topView;
    this.onItemClicked = onItemClicked;
  }

  /**
   * @param matchedTags the items already in the text.
   * @param partialTags the items the tag being typed may complete to.
   */
  @SuppressWarnings("unchecked")
  void setTags(List matchedTags, List partialTags) {
    // The cast is unchecked, so partialTags must hold only MentionsModel items; any other element
    // fails with ClassCastException when its row is bound.
    setData((List<MentionsModel>) partialTags);
    // One visibility value drives both views, so an empty candidate list hides the list and its
    // top view together. A null list throws here.
    int visibility = partialTags.isEmpty() ? View.GONE : View.VISIBLE;
    recycler.setVisibility(visibility);
    // topView is optional; without it only the recycler is toggled.
    if (topView != null) {
      topView.setVisibility(visibility);
    }
  }

  @Override public MGRecyclerViewHolder<?, MentionsModel> onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Item(this);
  }

  static final class Item extends MGRecyclerViewHolder<WidgetChatInputCommandsAdapter, MentionsModel> {
    private final TextView name;

    Item(WidgetChatInputCommandsAdapter adapter) {
      super(R.layout.widget_chat_input_commands_item, adapter);
      name = (TextView) itemView.findViewById(R.id.chat_input_commands_item_name);
      // The listener uses the item handed over at click time, not one captured when the holder was
      // built, so a recycled holder reports its current row.
      setOnClickListener((view, position, item) -> adapter.onItemClicked.call(item));
    }

    @Override protected void onConfigure(int position, MentionsModel data) {
      name.setText(data.getDisplayTag());
    }
  }
}
