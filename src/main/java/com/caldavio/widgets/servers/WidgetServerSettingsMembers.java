/*
 * Lists a guild's members for the settings screen. onCreateViewOrOnResume combines the guild, its
 * computed members, all users and the search filter into a Model, which keeps members whose
 * display name or username contains the filter and sorts them by display name. configureUI hands
 * that list to the adapter, or closes the screen when the guild is gone. Typing feeds nameFilter
 * through filterMembers, so every text change rebuilds the Model, and the options menu opens the
 * prune dialog for the same guild.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.widgets.user.WidgetPruneUsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The guild's members by name (nickname first), filtered by the search text.
 */
public class WidgetServerSettingsMembers extends AppFragment {

  @BindView(R.id.server_settings_members_search) EditText search;
  @BindView(R.id.server_settings_members_recycler) RecyclerView recycler;

  /**
   * Starting with "" lets combineLatest emit before anything is typed, and an empty filter keeps
   * every member because every string contains "".
   */
  private final BehaviorSubject<String> nameFilter = BehaviorSubject.create("");
  /**
   * Created in onCreateView; configureUI needs it before the first model arrives.
   */
  private WidgetServerSettingsMembersAdapter adapter;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_MEMBERS, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_members;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The guild id is read from the intent again when the menu item is tapped, with -1 when the
    // extra is missing.
    getAppActivity().setOptionsMenu(R.menu.menu_server_settings_members,
        item -> WidgetPruneUsers.showPruneUsersDialog(getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L), getActivity()));
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    adapter = MGRecyclerAdapter.configure(new WidgetServerSettingsMembersAdapter(recycler));
    search.addTextChangedListener(new LambdaTextWatcher(MemberSearchTextWatcher.create(this)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    // Nothing is drawn until all four sources have emitted; the filter passes through
    // MemberNameMapper before Model.create receives it.
    Observable.combineLatest(
            StoreStream.getGuilds().get(guildId),
            StoreStream.getGuilds().getComputed(guildId),
            StoreStream.getUsers().get(),
            nameFilter.map(MemberNameMapper.getInstance()),
            (guild, members, users, filter) -> Model.create(guild, members, users, (String) filter))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  private void configureUI(Model model) {
    if (model == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.members);
      getAppActivity().getCustomViewTitle().setSubtitle(model.guild.getName());
    }
    // The whole filtered list is handed over each time; a model equal to the previous one has
    // already been dropped by the distinct step.
    adapter.setData(model.members);
  }

  final void filterMembers(Editable editable) {
    nameFilter.onNext(editable.toString());
  }

  /**
   * Trims and lowercases, so "  Alice " becomes "alice".
   */
  static String toSearchName(String name) {
    return name.trim().toLowerCase();
  }

  static final class Model {
    final ModelGuild guild;
    final List<MemberItem> members;

    Model(ModelGuild guild, List<MemberItem> members) {
      this.guild = guild;
      this.members = members;
    }

    static Model create(ModelGuild guild, Map<Long, ModelGuildMember.Computed> members, Map<Long, ModelUser> users, String filter) {
      if (guild == null) {
        return null;
      }
      List<MemberItem> items = new ArrayList<>();
      // Members with no entry in the users map are left out entirely.
      for (Map.Entry<Long, ModelGuildMember.Computed> member : members.entrySet()) {
        ModelUser user = users.get(member.getKey());
        if (user != null) {
          MemberItem item = new MemberItem(guild.getId(), user, member.getValue().getNick());
          // Only the names are lowercased here, so the filter must arrive lowercase to match: with
          // nick "Ali", username "Bob99" and filter "bob", the username matches.
          if (item.getName().toLowerCase().contains(filter) || user.getUsername().toLowerCase().contains(filter)) {
            items.add(item);
          }
        }
      }
      // Collections.sort is stable, so members with the same display name keep the order in which
      // the map was iterated.
      Collections.sort(items, MemberComparator.getInstance());
      return new Model(guild, items);
    }

    static int compareMembers(MemberItem lhs, MemberItem rhs) {
      // Ignoring case puts "alice" before "Bob", where a plain compareTo would put "Bob" first.
      return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    @Override
    public boolean equals(Object o) {
      // List equality depends on order, so the same members in another order count as a change and
      // are drawn again.
      return o instanceof Model && guild.equals(((Model) o).guild) && members.equals(((Model) o).members);
    }

    @Override
    public int hashCode() {
      return guild.hashCode() * 59 + members.hashCode();
    }

    static final class MemberItem implements MGRecyclerDataPayload {
      final long guildId;
      final ModelUser user;
      final String nick;

      MemberItem(long guildId, ModelUser user, String nick) {
        this.guildId = guildId;
        this.user = user;
        this.nick = nick;
      }

      String getName() {
        // A nickname, when present, is what the member is shown, sorted and partly searched by.
        return nick != null ? nick : user.getUsername();
      }

      @Override
      public int getType() {
        return 0;
      }

      @Override
      public String getKey() {
        // The user id as text is the row key, so a row keeps its identity when the nickname
        // changes.
        return String.valueOf(user.getId());
      }

      @Override
      public boolean equals(Object o) {
        // guildId is not compared; String.valueOf lets a null nick be compared without a null
        // check.
        return o instanceof MemberItem && user.equals(((MemberItem) o).user) && String.valueOf(nick).equals(String.valueOf(((MemberItem) o).nick));
      }

      @Override
      public int hashCode() {
        return user.hashCode();
      }
    }
  }
}
