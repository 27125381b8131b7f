/*
 * Lists the channel's guild members as candidates for a new overwrite, filtered by the text typed
 * into the search box. Each keystroke is pushed into a BehaviorSubject, mapped, and handed with
 * the channel to AddMemberItemLoader. Each new channel emission swaps in a fresh loader and each
 * result replaces the adapter's members. Picking a member creates an overwrite with nothing
 * allowed or denied, then closes the screen.
 */
package com.caldavio.widgets.channels;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissionOverwrite;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The guild's members that have no overwrite on the channel yet, found by name as it is typed;
 * picking one adds an empty overwrite for them, to be edited from the overview.
 */
public class WidgetChannelSettingsPermissionsAddMember extends AppFragment {
  /**
   * Starts with an empty string so the first load gets a query before anything is typed, and later
   * subscribers get the latest text.
   */
  private final BehaviorSubject<String> query = BehaviorSubject.create("");
  private SimpleMembersAdapter membersAdapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channel_settings_permissions_add_member;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // The search box's listener feeds onQueryChanged through the created watcher.
    membersAdapter = MGRecyclerAdapter.configure(new SimpleMembersAdapter((RecyclerView) view.findViewById(R.id.channel_permissions_add_member_list)));
    ((EditText) view.findViewById(R.id.channel_permissions_add_member_search)).addTextChangedListener(new LambdaTextWatcher(AddMemberTextWatcher.create(this)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    long channelId = getActivity().getIntent().getLongExtra(WidgetChannelSettingsPermissionsOverview.INTENT_EXTRA_CHANNEL_ID, 0L);
    Observable<String> queries = query.map(AddMemberLookupMapper.getInstance());
    // A missing channel passes guild id 0 to the loader, and each new channel emission drops the
    // previous loader's subscription.
    StoreStream.getChannels().get(channelId)
        .switchMap(channel -> (Observable<?>) new AddMemberItemLoader(channel != null ? channel.getGuildId() : 0L, channelId, queries).call(channel))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(item -> configureUI((AddMemberItem) item), getClass()));
  }

  private void configureUI(AddMemberItem item) {
    // Without MANAGE_ROLES on the channel, or with no item, the screen closes instead of listing
    // members.
    if (item == null || !ModelPermissions.can(WidgetChannelSettingsPermissionsOverview.MANAGE_ROLES, item.permissions)) {
      getActivity().finish();
      return;
    }
    // The click callback captures this emission's channel, so a pick always targets the channel
    // current when the list was built.
    membersAdapter.setMembers(item.members, user -> addOverwrite(item.channel, user));
  }

  private void addOverwrite(ModelChannel channel, ModelUser user) {
    // Allow and deny of 0 give the member an overwrite that changes nothing yet. The response is
    // ignored, and success just closes the screen.
    RestAPI.getApi().updatePermissionOverwrites(channel.getId(), user.getId(), new RestAPIParams.ChannelPermissionOverwrites(user.getId(), ModelPermissionOverwrite.TYPE_MEMBER, 0, 0))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(ignored -> getActivity().finish(), this));
  }

  static void onQueryChanged(WidgetChannelSettingsPermissionsAddMember screen, Editable text) {
    // Pushes the raw text; any trimming happens downstream of the subject.
    screen.query.onNext(text.toString());
  }

  static String trimQuery(String query) {
    // Removes leading and trailing whitespace only, so "  ann " becomes "ann" and a blank query
    // becomes the empty string.
    return query.trim();
  }

  /**
   * One load result: the channel, its guild, the current user, that user's permission bits as an
   * Integer, and the member rows to show.
   */
  static final class AddMemberItem {
    final ModelUser me;
    final ModelGuild guild;
    final ModelChannel channel;
    final Integer permissions;
    final List<SimpleMembersAdapter.MemberItem> members;

    AddMemberItem(ModelUser me, ModelGuild guild, ModelChannel channel, Integer permissions, List members) {
      this.me = me;
      this.guild = guild;
      this.channel = channel;
      this.permissions = permissions;
      this.members = members;
    }
  }
}
