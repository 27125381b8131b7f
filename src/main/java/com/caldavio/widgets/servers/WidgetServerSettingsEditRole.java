/*
 * Shows one guild role for editing and sends changes to the REST API. onCreateViewOrOnResume
 * combines five store streams into a RoleItem, which works out whether the user may manage the
 * role and which neighbours it may swap with; configureUI redraws every control from that item.
 * Color and permission edits wait in pendingColor and pendingPermissions, layered over the stored
 * role by getColor and getPermissions, and only saveRole sends them. Reordering and deleting go
 * straight to the server and rely on later store updates to redraw.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.CheckedSetting;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * One role of a guild: its name, color and permissions (kept here until saved), its place among
 * the roles, and deleting it. Roles at or above the user's highest role are shown locked.
 */
public class WidgetServerSettingsEditRole extends AppFragment {

  /**
   * Bit 28, which is 268435456; create tests it in the user's guild permissions, and the same bit
   * is also the last entry of PERMISSION_BITS.
   */
  private static final int MANAGE_ROLES = 1 << 28;
  /** The permission bits shown, by bit index, with their names. */
  private static final int[] PERMISSION_BITS = {1, 2, 4, 5, 10, 11, 13, 20, 21, 28};
  /**
   * Matched to PERMISSION_BITS by index, so both arrays must keep the same order and length; the
   * drawing loop runs over PERMISSION_BITS.length and reads this array at the same index.
   */
  private static final int[] PERMISSION_NAMES = {R.string.role_permission_kick_members, R.string.role_permission_ban_members,
      R.string.role_permission_manage_channels, R.string.role_permission_manage_server, R.string.channel_permission_read_messages,
      R.string.channel_permission_send_messages, R.string.channel_permission_manage_messages, R.string.channel_permission_connect,
      R.string.channel_permission_speak, R.string.role_permission_manage_roles};

  @BindView(R.id.server_settings_edit_role_name) EditText name;
  @BindView(R.id.server_settings_edit_role_color) View color;
  @BindView(R.id.server_settings_edit_role_permissions) ViewGroup permissions;
  @BindView(R.id.server_settings_edit_role_move_up) View moveUp;
  @BindView(R.id.server_settings_edit_role_move_down) View moveDown;
  @BindView(R.id.server_settings_edit_role_delete) View delete;
  @BindView(R.id.server_settings_edit_role_save) View save;

  /**
   * The item last drawn; the color, permission and save callbacks redraw from it, and configureUI
   * compares its name to decide whether to overwrite the text field.
   */
  private RoleItem shown;
  /** Edits not yet saved; null while unchanged. */
  private Integer pendingColor;
  /**
   * A whole permission mask that replaces the stored one while set, not a list of changes to it.
   */
  private Integer pendingPermissions;

