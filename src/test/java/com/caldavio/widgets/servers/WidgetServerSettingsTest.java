package com.caldavio.widgets.servers;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.ViewFlipper;
import android.widget.TextView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.stubs.server.Totp;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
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

/**
 * The server settings screens, each opened by its screen type for a guild, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetServerSettingsTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void start() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    Application application = RuntimeEnvironment.getApplication();
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
    StoreStream.getAuthSession().setAuthToken(null);
  }

  @After
  public void stop() throws Exception {
    // Clearing comes before closing, as in the roles test, so a later test never inherits this
    // session.
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void moderationLevelsAreSavedOnTheGuild() throws Exception {
    // A null secret means a plain password login with no two-factor step.
    logIn("alice@example.com", null, seed.guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_MODERATION, seed.guild.id);
    // Waiting for level 0 to show as checked makes sure the guild's current values are on screen
    // before anything is changed.
    waitFor(() -> ((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_verification_0)).isChecked());

    activity.findViewById(R.id.server_settings_moderation_verification_2).performClick();
    waitFor(() -> ((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_verification_2)).isChecked());
    // seed.guild is the server's own record, so the saved level is read from it directly.
    assertEquals(2, seed.guild.verificationLevel);

    activity.findViewById(R.id.server_settings_moderation_filter_1).performClick();
    waitFor(() -> ((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_filter_1)).isChecked());
    assertEquals(1, seed.guild.explicitContentFilter);
    // The filter options act as one group, so choosing 1 unchecks 0.
    assertTrue(!((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_filter_0)).isChecked());
  }

  @Test
  public void securityTwoFactorRequirementIsTurnedOnByAnOwnerWithTwoFactor() throws Exception {
    // The new guild is owned by seed.bob, whose login below goes through two-factor with the
    // seeded secret.
    ServerState.Guild guild = server.state().createGuild(seed.bob.id, "Bob Guild", "us-west", null);
    logIn("bob@example.com", Seed.MFA_SECRET, guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_SECURITY, guild.id);
    waitFor(() -> activity.findViewById(R.id.server_settings_security_mfa_disabled).getVisibility() == View.GONE);
    waitFor(() -> activity.findViewById(R.id.server_settings_security_mfa).isEnabled());
    // An enabled row with a disabled toggle means the requirement can be changed but is still off;
    // the toggle's enabled flag shows whether it is on.
    assertTrue(!activity.findViewById(R.id.server_settings_security_mfa_toggle).isEnabled());

    activity.findViewById(R.id.server_settings_security_mfa).performClick();
    // getLatestDialog returns the confirmation that the row click just opened.
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_security_dialog_confirm).performClick();
    waitFor(() -> activity.findViewById(R.id.server_settings_security_mfa_toggle).isEnabled());
    // The server's guild record must now hold mfaLevel 1.
    assertEquals(1, guild.mfaLevel);
    waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void bansAreSearchedAndABanIsLifted() throws Exception {
    // seed.carol is banned from the seeded guild by seed.alice before login, so the list has one
    // entry to load.
    server.state().ban(seed.alice.id, seed.guild.id, seed.carol.id, 0);
    logIn("alice@example.com", null, seed.guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_BANS, seed.guild.id);
    RecyclerView bans = (RecyclerView) activity.findViewById(R.id.server_settings_bans_recycler);
    // Both counts are awaited so that the adapter holds the ban and its row is laid out before a
    // child is read.
    waitFor(() -> bans.getAdapter().getItemCount() == 1 && bans.getChildCount() == 1);
    assertEquals("carol", ((TextView) bans.getChildAt(0).findViewById(R.id.ban_list_item_name)).getText().toString());

    EditText search = (EditText) activity.findViewById(R.id.server_settings_bans_search);
    search.setText("bob");
    // This is checked without a wait, so the filter must apply synchronously on setText.
    assertEquals(0, bans.getAdapter().getItemCount());
    // Upper-case text still finds "carol", so the match ignores case.
    search.setText("CAR");
    waitFor(() -> bans.getChildCount() == 1);

    bans.getChildAt(0).performClick();
    // Tapping the row opens a confirmation, and confirming lifts the ban.
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_unban_confirm).performClick();
    waitFor(() -> bans.getAdapter().getItemCount() == 0);
    // Reading back over REST shows that the server dropped the ban, not just the list.
    assertTrue(RestAPI.getApi().getBans(seed.guild.id).toBlocking().first().isEmpty());
  }

  @Test
  public void integrationsAreEditedEnabledAndRemoved() throws Exception {
    logIn("alice@example.com", null, seed.guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_INTEGRATIONS, seed.guild.id);
    RecyclerView rows = (RecyclerView) activity.findViewById(R.id.server_settings_integrations_recycler);
    // The seeded guild holds one integration, shown with its name and owner.
    waitFor(() -> rows.getChildCount() == 1);
    View row = rows.getChildAt(0);
    assertEquals("alice-stream", ((TextView) row.findViewById(R.id.server_settings_integration_name)).getText().toString());
    assertEquals("alice", ((TextView) row.findViewById(R.id.server_settings_integration_owner_name)).getText().toString());

    // The header opens the integration's settings: kick after 7 days, saved.
    row.findViewById(R.id.server_settings_integration_header_container).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.SERVER_SETTINGS_EDIT_INTEGRATION, ScreenAux.getScreenType(next));
    AppActivity edit = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    // Behaviour 0 is what loads first; the test picks behaviour 1 and a 7-day grace period before
    // saving.
    waitFor(() -> ((CheckedSetting) edit.findViewById(R.id.server_settings_edit_integration_behavior_0)).isChecked());
    edit.findViewById(R.id.server_settings_edit_integration_behavior_1).performClick();
    edit.findViewById(R.id.server_settings_edit_integration_grace_7).performClick();
    edit.findViewById(R.id.server_settings_edit_integration_save).performClick();
    // The save is asynchronous, so the grace period is polled over REST; once it reads 7, the
    // behaviour is checked too.
    waitFor(() -> RestAPI.getApi().getGuildIntegrations(seed.guild.id).toBlocking().first().get(0).getExpireGracePeriod() == 7);
    assertEquals(1, RestAPI.getApi().getGuildIntegrations(seed.guild.id).toBlocking().first().get(0).getExpireBehavior());

    // Enabling goes straight to the server; disabling asks first and removes it.
    Switch enabled = (Switch) row.findViewById(R.id.server_settings_integration_enabled_switch);
    // The integration starts disabled.
    assertTrue(!enabled.isChecked());
    row.findViewById(R.id.server_settings_integration_sync_container).performClick();
    waitFor(() -> RestAPI.getApi().getGuildIntegrations(seed.guild.id).toBlocking().first().get(0).isEnabled());
    // The row is fetched again from the list because the update rebinds it. The click listener
    // must be back before the second tap, or that tap would do nothing.
    waitFor(() -> ((Switch) rows.getChildAt(0).findViewById(R.id.server_settings_integration_enabled_switch)).isChecked()
        && rows.getChildAt(0).findViewById(R.id.server_settings_integration_sync_container).hasOnClickListeners());
    rows.getChildAt(0).findViewById(R.id.server_settings_integration_sync_container).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_confirm_disable_integration_confirm).performClick();
    ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.server_settings_integrations_view_flipper);
    // With no integrations left, the flipper switches to its second child.
    waitFor(() -> flipper.getDisplayedChild() == 1);
    assertTrue(RestAPI.getApi().getGuildIntegrations(seed.guild.id).toBlocking().first().isEmpty());
  }

  @Test
  public void vanityUrlIsShownAndSaved() throws Exception {
    // The feature is added to the server's guild record before login, so the loaded guild already
    // carries it.
    seed.guild.features.add("VANITY_URL");
    logIn("alice@example.com", null, seed.guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_VANITY_URL, seed.guild.id);
    TextView current = (TextView) activity.findViewById(R.id.server_settings_vanity_url_current);
    // The none string shows that the guild has no vanity code yet.
    waitFor(() -> current.getText().toString().equals(activity.getString(R.string.vanity_url_none)));

    EditText input = (EditText) activity.findViewById(R.id.server_settings_vanity_url_input);
    input.setText("test-guild");
    // The keyboard's done action submits the code.
    input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    // Once the server replies, the shown link ends with the saved code.
    waitFor(() -> current.getText().toString().endsWith("/test-guild"));
    assertEquals("test-guild", RestAPI.getApi().getVanityUrl(seed.guild.id).toBlocking().first().getCode());
  }

  @Test
  public void instantInviteLinkIsCopiedAndTheInviteRevoked() throws Exception {
    logIn("alice@example.com", null, seed.guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_INSTANT_INVITES, seed.guild.id);
    RecyclerView invites = (RecyclerView) activity.findViewById(R.id.server_settings_instant_invites_recycler);
    // The seed holds exactly one invite for the guild, and the row shows its code.
    waitFor(() -> invites.getChildCount() == 1);
    assertEquals(seed.inviteCode, ((TextView) invites.getChildAt(0).findViewById(R.id.server_settings_instant_invite_code)).getText().toString());

    invites.getChildAt(0).performClick();
    // Each tap on the row opens a new actions dialog, and getLatestDialog returns the newest one.
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_instant_invite_actions_copy).performClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copied text is a fixed link prefix followed by the invite code.
    assertEquals("https://chat.example/invite/" + seed.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    invites.getChildAt(0).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_instant_invite_actions_revoke).performClick();
    // After the revoke, both the adapter and the server's invite list must be empty.
    waitFor(() -> invites.getAdapter().getItemCount() == 0);
    assertTrue(RestAPI.getApi().getGuildInvites(seed.guild.id).toBlocking().first().isEmpty());
  }

  @Test
  public void membersAreSearchedAndAMemberGetsANicknameAndARole() throws Exception {
    // A role is created so the member editor has one role row to tick.
    server.state().createRole(seed.guild.id, "Mods", 0, 0xff0000);
    logIn("alice@example.com", null, seed.guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_MEMBERS, seed.guild.id);
    RecyclerView members = (RecyclerView) activity.findViewById(R.id.server_settings_members_recycler);
    // Three rows are expected before filtering; "CAR" then narrows the list to seed.carol
    // regardless of case.
    waitFor(() -> members.getChildCount() == 3);
    ((EditText) activity.findViewById(R.id.server_settings_members_search)).setText("CAR");
    waitFor(() -> members.getChildCount() == 1);
    assertEquals("carol", ((TextView) members.getChildAt(0).findViewById(R.id.server_settings_member_name)).getText().toString());

    members.getChildAt(0).performClick();
    // The tap starts the member editor, and the intent's screen type is checked before that screen
    // is built from it.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.SERVER_SETTINGS_EDIT_MEMBER, ScreenAux.getScreenType(next));
    AppActivity edit = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    RecyclerView roles = (RecyclerView) edit.findViewById(R.id.server_settings_edit_member_roles);
    // One row means the role list has loaded.
    waitFor(() -> roles.getChildCount() == 1);
    ((EditText) edit.findViewById(R.id.server_settings_edit_member_nickname)).setText("Caz");
    edit.findViewById(R.id.server_settings_edit_member_nickname_save).performClick();
    // The first screen's row is polled until it shows the nickname, so the change must reach that
    // list without reopening it.
    waitFor(() -> ((TextView) members.getChildAt(0).findViewById(R.id.server_settings_member_name)).getText().toString().equals("Caz"));

    roles.getChildAt(0).performClick();
    // The row shows as checked once the member holds the role.
    waitFor(() -> ((CheckedSetting) roles.getChildAt(0)).isChecked());
  }

  @Test
  public void ownerTransfersOwnershipToAMember() throws Exception {
    logIn("alice@example.com", null, seed.guild.id);
    // The intent is built by hand instead of through open because the member editor also needs the
    // user id extra.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.SERVER_SETTINGS_EDIT_MEMBER.name())
        .putExtra("INTENT_EXTRA_GUILD_ID", seed.guild.id)
        .putExtra("INTENT_EXTRA_USER_ID", seed.bob.id);
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    View transfer = activity.findViewById(R.id.server_settings_edit_member_transfer_ownership);
    // The test waits until the transfer button is shown before clicking it.
    waitFor(() -> transfer.getVisibility() == View.VISIBLE);

    transfer.performClick();
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    View confirm = dialog.findViewById(R.id.server_settings_transfer_ownership_confirm);
    // The dialog text must name the member who will receive the guild.
    waitFor(() -> ((TextView) dialog.findViewById(R.id.server_settings_transfer_ownership_text)).getText().toString().contains("bob"));
    // Confirm stays disabled until the acknowledge control is clicked.
    assertTrue(!confirm.isEnabled());
    dialog.findViewById(R.id.server_settings_transfer_ownership_acknowledge).performClick();
    confirm.performClick();
    // Ownership is read from the server's guild record.
    waitFor(() -> seed.guild.ownerId == seed.bob.id);
    // The dialog closes after the transfer.
    waitFor(() -> !dialog.isShowing());
  }

  private void logIn(String email, String mfaSecret, long guildId) {
    // The login reply holds either a token or, when two-factor applies, a ticket for the next
    // step.
    ModelUser.Token login = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin(email, Seed.PASSWORD)).toBlocking().first();
    String token = mfaSecret == null ? login.getToken()
        : RestAPI.getApi().postMFACode(new RestAPIParams.MFALogin(login.getTicket(), Totp.code(mfaSecret, System.currentTimeMillis()))).toBlocking().first().getToken();
    StoreStream.getAuthSession().setAuthToken(token);
    // Waiting for the guild in the store means that screens opened next find it already loaded.
    first(StoreStream.getGuilds().get(guildId), guild -> guild != null);
  }

  private static AppActivity open(ScreenAux.ScreenType type, long guildId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name())
        .putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    // Unlike logIn, this waits for nothing; callers have already waited for the guild.
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

}
