package com.caldavio.widgets.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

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
 * The server settings menu and the overview screen it opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetServerSettingsMenuTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void start() throws Exception {
    server = StandInServer.start().pointAppHere();
    // No login here, since each test logs in as the user it needs.
    seed = Seed.populate(server.state());
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void menuShowsTheOwnersOptionsAndClosesForAMemberWithoutRights() throws Exception {
    logIn("alice@example.com");
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS);
    TextView title = (TextView) activity.findViewById(R.id.server_settings_title);
    waitFor(() -> "Test Guild".equals(title.getText().toString()));
    // Alice owns the guild, so her owner-only options are shown.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.server_settings_overview).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.server_settings_security).getVisibility());
    // No vanity URL feature on this guild.
    assertEquals(View.GONE, activity.findViewById(R.id.server_settings_vanity_url).getVisibility());

    // Each shown option opens its screen.
    int[] options = {R.id.server_settings_overview, R.id.server_settings_moderation, R.id.server_settings_channels,
        R.id.server_settings_security, R.id.server_settings_integrations, R.id.server_settings_members,
        R.id.server_settings_roles, R.id.server_settings_instant_invites, R.id.server_settings_bans};
    // The options and screens arrays are parallel: the option at index i must open the screen type
    // at the same index.
    ScreenAux.ScreenType[] screens = {ScreenAux.ScreenType.SERVER_SETTINGS_OVERVIEW, ScreenAux.ScreenType.SERVER_SETTINGS_MODERATION,
        ScreenAux.ScreenType.SERVER_SETTINGS_CHANNELS, ScreenAux.ScreenType.SERVER_SETTINGS_SECURITY, ScreenAux.ScreenType.SERVER_SETTINGS_INTEGRATIONS,
        ScreenAux.ScreenType.SERVER_SETTINGS_MEMBERS, ScreenAux.ScreenType.SERVER_SETTINGS_ROLES, ScreenAux.ScreenType.SERVER_SETTINGS_INSTANT_INVITES,
        ScreenAux.ScreenType.SERVER_SETTINGS_BANS};
    for (int i = 0; i < options.length; i++) {
      activity.findViewById(options[i]).performClick();
      // Each click must queue the intent read here, one per option in order.
      assertEquals(screens[i], ScreenAux.getScreenType(shadowOf(activity).getNextStartedActivity()));
    }

    // Logging in as carol replaces alice's session; her settings screen must finish without any
    // action from the test.
    logIn("carol@example.com");
    AppActivity carols = open(ScreenAux.ScreenType.SERVER_SETTINGS);
    waitFor(carols::isFinishing);
  }

  @Test
  public void overviewNameIconRegionAfkAndNotificationsAreSaved() throws Exception {
    logIn("alice@example.com");
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_OVERVIEW);
    EditText name = (EditText) activity.findViewById(R.id.server_settings_overview_name);
    waitFor(() -> "Test Guild".equals(name.getText().toString()));

    // Typed into the focused field.
    name.requestFocus();
    name.setText("Renamed Guild");
    activity.findViewById(R.id.server_settings_overview_region_wrap).performClick();
    RecyclerView regions = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_overview_region_list);
    // Four region rows are expected; the first, Brazil, is picked, and the label must update
    // before any save.
    waitFor(() -> regions.getChildCount() == 4);
    regions.getChildAt(0).performClick();
    assertEquals("Brazil", ((TextView) activity.findViewById(R.id.server_settings_overview_region)).getText().toString());
    activity.findViewById(R.id.server_settings_overview_afk_timeout_wrap).performClick();
    // The 15-minute choice, saved below as 900 seconds (15 × 60).
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_overview_afk_timeout_15).performClick();
    // The icon: an image picked through the system chooser, then cropped to where the cropper is told.
    File picked = new File(activity.getCacheDir(), "picked.png");
    // The picked file holds 1, 2, 3 and the crop output will hold 4, 5, 6, so the saved icon shows
    // which file was uploaded.
    Files.write(picked.toPath(), new byte[] {1, 2, 3});
    activity.findViewById(R.id.server_settings_overview_icon).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Returning the picked file as the chooser's result must make the screen start the cropper
    // next.
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    Intent crop = shadowOf(activity).getNextStartedActivity();
    // The cropper's output goes to the URI passed as EXTRA_OUTPUT; the test writes there itself,
    // then returns OK with no data.
    Files.write(new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()).toPath(), new byte[] {4, 5, 6});
    shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    // AFK channel: picked from the guild's voice channels.
    activity.findViewById(R.id.server_settings_overview_afk_channel_wrap).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.channel_selector_list) != null);
    RecyclerView voiceChannels = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.channel_selector_list);
    // Two rows are expected in the AFK channel picker, and the second must be the seeded voice
    // channel.
    waitFor(() -> voiceChannels.getChildCount() == 2);
    voiceChannels.getChildAt(1).performClick();
    assertEquals(seed.voice.name, ((TextView) activity.findViewById(R.id.server_settings_overview_afk_channel)).getText().toString());
    // Default notifications: only mentions.
    activity.findViewById(R.id.server_settings_overview_notification_wrap_2).performClick();
    // Clicking the second notification row must enable the mentions radio.
    assertTrue(activity.findViewById(R.id.server_settings_overview_notification_radio_mentions).isEnabled());

    View save = activity.findViewById(R.id.server_settings_overview_save);
    // After the edits, the save button must be visible.
    assertEquals(View.VISIBLE, save.getVisibility());
    save.performClick();
    // seed.guild reflects what the server stored, so polling its name waits for the save to land.
    waitFor(() -> "Renamed Guild".equals(seed.guild.name));
    // The label reads Brazil, but the stored region is lowercase.
    assertEquals("brazil", seed.guild.region);
    assertEquals(900, seed.guild.afkTimeout);
    // Mentions-only is stored as 1.
    assertEquals(1, seed.guild.defaultMessageNotifications);
    // The icon is a JPEG data URI expected to carry the crop output's bytes, not the picked
    // file's.
    assertEquals("data:image/jpeg;base64,BAUG", seed.guild.icon);
    assertEquals(Long.valueOf(seed.voice.id), seed.guild.afkChannelId);
    // A toast must confirm the save.
    waitFor(() -> activity.getString(R.string.server_settings_updated).equals(ShadowToast.getTextOfLatestToast()));

    // Saved again from a new screen without touching the icon, the icon stays.
    AppActivity again = open(ScreenAux.ScreenType.SERVER_SETTINGS_OVERVIEW);
    EditText againName = (EditText) again.findViewById(R.id.server_settings_overview_name);
    waitFor(() -> "Renamed Guild".equals(againName.getText().toString()));
    againName.requestFocus();
    againName.setText("Test Guild");
    // Only the name changed here, so the save must leave the stored icon in place.
    again.findViewById(R.id.server_settings_overview_save).performClick();
    waitFor(() -> "Test Guild".equals(seed.guild.name));
    assertEquals("data:image/jpeg;base64,BAUG", seed.guild.icon);

    // The icon removed, and saved.
    activity.findViewById(R.id.server_settings_overview_icon_remove).performClick();
    // This is the first screen's remove button and save button, so clearing the icon there must
    // reach the server as null.
    save.performClick();
    waitFor(() -> seed.guild.icon == null);
  }

  @Test
  public void ownerDeletesTheGuild() throws Exception {
    logIn("alice@example.com");
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_OVERVIEW);
    EditText name = (EditText) activity.findViewById(R.id.server_settings_overview_name);
    waitFor(() -> "Test Guild".equals(name.getText().toString()));

    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_server_settings_overview_delete));
    // For this owner the MFA field stays hidden, so confirming alone deletes the guild.
    assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_delete_server_mfa_wrap).getVisibility());
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_delete_server_confirm).performClick();
    waitFor(activity::isFinishing);
    // The guild store must hold no guilds afterwards.
    assertTrue(StoreStream.getGuilds().get().toBlocking().first().isEmpty());
  }

  @Test
  public void channelsAreListedAndATextChannelOpensItsSettings() throws Exception {
    logIn("alice@example.com");
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_CHANNELS);
    RecyclerView channels = (RecyclerView) activity.findViewById(R.id.widget_server_settings_text_channels_recycler);
    // Waits for the three text channel rows.
    waitFor(() -> channels.getChildCount() == 3);
    View general = null;
    for (int i = 0; i < channels.getChildCount(); i++) {
      // Rows are TextViews matched by containing "general"; if several match, the last one is
      // kept.
      if (((TextView) channels.getChildAt(i)).getText().toString().contains("general")) {
        general = channels.getChildAt(i);
      }
    }
    general.performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.TEXT_CHANNEL_SETTINGS, ScreenAux.getScreenType(next));

    // Dragging random above general saves the new order (the drag helper is the list's decoration).
    Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
    // The list's first item decoration is taken as the ItemTouchHelper, and its private callback
    // is read by reflection to drive a drag by hand.
    decorations.setAccessible(true);
    Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
    callback.setAccessible(true);
    ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(((List<?>) decorations.get(channels)).get(0));
    RecyclerView.ViewHolder random = channels.findViewHolderForAdapterPosition(1);
    // Moves the row at adapter position 1 onto position 0, as a drag would.
    drag.onMove(channels, random, channels.findViewHolderForAdapterPosition(0));
    // clearView ends the drag, and the new order must then be saved.
    drag.clearView(channels, random);
    // General must end at position 1 on the server.
    waitFor(() -> seed.general.position == 1);
    waitFor(() -> activity.getString(R.string.channel_order_updated).equals(ShadowToast.getTextOfLatestToast()));

    // The create button offers a text or a voice channel.
    activity.findViewById(R.id.widget_server_settings_create_channel).performClick();
    // Choosing voice in the create dialog must start the channel creation screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_create_channel_type_voice).performClick();
    next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.CREATE_CHANNEL, ScreenAux.getScreenType(next));
  }

  private void logIn(String email) {
    TestSupport.logIn(email, Seed.PASSWORD);
    // Waits for the guild to reach the store for this user before any screen opens.
    first(StoreStream.getGuilds().get(seed.guild.id), guild -> guild != null);
  }

  private AppActivity open(ScreenAux.ScreenType type) {
    // Screens are picked by type name, each for the seeded guild's id.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name())
        .putExtra("INTENT_EXTRA_GUILD_ID", seed.guild.id);
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }
}