  public static void launch(long guildId, long roleId, Context context) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    intent.putExtra("INTENT_EXTRA_ROLE_ID", roleId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_EDIT_ROLE, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_edit_role;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    long roleId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_ROLE_ID", -1L);
    // combineLatest waits until all five sources have emitted once, then builds a new RoleItem on
    // every later emission; the distinct step drops items equal to the previous one by
    // RoleItem.equals, so unrelated store changes do not redraw.
    Observable.combineLatest(
            StoreStream.getGuilds().get(guildId),
            StoreStream.getGuilds().getSortedRoles(guildId),
            StoreStream.getPermissions().getForGuild(guildId),
            StoreStream.getUsers().getMeId(),
            StoreStream.getGuilds().getComputed(guildId),
            (guild, roles, perms, meId, members) -> RoleItem.create(guild, roles, perms, meId, members, roleId))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  private void configureUI(RoleItem item) {
    // The role was deleted, or the guild is gone: the screen closes.
    if (item == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.roles);
      getAppActivity().getCustomViewTitle().setSubtitle(item.guildName);
    }
    // Resetting the text only when the role's name changes keeps what the user is typing across
    // redraws caused by toggling a permission or picking a color.
    if (shown == null || !shown.role.getName().equals(item.role.getName())) {
      name.setText(item.role.getName());
    }
    shown = item;
    // The name of the role whose id equals the guild id stays read-only even for users who can
    // manage it.
    name.setEnabled(item.canManage && !item.isEveryone());
    // Role colors carry only RGB, so the alpha byte is forced to full: 0x3498DB is drawn as
    // 0xFF3498DB.
    color.setBackgroundColor(0xFF000000 | getColor(item));
    color.setOnClickListener(item.canManage ? RoleColorClickListener.create(this, item) : null);
    // All ten rows are discarded and inflated again on each draw, so every row's listener refers
    // to the current item.
    permissions.removeAllViews();
    for (int i = 0; i < PERMISSION_BITS.length; i++) {
      CheckedSetting row = (CheckedSetting) View.inflate(getContext(), R.layout.widget_server_settings_edit_role_permission_item, null);
      row.setText(getString(PERMISSION_NAMES[i]));
      // Bit index 10 gives the mask 1 << 10 = 1024; the row is checked when that bit is set in the
      // pending mask, or in the stored mask while nothing is pending.
      row.setChecked(ModelPermissions.can(1 << PERMISSION_BITS[i], getPermissions(item)));
      row.setClickListener(item.canManage ? RolePermissionToggleClickListener.create(this, item, PERMISSION_BITS[i]) : RoleLockedClickListener.create(this, item));
      permissions.addView(row);
    }
    // create leaves above and below null when no swap is allowed, which disables the matching
    // button.
    moveUp.setEnabled(item.above != null);
    moveUp.setOnClickListener(RoleMoveUpClickListener.create(this, item));
    moveDown.setEnabled(item.below != null);
    moveDown.setOnClickListener(RoleMoveDownClickListener.create(this, item));
    // Hidden rather than disabled when the user cannot manage the role or isEveryone holds.
    delete.setVisibility(item.canManage && !item.isEveryone() ? View.VISIBLE : View.GONE);
    delete.setOnClickListener(RoleDeleteClickListener.create(this, item));
    save.setEnabled(item.canManage);
    save.setOnClickListener(RoleSaveClickListener.create(this, item));
  }

  private int getColor(RoleItem item) {
    return pendingColor != null ? pendingColor : item.role.getColor();
  }

  private int getPermissions(RoleItem item) {
    return pendingPermissions != null ? pendingPermissions : item.role.getPermissions();
  }

  static void showColorPicker(WidgetServerSettingsEditRole screen, RoleItem item) {
    new WidgetServerSettingsEditRoleColorPicker(screen, screen.getColor(item)).show();
  }

  final void onColorPicked(int picked) {
    pendingColor = picked;
    configureUI(shown);
  }

  /**
   * Turns one permission bit on or off until the role is saved.
   */
  static void togglePermission(WidgetServerSettingsEditRole screen, RoleItem item, int index) {
    // XOR flips exactly one bit of the current mask: with bits 10 and 11 set, 3072, index 11 gives
    // 3072 ^ 2048 = 1024.
    screen.pendingPermissions = screen.getPermissions(item) ^ (1 << index);
    screen.configureUI(screen.shown);
  }

  static void showRoleLocked(WidgetServerSettingsEditRole screen, RoleItem item) {
    AppToast.show(screen, R.string.role_locked);
  }

