/*
 * Recycler adapter for the quick search results. onCreateViewHolder picks a holder from the row's
 * type. Each holder fills its views in onConfigure and installs a click action built with the
 * adapter's activity. The static helpers navigate to a channel and then finish the activity,
 * closing the search screen.
 */
package com.caldavio.widgets.user.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.UserListItemView;
import com.discorb.R;

/**
 * The quick search's rows: channels (ItemHeader) and users (ItemUser). A tap jumps to the channel,
 * or to the direct messages with the user.
 */
final class WidgetUserSearchAdapter extends MGRecyclerAdapterSimple<UserSearchModel.Item> {
  private final AppActivity activity;

  WidgetUserSearchAdapter(RecyclerView recycler, AppActivity activity) {
    super(recycler);
    this.activity = activity;
  }

  @Override
  public MGRecyclerViewHolder<?, UserSearchModel.Item> onCreateViewHolder(ViewGroup parent, int viewType) {
    // View types come from Item.getType, so TYPE_CHANNEL and TYPE_USER are the only ones expected.
    // Any other value throws.
    switch (viewType) {
      case UserSearchModel.Item.TYPE_CHANNEL:
        return new ItemHeader(this);
      case UserSearchModel.Item.TYPE_USER:
        return new ItemUser(this);
      default:
        throw invalidViewTypeException(viewType);
    }
  }

  static final class ItemHeader extends MGRecyclerViewHolder<WidgetUserSearchAdapter, UserSearchModel.Item> {
    @BindView(R.id.user_search_item_channel_name) TextView name;

    ItemHeader(WidgetUserSearchAdapter adapter) {
      super(R.layout.widget_user_search_item_channel, adapter);
    }

    @Override
    protected void onConfigure(int position, UserSearchModel.Item data) {
      super.onConfigure(position, data);
      // Channel names are shown with a leading "#", so "general" displays as "#general".
      name.setText("#" + data.channel.getName());
      // The listener is set again on every bind, because a recycled holder may now show a
      // different row.
      setOnClickListener(new ItemHeaderAction(adapter.activity));
    }

    static void openChannel(Activity activity, UserSearchModel.Item item) {
      StoreStream.getNavigation().openChannel(activity, item.channel.getId());
      // Finishing after navigating closes the search screen, so back does not return to it.
      activity.finish();
    }
  }

  static final class ItemUser extends MGRecyclerViewHolder<WidgetUserSearchAdapter, UserSearchModel.Item> {
    @BindView(R.id.user_search_item_user) UserListItemView user;

    ItemUser(WidgetUserSearchAdapter adapter) {
      super(R.layout.widget_user_search_item_user, adapter);
    }

    @Override
    protected void onConfigure(int position, UserSearchModel.Item data) {
      super.onConfigure(position, data);
      // Binds the avatar, the name with discriminator and the guild nickname, which is null for
      // users without one.
      user.bindUser(com.caldavio.utilities.icon.IconUtils.getForUser(data.user), com.caldavio.models.domain.ModelUser.getUserNameWithDiscriminator(user.getContext(), data.user), data.nickname);
      // The click target is the user view rather than the whole row.
      setOnClickListener(new ItemUserAction(adapter.activity), user);
    }

    static void openDirectMessage(AppActivity activity, UserSearchModel.Item item) {
      // Posts a create-channel request for the user's id. Only on success does it open the
      // returned channel and finish the activity. The response is handled through
      // subscribeWithRestClient with the activity.
      RestAPI.getApi().userCreateChannel(new RestAPIParams.CreateChannel(item.user.getId()))
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui(activity))
          .compose(AppTransformers.subscribeWithRestClient(channel -> {
            StoreStream.getNavigation().openChannel(activity, channel.getId());
            activity.finish();
          }, activity));
    }
  }
}
