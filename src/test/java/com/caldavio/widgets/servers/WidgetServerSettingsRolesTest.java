package com.caldavio.widgets.servers;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The roles list and the role editor, reached from server settings, and the members screen's
 * prune menu, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetServerSettingsRolesTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void start() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
  }

  @After
  public void stop() throws Exception {
    // StoreStream is reached through static accessors, so the token is cleared before the server
    // closes; otherwise the next test could start with this session.
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void ownerCreatesEditsMovesAndDeletesARole() throws Exception {
    // The two values after the name are the permission bits and the colour. The returned Role is
    // the server's own object, so the asserts further down read saved values straight from it.
    ServerState.Role mods = server.state().createRole(seed.guild.id, "Mods", 0, 0xff0000);
    logIn("alice@example.com", Seed.PASSWORD);
    AppActivity settings = open(ScreenAux.ScreenType.SERVER_SETTINGS);
    // The roles entry only gets its listener once the guild has loaded, so a click made sooner
    // would do nothing.
    waitFor(() -> settings.findViewById(R.id.server_settings_roles).hasOnClickListeners());
    settings.findViewById(R.id.server_settings_roles).performClick();
    AppActivity list = next(settings);
    RecyclerView roles = (RecyclerView) list.findViewById(R.id.server_settings_roles_recycler);
    // Two rows are expected, with Mods on top.
    waitFor(() -> roles.getChildCount() == 2);
    assertEquals("Mods", name(roles, 0));

    // A new role comes in below the others.
    list.findViewById(R.id.server_settings_roles_create).performClick();
    // The row that was second stays last, so the new role lands at index 1. Waiting on both the
    // count and the name avoids reading a row before it is bound.
    waitFor(() -> roles.getChildCount() == 3 && "new role".equals(name(roles, 1)));

    roles.getChildAt(0).performClick();
    AppActivity edit = next(list);
    EditText name = (EditText) edit.findViewById(R.id.server_settings_edit_role_name);
    waitFor(() -> "Mods".equals(name.getText().toString()));
    name.setText("Moderators");
    edit.findViewById(R.id.server_settings_edit_role_color).performClick();
    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_edit_role_color_picker_input)).setText("#00ff00");
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_edit_role_color_picker_select).performClick();
    // The first row of the permissions container is taken to be the kick-members permission. The
    // role began with no bits, so after the save exactly that one must be set.
    CheckedSetting kick = (CheckedSetting) ((ViewGroup) edit.findViewById(R.id.server_settings_edit_role_permissions)).getChildAt(0);
    kick.performClick();
    // The view is looked up again rather than reusing kick, so the check applies to whatever view
    // now sits first in the container.
    assertTrue(((CheckedSetting) ((ViewGroup) edit.findViewById(R.id.server_settings_edit_role_permissions)).getChildAt(0)).isChecked());
    edit.findViewById(R.id.server_settings_edit_role_save).performClick();
    waitFor(() -> "Moderators".equals(name(roles, 0)));
    // The colour typed as "#00ff00" in the picker reaches the server as the integer 0x00ff00.
    assertEquals(0x00ff00, mods.color);
    assertEquals(ServerState.KICK_MEMBERS, mods.permissions);

    // Down one place, below the new role; then gone.
    edit.findViewById(R.id.server_settings_edit_role_move_down).performClick();
    // The editor stays open after saving, so move and delete act on the same role. Moving it down
    // one place swaps it with the new role.
    waitFor(() -> "new role".equals(name(roles, 0)) && "Moderators".equals(name(roles, 1)));
    edit.findViewById(R.id.server_settings_edit_role_delete).performClick();
    // Deleting finishes the editor and drops the row, which leaves two rows again.
    waitFor(() -> edit.isFinishing() && roles.getChildCount() == 2);
    // first with an always-true filter takes the store's current role map for the guild, and that
    // map must no longer hold the deleted id.
    assertTrue(!first(StoreStream.getGuilds().getRoles(seed.guild.id), r -> true).containsKey(mods.id));
  }

  @Test
  public void aRoleAtTheMembersOwnHighestIsLocked() throws Exception {
    // Mods carries only MANAGE_ROLES and is given to seed.carol, which makes it that member's
    // highest role.
    ServerState.Role mods = server.state().createRole(seed.guild.id, "Mods", ServerState.MANAGE_ROLES, 0);
    server.state().addRole(seed.guild.id, seed.carol.id, mods.id);
    logIn("carol@example.com", Seed.PASSWORD);
    AppActivity list = open(ScreenAux.ScreenType.SERVER_SETTINGS_ROLES);
    RecyclerView roles = (RecyclerView) list.findViewById(R.id.server_settings_roles_recycler);
    waitFor(() -> "Mods".equals(name(roles, 0)));
    roles.getChildAt(0).performClick();
    AppActivity edit = next(list);
    EditText name = (EditText) edit.findViewById(R.id.server_settings_edit_role_name);
    waitFor(() -> "Mods".equals(name.getText().toString()));
    // A role at the member's own highest can be neither renamed nor saved.
    assertTrue(!name.isEnabled() && !edit.findViewById(R.id.server_settings_edit_role_save).isEnabled());

    ((ViewGroup) edit.findViewById(R.id.server_settings_edit_role_permissions)).getChildAt(0).performClick();
    // Toggling a permission on a locked role only shows the locked toast; the server role keeps
    // MANAGE_ROLES alone.
    assertEquals(edit.getString(R.string.role_locked), ShadowToast.getTextOfLatestToast());
    assertEquals(ServerState.MANAGE_ROLES, mods.permissions);
  }

  @Test
  public void membersMenuOpensThePruneDialog() throws Exception {
    logIn("alice@example.com", Seed.PASSWORD);
    AppActivity members = open(ScreenAux.ScreenType.SERVER_SETTINGS_MEMBERS);
    // clickMenuItem returns true only when the activity handled the item.
    assertTrue(shadowOf(members).clickMenuItem(R.id.menu_server_settings_members_prune));
    // The prune dialog is a fragment added under the tag "WidgetPruneUsers", so its arrival is
    // checked through the fragment manager.
    waitFor(() -> members.getSupportFragmentManager().findFragmentByTag("WidgetPruneUsers") != null);
  }

  private AppActivity open(ScreenAux.ScreenType type) {
    // Blocks until the guild store emits a non-null guild, so the screen opens with its guild
    // already known.
    first(StoreStream.getGuilds().get(seed.guild.id), guild -> guild != null);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name())
        .putExtra("INTENT_EXTRA_GUILD_ID", seed.guild.id);
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  private static AppActivity next(Activity activity) {
    // getNextStartedActivity removes the intent it returns, so each click that starts a screen is
    // matched by exactly one call. With nothing pending it returns null.
    return Robolectric.buildActivity(AppActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
  }

  private static String name(RecyclerView roles, int index) {
    // Returns null while the row does not exist yet, so equals-based waits stay false instead of
    // throwing. Each row is expected to be a TextView itself.
    return roles.getChildCount() > index ? ((TextView) roles.getChildAt(index)).getText().toString() : null;
  }
}