  static void saveRole(WidgetServerSettingsEditRole screen, RoleItem item) {
    // The name is trimmed; color and permissions are the pending values when present and the
    // stored ones otherwise, so an unchanged value is sent back as it is.
    RestAPIParams.Role role = new RestAPIParams.Role(screen.name.getText().toString().trim(), screen.getColor(item), screen.getPermissions(item));
    RestAPI.getApi().updateRole(item.guildId, item.role.getId(), role)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(screen))
        .compose(AppTransformers.subscribeWithRestClient(new RoleSavedAction(screen), screen));
  }

  static void onRoleSaved(WidgetServerSettingsEditRole screen) {
    // Clearing the pending values makes getColor and getPermissions fall back to the role's stored
    // values on the redraw that follows.
    screen.pendingColor = null;
    screen.pendingPermissions = null;
    screen.name.clearFocus();
    screen.hideKeyboard();
    screen.configureUI(screen.shown);
    AppToast.show(screen, R.string.role_updated);
  }

  /**
   * Swaps places with the role above.
   */
  static void onRoleMoveUp(WidgetServerSettingsEditRole screen, RoleItem item) {
    reorder(item, item.above, screen.getContext());
  }

  static void onRoleMoveDown(WidgetServerSettingsEditRole screen, RoleItem item, View view) {
    reorder(item, item.below, view.getContext());
  }

  private static void reorder(RoleItem item, ModelGuildRole other, Context context) {
    // The two roles trade positions in one request: a role at position 3 whose neighbour sits at 4
    // is sent with 4, and the neighbour with 3.
    List<RestAPIParams.RolePosition> positions = Arrays.asList(new RestAPIParams.RolePosition(item.role.getId(), other.getPosition()),
        new RestAPIParams.RolePosition(other.getId(), item.role.getPosition()));
    RestAPI.getApi().reorderRoles(item.guildId, positions)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui())
        .compose(AppTransformers.subscribeWithRestClient(RoleRefreshAction.getInstance(), context));
  }

  static void onRoleDelete(WidgetServerSettingsEditRole screen, RoleItem item, View view) {
    // The request goes out as soon as this runs and nothing local changes; the screen only reacts
    // to later store emissions.
    RestAPI.getApi().deleteRole(item.guildId, item.role.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui())
        .compose(AppTransformers.subscribeWithRestClient(RoleRefreshAction.getInstance(), view.getContext()));
  }

  /**
   * Nothing to do here: the guild update from the server redraws the role, or closes the screen
   * when it is gone.
   */
  static void onRoleRefresh() {
  }

  /**
   * The role with its neighbours it may swap places with; @everyone stays at the bottom.
   */
  static final class RoleItem {
    final long guildId;
    final String guildName;
    final ModelGuildRole role;
    final boolean canManage;
    final ModelGuildRole above;
    final ModelGuildRole below;

    RoleItem(long guildId, String guildName, ModelGuildRole role, boolean canManage, ModelGuildRole above, ModelGuildRole below) {
      this.guildId = guildId;
      this.guildName = guildName;
      this.role = role;
      this.canManage = canManage;
      this.above = above;
      this.below = below;
    }

    boolean isEveryone() {
      // Identifies the @everyone role by its id being equal to the guild id.
      return role.getId() == guildId;
    }

    /**
     * The user may change roles below their highest one with manage roles; the owner any.
     */
    static RoleItem create(ModelGuild guild, List<ModelGuildRole> roles, Integer perms, long meId, Map<Long, ModelGuildMember.Computed> members, long roleId) {
      if (guild == null) {
        return null;
      }
      boolean isOwner = guild.isOwner(meId);
      // highest ends as the largest position among the user's own roles, or 0 when the member is
      // not loaded or has none; with roles at positions 2 and 5 it is 5.
      int highest = 0;
      ModelGuildMember.Computed me = members.get(meId);
      for (ModelGuildRole role : roles) {
        if (me != null && me.getRoles() != null && me.getRoles().contains(role.getId())) {
          highest = Math.max(highest, role.getPosition());
        }
      }
      for (int i = 0; i < roles.size(); i++) {
        ModelGuildRole role = roles.get(i);
        if (role.getId() == roleId) {
          // The comparison is strict: with highest 5 and the manage roles bit, a role at 4 can be
          // managed but one at 5, the user's own top role, cannot.
          boolean canManage = isOwner || (ModelPermissions.can(MANAGE_ROLES, perms) && role.getPosition() < highest);
          boolean movable = canManage && role.getId() != guild.getId();
          // The upper neighbour is offered only when it also sits below the user's highest role,
          // unless the user owns the guild, because the swap moves that neighbour too.
          ModelGuildRole above = movable && i > 0 && (isOwner || roles.get(i - 1).getPosition() < highest) ? roles.get(i - 1) : null;
          // i + 2 < size keeps the last role in the list from ever being a partner: with four
          // roles, index 1 gets index 2 as below, but index 2 gets none because index 3 is last.
          ModelGuildRole below = movable && i + 2 < roles.size() ? roles.get(i + 1) : null;
          return new RoleItem(guild.getId(), guild.getName(), role, canManage, above, below);
        }
      }
      // A role id not found in the list yields null, which makes configureUI close the screen.
      return null;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof RoleItem)) {
        return false;
      }
      RoleItem other = (RoleItem) o;
      // String.valueOf lets nullable names and neighbours be compared without null checks; above
      // and below are compared by their string forms, not by equals.
      return guildId == other.guildId && String.valueOf(guildName).equals(String.valueOf(other.guildName)) && role.equals(other.role)
          && canManage == other.canManage && String.valueOf(above).equals(String.valueOf(other.above)) && String.valueOf(below).equals(String.valueOf(other.below));
    }

    @Override
    public int hashCode() {
      // Uses only role and canManage, which equal items always share, so it stays consistent with
      // equals.
      return role.hashCode() * 59 + (canManage ? 79 : 97);
    }
  }
}
