/*
 * Shows an action sheet for one user in one channel. show stores the user and channel ids as
 * arguments. On view creation or resume, the channel stream is switched into a combined state for
 * that user, and configureUI lays it out: the name, role names, mute, volume, and the kick and ban
 * rows. Kick and ban show only when can allows them and the user is someone else.
 * UserSettingsState holds the user, their mute and volume values and the role map, and, inside a
 * guild, the guild, the signed-in user, members and channel permissions. The static handlers that
 * open something else dismiss the sheet.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;
import com.renlalix.super_bar.SuperBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sheet for a user in a channel: their roles, muting them or setting their volume on this
 * device, their profile, and, for whoever may, kicking or banning them from the channel's guild.
 */
public class WidgetUserSettings extends AppDialog.ActionSheet {
  private static final String ARG_USER_ID = "ARG_USER_ID";
  private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
  /**
   * Permission bits passed to can, which hands them on to ModelPermissions.canAndIsElevated
   * together with the channel permissions.
   */
  private static final int KICK_MEMBERS = 2;
  private static final int BAN_MEMBERS = 4;

  @BindView(R.id.user_settings_name) TextView name;
  @BindView(R.id.user_settings_roles) TextView roles;
  @BindView(R.id.user_settings_mute) CheckedSetting mute;
  @BindView(R.id.user_settings_volume_wrap) View volumeWrap;
  @BindView(R.id.user_settings_volume) SuperBar volume;
  @BindView(R.id.user_settings_profile) View profile;
  @BindView(R.id.user_settings_kick) View kick;
  @BindView(R.id.user_settings_ban) View ban;

