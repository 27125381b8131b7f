/*
 * Shows and edits one permission overwrite of a guild channel, chosen by the channel id, target id
 * and target type in the launching intent. The channel's store stream is joined with the current
 * user, its guild and the user's permissions on the channel, then with either the target user or
 * the guild's roles. Every emission rebuilds the rows in configureUI. A row click hands that row's
 * overwrite and bit to cyclePermission, which sends the whole new allow and deny pair to the
 * server. The rows change only when the channel stream emits again, and the screen closes once the
 * channel, the overwrite or the manage-roles permission is missing.
 */
package com.caldavio.widgets.channels;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissionOverwrite;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.Map;

import rx.Observable;

/**
 * Edits one role's or member's overwrite on a channel: each permission is allowed, denied or left
 * to the roles (a click moves it on), or the whole overwrite is removed.
 */
public class WidgetChannelSettingsEditPermissions extends AppFragment {
  /**
   * Permission bits for text channels, paired by index with TEXT_NAMES, so both arrays must keep
   * the same length and order.
   */
  private static final int[] TEXT_PERMISSIONS = {1024, 2048, 8192};
  private static final int[] TEXT_NAMES = {R.string.channel_permission_read_messages, R.string.channel_permission_send_messages, R.string.channel_permission_manage_messages};
  /**
   * Bits 20 and 21 (1048576 and 2097152) for voice channels, paired by index with VOICE_NAMES.
   */
  private static final int[] VOICE_PERMISSIONS = {1 << 20, 1 << 21};
  private static final int[] VOICE_NAMES = {R.string.channel_permission_connect, R.string.channel_permission_speak};

