/*
 * Screen for editing one guild member. It combines the member's data, loaded through
 * GuildMemberDataLoader from the user and guild ids in the intent, with the current user's id, and
 * redraws on each distinct pair. It handles the nickname itself. Role changes are delegated to
 * WidgetServerSettingsEditMemberRolesAdapter through MemberRoleItem payloads, which point back to
 * their MemberItem. Updates go to the REST API, and the screen relies on the stores to push the
 * new member data back.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.util.Pair;
import rx.Observable;

/**
 * One member of a guild: their nickname and their roles.
 */
public class WidgetServerSettingsEditMember extends AppFragment {

  @BindView(R.id.server_settings_edit_member_name) TextView name;
  @BindView(R.id.server_settings_edit_member_nickname) EditText nickname;
  @BindView(R.id.server_settings_edit_member_nickname_save) View nicknameSave;
  @BindView(R.id.server_settings_edit_member_roles) RecyclerView rolesRecycler;
  @BindView(R.id.server_settings_edit_member_transfer_ownership) View transferOwnership;

  /**
   * Created in onCreateView, so it exists before configureUI first passes it data.
   */
  private WidgetServerSettingsEditMemberRolesAdapter rolesAdapter;

  public static void launch(long guildId, long userId, Context context) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    intent.putExtra("INTENT_EXTRA_USER_ID", userId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_EDIT_MEMBER, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_edit_member;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    rolesAdapter = MGRecyclerAdapter.configure(new WidgetServerSettingsEditMemberRolesAdapter(rolesRecycler));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Both ids fall back to -1 when an extra is missing.
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    long userId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_USER_ID", -1L);
    // combineLatest emits only after both streams have emitted, and again whenever either changes.
    // A null member item becomes a null pair, which configureUI treats as the signal to close.
    Observable.combineLatest(
            StoreStream.getUsers().getUser(userId).switchMap(new GuildMemberDataLoader(guildId, userId)),
            StoreStream.getUsers().getMeId(),
            (item, meId) -> item == null ? null : new Pair<>(item, meId))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(pair -> configureUI(pair == null ? null : pair.first, pair == null ? 0L : pair.second), getClass()));
  }

  private void configureUI(MemberItem item, long meId) {
    // Not a member any more, or no right to manage members: the screen closes.
    if (item == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.members);
      getAppActivity().getCustomViewTitle().setSubtitle(item.user.getUsername());
    }
    name.setText(item.user.getUsername());
    // A refresh must not overwrite text the user is typing, so the field is updated only while it
    // lacks focus.
    if (!nickname.hasFocus()) {
      nickname.setText(item.nick);
    }
    // The listener is rebound on each emission so that a save uses the newest item, including its
    // current guild and user.
    nicknameSave.setOnClickListener(MemberNicknameSaveClickListener.create(this, item));
    // The owner may hand the guild to another member.
    transferOwnership.setVisibility(item.guild.isOwner(meId) && item.user.getId() != meId ? View.VISIBLE : View.GONE);
    // The lambda captures this emission's item; a later emission replaces the listener along with
    // it.
    transferOwnership.setOnClickListener(v -> WidgetServerSettingsTransferOwnership.show(getContext(), item.guild.getId(), item.user.getId()));
    rolesAdapter.setData(item.roles);
  }

  static void saveNickname(WidgetServerSettingsEditMember screen, MemberItem item) {
    // The text is trimmed before it is sent, so "  Bob " is saved as "Bob".
    String nick = screen.nickname.getText().toString().trim();
    RestAPI.getApi().updateGuildMember(item.guild.getId(), item.user.getId(), RestAPIParams.GuildMember.createWithNick(nick))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(screen))
        .compose(AppTransformers.subscribeWithRestClient(new MemberNicknameAction(screen, nick), screen));
  }

  /**
   * Nothing to do here: the member update from the server redraws the roles.
   */
  static void onMemberRefresh() {
  }

  /**
   * Clearing focus matters: configureUI skips the nickname field while it has focus, so the
   * server's echo of the new nick could not show otherwise.
   */
  final void onMemberUpdated(String nick) {
    nickname.clearFocus();
    hideKeyboard();
    AppToast.show(this, R.string.member_updated);
  }

  /**
   * The member's data with the roles they may be given or lose: all but @everyone and managed ones.
   */
  static final class MemberItem {
    final ModelGuild guild;
    final ModelUser user;
    final String nick;
    final List<MemberRoleItem> roles;

    MemberItem(ModelGuild guild, ModelUser user, String nick, List<MemberRoleItem> roles) {
      this.guild = guild;
      this.user = user;
      this.nick = nick;
      this.roles = roles;
    }

    /**
     * Returns a new list of the ids of roles the member holds, in row order, so callers may change
     * it freely.
     */
    List<Long> getRoleIds() {
      List<Long> ids = new ArrayList<>();
      for (MemberRoleItem role : roles) {
        if (role.hasRole) {
          ids.add(role.role.getId());
        }
      }
      return ids;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof MemberItem)) {
        return false;
      }
      MemberItem other = (MemberItem) o;
      // String.valueOf lets a null nick be compared without an exception, so two members without a
      // nick are equal here.
      return guild.equals(other.guild) && user.equals(other.user) && String.valueOf(nick).equals(String.valueOf(other.nick)) && roles.equals(other.roles);
    }

    @Override
    public int hashCode() {
      // Guild and nick are left out of the hash. That stays consistent with equals, which still
      // checks them.
      return user.hashCode() * 59 + roles.hashCode();
    }
  }

  static final class MemberRoleItem implements MGRecyclerDataPayload {
    final ModelGuildRole role;
    final boolean hasRole;
    /**
     * The back-reference lets one tapped row rebuild the member's whole role list for the update
     * request.
     */
    final MemberItem member;

    MemberRoleItem(ModelGuildRole role, boolean hasRole, MemberItem member) {
      this.role = role;
      this.hasRole = hasRole;
      this.member = member;
    }

    @Override
    public int getType() {
      return 0;
    }

    @Override
    public String getKey() {
      return String.valueOf(role.getId());
    }

    @Override
    public boolean equals(Object o) {
      // Equality ignores the member reference and compares only the role and its checked state,
      // which is what a row shows.
      return o instanceof MemberRoleItem && role.equals(((MemberRoleItem) o).role) && hasRole == ((MemberRoleItem) o).hasRole;
    }

    @Override
    public int hashCode() {
      return role.hashCode() * 59 + (hasRole ? 79 : 97);
    }
  }
}