  /**
   * The fragment tag is the class's simple name; the ids travel in the arguments, so they survive
   * the sheet being recreated.
   */
  public static void show(FragmentManager fragmentManager, long userId, long channelId) {
    WidgetUserSettings dialog = new WidgetUserSettings();
    Bundle args = new Bundle();
    args.putLong(ARG_USER_ID, userId);
    args.putLong(ARG_CHANNEL_ID, channelId);
    dialog.setArguments(args);
    dialog.show(fragmentManager, WidgetUserSettings.class.getSimpleName());
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_settings;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Bundle.getLong returns 0 when an argument is absent.
    long userId = getArguments().getLong(ARG_USER_ID);
    StoreStream.getChannels().get(getArguments().getLong(ARG_CHANNEL_ID))
        .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(ChannelNullCheck.getInstance(), null, new ChannelPermissionsFunc(userId)))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(state -> {
          // Without the channel or the user there is nothing to show.
          if (state == null) {
            dismiss();
          } else {
            configureUI((UserSettingsState) state);
          }
        }, getClass()));
  }

  private void configureUI(UserSettingsState state) {
    name.setText(ModelUser.getUserNameWithDiscriminator(getContext(), state.user));
    List<String> roleNames = new ArrayList<>();
    // The member comes from the guild state's members map; outside a guild there is none, so no
    // roles are listed.
    ModelGuildMember.Computed member = state.guildState != null ? state.guildState.members.get(state.user.getId()) : null;
    if (member != null && member.getRoles() != null) {
      // Role ids missing from the role map are skipped; for example, roles 1 and 2 with only 1
      // known as "Mod" show just "Mod".
      for (Long roleId : member.getRoles()) {
        ModelGuildRole role = state.permissions.roles.get(roleId);
        if (role != null) {
          roleNames.add(role.getName());
        }
      }
    }
    roles.setText(android.text.TextUtils.join(", ", roleNames));
    // With no names, the row is hidden instead of being left blank.
    roles.setVisibility(roleNames.isEmpty() ? View.GONE : View.VISIBLE);
    // Outside a guild isMe is false, so mute and volume stay visible there; inside a guild it
    // compares the signed-in user's id with this user's.
    boolean isMe = state.guildState != null && state.guildState.me.getId() == state.user.getId();
    // A null muted value counts as not muted.
    mute.setChecked(Boolean.TRUE.equals(state.permissions.muted));
    mute.setVisibility(isMe ? View.GONE : View.VISIBLE);
    mute.setOnCheckedListener(UserSettingsItemClickListener.create(this, state));
    // The volume this device plays the user at, 100 unless set; values set here are not reported
    // back, and the bar's whole value is stored.
    volumeWrap.setVisibility(isMe ? View.GONE : View.VISIBLE);
    volume.getConfig().setBarValue(null, state.permissions.volume);
    volume.getConfig().setOnSelectedChanged((value, numeratorExcess, denominator, bar) ->
        VoiceEngineStore.setUserVolume(state.user.getId(), (int) value));
    profile.setOnClickListener(UserSettingsClickAction.create(this, state));
    // Example: a signed-in user with kick permission still sees no kick row for themselves;
    // outside a guild can is false, so both rows are hidden.
    kick.setVisibility(!isMe && state.can(KICK_MEMBERS) ? View.VISIBLE : View.GONE);
    kick.setOnClickListener(UserSettingsKickClickListener.create(this, state));
    ban.setVisibility(!isMe && state.can(BAN_MEMBERS) ? View.VISIBLE : View.GONE);
    ban.setOnClickListener(UserSettingsClickListener.create(this, state));
  }

  /** Mutes or unmutes the user on this device. */
  static void toggleMute(WidgetUserSettings dialog, UserSettingsState state) {
    VoiceEngineStore.toggleUserMute(state.user.getId());
  }

  static void openProfile(WidgetUserSettings dialog, UserSettingsState state) {
    // Opens the full profile on its own screen and closes the sheet.
    WidgetUserProfile.launch(dialog.getContext(), state.user.getId());
    dialog.dismiss();
  }

  static void showKickDialog(WidgetUserSettings dialog, UserSettingsState state) {
    // guildState is read without a null check; the kick row is visible only when can returns true,
    // which requires guildState.
    WidgetKickUser.showKickUserDialog(state.getNick(), state.guildState.guild.getId(), state.user.getId(), dialog.getActivity());
    dialog.dismiss();
  }

  static void showBanDialog(WidgetUserSettings dialog, UserSettingsState state) {
    // Reads guildState under the same condition as showKickDialog, here through the ban row.
    WidgetBanUser.showBanUserDialog(state.getNick(), state.guildState.guild.getId(), state.user.getId(), dialog.getActivity());
    dialog.dismiss();
  }

  static final class UserSettingsState {
    final ModelUser user;
    final UserSettingsPermissions permissions;
    /** Null outside a guild. */
    final UserSettingsGuildState guildState;

    UserSettingsState(ModelUser user, UserSettingsPermissions permissions, UserSettingsGuildState guildState) {
      this.user = user;
      this.permissions = permissions;
      this.guildState = guildState;
    }

    /**
     * A null guild state gives false. The guild owner passes any check; otherwise canAndIsElevated
     * gets the permission bit, the channel permissions, whether the signed-in user has MFA on, and
     * the guild's MFA level.
     */
    boolean can(int permission) {
      return guildState != null && (guildState.guild.isOwner(guildState.me.getId())
          || ModelPermissions.canAndIsElevated(permission, guildState.channelPermissions, guildState.me.isMfaEnabled(), guildState.guild.getMfaLevel()));
    }

    /** The user's nick in the guild, or their name. */
    String getNick() {
      // The username is used when there is no guild state, no member entry for the user, or a
      // member with no nick.
      ModelGuildMember.Computed member = guildState != null ? guildState.members.get(user.getId()) : null;
      return member != null && member.getNick() != null ? member.getNick() : user.getUsername();
    }

    static final class UserSettingsPermissions {
      final long userId;
      final Map<Long, ModelGuildRole> roles;
      final Boolean muted;
      final Integer volume;

      UserSettingsPermissions(long userId, Map<Long, ModelGuildRole> roles, Boolean muted, Integer volume) {
        this.userId = userId;
        this.roles = roles;
        this.muted = muted;
        this.volume = volume;
      }
    }

    static final class UserSettingsGuildState {
      final ModelGuild guild;
      final ModelUser me;
      final ModelUser user;
      final Map<Long, ModelGuildMember.Computed> guildMembers;
      /**
       * configureUI and getNick look the user up in this map by user id.
       */
      final Map<Long, ModelGuildMember.Computed> members;
      /**
       * can passes this to canAndIsElevated.
       */
      final Integer channelPermissions;

      UserSettingsGuildState(ModelGuild guild, ModelUser me, ModelUser user, Map<Long, ModelGuildMember.Computed> guildMembers,
                             Map<Long, ModelGuildMember.Computed> members, Integer channelPermissions) {
        this.guild = guild;
        this.me = me;
        this.user = user;
        this.guildMembers = guildMembers;
        this.members = members;
        this.channelPermissions = channelPermissions;
      }
    }
  }
}
