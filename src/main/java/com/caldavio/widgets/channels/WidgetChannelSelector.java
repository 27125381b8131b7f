/*
 * Shows a guild's voice channels in a dialog list headed by a none entry. launch stores the guild
 * id in the arguments and makes the caller the target fragment, and the store's channel map is
 * sorted, wrapped as items and shown. A tap goes from ItemChannel through the adapter to
 * onChannelSelected, which calls the target's onActivityResult directly.
 */
package com.caldavio.widgets.channels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func1;

/**
 * Picks one of a guild's voice channels, or none (e.g. the AFK channel). The choice goes back to
 * the fragment that launched it, through onActivityResult and handleResult.
 */
public class WidgetChannelSelector extends AppDialog {
  private static final int REQUEST_CODE = 4010;
  private static final String INTENT_EXTRA_GUILD_ID = "INTENT_EXTRA_GUILD_ID";
  /**
   * The channel id and name extras are written by onChannelSelected and read by handleResult.
   */
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";
  private static final String INTENT_EXTRA_CHANNEL_NAME = "INTENT_EXTRA_CHANNEL_NAME";

  private Adapter adapter;

  public static void launch(Fragment fragment, long guildId) {
    WidgetChannelSelector selector = new WidgetChannelSelector();
    Bundle arguments = new Bundle();
    arguments.putLong(INTENT_EXTRA_GUILD_ID, guildId);
    selector.setArguments(arguments);
    // The request code set here comes back through getTargetRequestCode, and handleResult checks
    // it against REQUEST_CODE.
    selector.setTargetFragment(fragment, REQUEST_CODE);
    // The class name serves as the fragment manager tag.
    selector.show(fragment.getFragmentManager(), WidgetChannelSelector.class.getName());
  }

  /**
   * Hands a pick made here to onSelected as (channel id, name); 0 and null mean none.
   */
  public static void handleResult(int requestCode, int resultCode, Intent intent, Action2<Long, String> onSelected) {
    // Any other request code, a result other than RESULT_OK, a null intent or a null callback does
    // nothing; a missing id extra reaches the callback as 0.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null && onSelected != null) {
      onSelected.call(intent.getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L), intent.getStringExtra(INTENT_EXTRA_CHANNEL_NAME));
    }
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channel_selector;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    adapter = MGRecyclerAdapter.configure(new Adapter((RecyclerView) view.findViewById(R.id.channel_selector_list), this));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Takes only the voice channels of the guild in the arguments; each store emission rebuilds
    // the whole list.
    StoreStream.getChannels().get(getArguments().getLong(INTENT_EXTRA_GUILD_ID), ModelChannel.GUILD_VOICE)
        .map((Func1<Map<Long, ModelChannel>, List<ModelChannel>>) ChannelSelectorSortMapper.getInstance())
        .switchMap(channels -> Observable.from(channels).map((Func1<ModelChannel, ChannelSelectorEntries.ChannelSelectorChannelItem>) ChannelSelectorItemFactory.getInstance()).toList())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(items -> {
          // The none entry, with a null channel, always comes first; with no voice channels the
          // list holds only it.
          List<ChannelSelectorEntries.ChannelSelectorChannelItem> withNone = new ArrayList<>();
          withNone.add(new ChannelSelectorEntries.ChannelSelectorChannelItem(null));
          withNone.addAll(items);
          adapter.setData(withNone);
        }, getClass()));
  }

  private void onChannelSelected(ChannelSelectorEntries.ChannelSelectorChannelItem item) {
    Fragment target = getTargetFragment();
    // Without a target fragment nothing is reported, but the dialog still closes.
    if (target != null) {
      // The none entry reports id 0 and a null name, which handleResult passes on unchanged.
      Intent result = new Intent()
          .putExtra(INTENT_EXTRA_CHANNEL_ID, item.channel != null ? item.channel.getId() : 0L)
          .putExtra(INTENT_EXTRA_CHANNEL_NAME, item.channel != null ? item.channel.getName() : null);
      target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
    }
    dismiss();
  }

  static final class ChannelSelectorEntries {
    /**
     * The channels in their list order.
     */
    static List<ModelChannel> sortChannels(Map<Long, ModelChannel> channels) {
      // Copies the values into a new list, so sorting leaves the store's map untouched.
      List<ModelChannel> sorted = new ArrayList<>(channels.values());
      Collections.sort(sorted, ModelChannel.getSortByNameAndType());
      return sorted;
    }

    static final class ChannelSelectorChannelItem implements MGRecyclerDataPayload {
      final ModelChannel channel;

      ChannelSelectorChannelItem(ModelChannel channel) {
        this.channel = channel;
      }

      @Override
      public String getKey() {
        // The none item's key is "0"; channel items key by their id.
        return String.valueOf(channel != null ? channel.getId() : 0L);
      }

      @Override
      public int getType() {
        // Every item, none included, uses the same view type and layout.
        return 0;
      }
    }
  }

  static final class Adapter extends MGRecyclerAdapterSimple<ChannelSelectorEntries.ChannelSelectorChannelItem> {
    /**
     * Kept so item clicks can reach the dialog's private onChannelSelected.
     */
    private final WidgetChannelSelector selector;

    Adapter(RecyclerView recycler, WidgetChannelSelector selector) {
      super(recycler);
      this.selector = selector;
    }

    @Override
    public MGRecyclerViewHolder<?, ChannelSelectorEntries.ChannelSelectorChannelItem> onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ItemChannel(this);
    }

    static final class ItemChannel extends MGRecyclerViewHolder<Adapter, ChannelSelectorEntries.ChannelSelectorChannelItem> {
      private final TextView name;

      ItemChannel(Adapter adapter) {
        super(R.layout.widget_channel_selector_item, adapter);
        name = (TextView) itemView.findViewById(R.id.channel_selector_item_name);
        // ChannelItemClickAction is built with the adapter, which onChannelClicked needs to reach
        // the selector.
        setOnClickListener(new ChannelItemClickAction(adapter));
      }

      @Override
      protected void onConfigure(int position, ChannelSelectorEntries.ChannelSelectorChannelItem item) {
        // A null channel is the none entry and shows the channel_selector_none text.
        if (item.channel != null) {
          name.setText(item.channel.getName());
        } else {
          name.setText(R.string.channel_selector_none);
        }
      }

      static void onChannelClicked(Adapter adapter, ChannelSelectorEntries.ChannelSelectorChannelItem item) {
        adapter.selector.onChannelSelected(item);
      }
    }
  }
}