  private long channelId;
  private long targetId;
  private String targetType;
  private TextView title;
  private LinearLayout rows;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channel_settings_edit_permissions;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // A missing extra falls back to id 0, which matches no overwrite, so configureUI closes the
    // screen.
    channelId = getActivity().getIntent().getLongExtra(WidgetChannelSettingsPermissionsOverview.INTENT_EXTRA_CHANNEL_ID, 0L);
    targetId = getActivity().getIntent().getLongExtra(WidgetChannelSettingsPermissionsOverview.INTENT_EXTRA_TARGET_ID, 0L);
    // A null type fails the TYPE_MEMBER test below, so it takes the role path.
    targetType = getActivity().getIntent().getStringExtra(WidgetChannelSettingsPermissionsOverview.INTENT_EXTRA_TARGET_TYPE);
    title = (TextView) view.findViewById(R.id.channel_edit_permissions_title);
    rows = (LinearLayout) view.findViewById(R.id.channel_edit_permissions_rows);
    // Deletes the whole overwrite for this target, not one bit; the call runs off the main thread
    // and its result is delivered on the UI.
    view.findViewById(R.id.channel_edit_permissions_remove).setOnClickListener(v -> RestAPI.getApi().deletePermissionOverwrites(channelId, targetId)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(ChannelPermissionsResetAction.getInstance(), this)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // switchMap drops the previous inner subscription whenever the channel emits again. A null
    // channel becomes a single null, which configureUI turns into finishing the activity.
    // combineLatest emits only after all four sources have produced a value.
    Observable<ChannelPermissionsItem> item = StoreStream.getChannels().get(channelId).switchMap(channel -> channel == null ? Observable.just(null)
        : Observable.combineLatest(Observable.just(channel), StoreStream.getUsers().getMe(false), StoreStream.getGuilds().get(channel.getGuildId()),
            StoreStream.getPermissions().getForChannel(channelId), ChannelPermissionsItemFactory.getInstance()));
    // A member target pairs the item with that user's stream, and anything else goes through
    // ChannelPermissionsLoader with the channel's guild id. A null item stays null on both paths.
    Observable<?> target = ModelPermissionOverwrite.TYPE_MEMBER.equals(targetType)
        ? Observable.combineLatest(item, StoreStream.getUsers().getUser(targetId), ChannelPermissionsUserPairer.getInstance())
        : item.switchMap(loaded -> loaded == null ? Observable.just(null) : (Observable<?>) new ChannelPermissionsLoader(loaded.guild.getId(), channelId).call(loaded));
    target.compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> configureUI(model), getClass()));
  }

  private void configureUI(Object model) {
    // Accepts only the two item types; any other value, null included, leaves item null and closes
    // the screen.
    ChannelPermissionsItem item = model instanceof MemberPermissionsItem ? ((MemberPermissionsItem) model).item
        : model instanceof UserPermissionsItem ? ((UserPermissionsItem) model).item : null;
    // Overwrites are keyed by target id, so a target without an entry yields null here.
    ModelPermissionOverwrite overwrite = item != null && item.channel.getPermissionOverwrites() != null ? item.channel.getPermissionOverwrites().get(targetId) : null;
    // Closing on a missing overwrite is also how a successful remove leaves the screen.
    if (item == null || overwrite == null || !ModelPermissions.can(WidgetChannelSettingsPermissionsOverview.MANAGE_ROLES, item.permissions)) {
      getActivity().finish();
      return;
    }
    if (model instanceof UserPermissionsItem) {
      title.setText(((UserPermissionsItem) model).user.getUsername());
    } else {
      // Once item is non-null the model is one of the two item types, so this cast holds. A role
      // missing from the map shows an empty title.
      ModelGuildRole role = ((MemberPermissionsItem) model).roles.get(targetId);
      title.setText(role != null ? role.getName() : "");
    }
    // Voice channels get the voice bits; every other channel type gets the text bits.
    boolean voice = item.channel.getType() == ModelChannel.GUILD_VOICE;
    int[] permissions = voice ? VOICE_PERMISSIONS : TEXT_PERMISSIONS;
    int[] names = voice ? VOICE_NAMES : TEXT_NAMES;
    // Each emission rebuilds the rows from scratch, so this clears the rows from the last
    // emission.
    rows.removeAllViews();
    for (int i = 0; i < permissions.length; i++) {
      TextView row = new TextView(getContext());
      row.setPadding(24, 24, 24, 24);
      // Allow is tested before deny, so a bit set in both shows as allowed. A bit in neither shows
      // as inherited, for example allow 1024 and deny 0 give allowed for bit 1024 and inherited
      // for 2048.
      int state = (overwrite.getAllow() & permissions[i]) != 0 ? R.string.channel_permission_allowed
          : (overwrite.getDeny() & permissions[i]) != 0 ? R.string.channel_permission_denied : R.string.channel_permission_inherited;
      row.setText(getString(names[i]) + ": " + getString(state));
      // The listener keeps the overwrite as it was when this row was built, and the next cycle
      // starts from those values.
      row.setOnClickListener(ChannelPermissionClickListener.create(this, new PermissionOverwriteClickTarget(overwrite, permissions[i])));
      rows.addView(row);
    }
  }

  /**
   * Moves the permission on: inherited, then allowed, then denied, then inherited again.
   */
  static void cyclePermission(WidgetChannelSettingsEditPermissions screen, PermissionOverwriteClickTarget target) {
    // Only the clicked bit changes; every other bit of allow and deny is sent back unchanged.
    int allow = target.overwrite.getAllow();
    int deny = target.overwrite.getDeny();
    int bit = target.permission;
    // Allowed becomes denied: with bit 2048, allow 2048 and deny 0 become allow 0 and deny 2048. A
    // further click clears the deny, and a third sets allow 2048 again.
    if ((allow & bit) != 0) {
      allow &= ~bit;
      deny |= bit;
    } else if ((deny & bit) != 0) {
      deny &= ~bit;
    } else {
      allow |= bit;
    }
    // Disabled before the request is sent; onOverwriteUpdated sets it back to enabled.
    screen.rows.setEnabled(false);
    // Sends the full overwrite (target id, type, allow, deny) for this channel and target rather
    // than a change to a single bit.
    RestAPI.getApi().updatePermissionOverwrites(screen.channelId, screen.targetId, new RestAPIParams.ChannelPermissionOverwrites(screen.targetId, screen.targetType, allow, deny))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(screen))
        .compose(AppTransformers.subscribeWithRestClient(new ChannelPermissionsRefreshAction(screen), screen));
  }

  /**
   * Nothing to do here: the channel's update without the overwrite reaches configureUI, which
   * closes the screen.
   */
  static void onOverwriteRemoved() {
  }

  static void onOverwriteUpdated(WidgetChannelSettingsEditPermissions screen) {
    screen.rows.setEnabled(true);
  }

  /**
   * Binds one row to its overwrite and the single bit that row controls.
   */
  static final class PermissionOverwriteClickTarget {
    final ModelPermissionOverwrite overwrite;
    final int permission;

    PermissionOverwriteClickTarget(ModelPermissionOverwrite overwrite, int permission) {
      this.overwrite = overwrite;
      this.permission = permission;
    }
  }

  /**
   * The channel with its guild, the current user and that user's permission bits on the channel,
   * which must include MANAGE_ROLES for the screen to stay open.
   */
  static final class ChannelPermissionsItem {
    final ModelUser me;
    final ModelGuild guild;
    final ModelChannel channel;
    final int permissions;

    ChannelPermissionsItem(ModelUser me, ModelGuild guild, ModelChannel channel, int permissions) {
      this.me = me;
      this.guild = guild;
      this.channel = channel;
      this.permissions = permissions;
    }
  }

  /**
   * A role's overwrite: the channel, the editor's own member (its roles) and the guild's roles.
   */
  static final class MemberPermissionsItem {
    /**
     * configureUI reads only item and roles from this type; roles maps role id to role and
     * supplies the title.
     */
    final ChannelPermissionsItem item;
    final ModelGuildMember.Computed me;
    final Map<Long, ModelGuildRole> roles;
    final long channelId;

    MemberPermissionsItem(ChannelPermissionsItem item, ModelGuildMember.Computed me, Map roles, long channelId) {
      this.item = item;
      this.me = me;
      this.roles = roles;
      this.channelId = channelId;
    }
  }

  /**
   * A member's overwrite: the channel and the member's user.
   */
  static final class UserPermissionsItem {
    /**
     * The user's name becomes the title when the target is a member.
     */
    final ChannelPermissionsItem item;
    final ModelUser user;

    UserPermissionsItem(ChannelPermissionsItem item, ModelUser user) {
      this.item = item;
      this.user = user;
    }
  }
}
