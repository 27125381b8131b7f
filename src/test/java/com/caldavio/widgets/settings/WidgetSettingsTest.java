package com.caldavio.widgets.settings;

import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.widget.TextView;

import com.caldavio.models.domain.ModelUserSettings;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.utilities.voice.VoiceEngineDiscord;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {

  private StandInServer server;
  private Seed seed;
  /**
   * The token is kept so the log-out test can ask the server whether it still maps to a user.
   */
  private String token;

  @Before
  public void logIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    Application application = RuntimeEnvironment.getApplication();
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
    token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
    StoreStream.getAuthSession().setAuthToken(token);
    // Blocks on the current user with a 10-second timeout, so a stream that never emits fails
    // setup instead of hanging it.
    StoreStream.getUsers().getMe(false).timeout(10, TimeUnit.SECONDS).toBlocking().first();
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void hubShowsTheUserAndItsEntriesAndLogOutEndsTheSession() throws Exception {
    AppActivity activity = open(ScreenAux.ScreenType.SETTINGS);
    // The discriminator is zero-padded to four digits, so a discriminator of 7 gives "0007" after
    // the "#".
    String name = seed.alice.username + "#" + String.format("%04d", seed.alice.discriminator);
    // The title is a custom view group whose TextView children hold the name, and texts collects
    // them.
    waitFor(() -> texts(activity.getCustomViewTitle()).contains(name));
    assertEquals("3.9.7 (396)", ((TextView) activity.findViewById(R.id.settings_version)).getText().toString());

    activity.findViewById(R.id.settings_behavior).performClick();
    // The row starts the behaviour screen. Only the intent's screen type is checked; the screen
    // itself is not built.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.SETTINGS_BEHAVIOR, ScreenAux.getScreenType(next));

    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings_log_out));
    // Logging out must both end the token on the server and clear it in the store. The two are
    // awaited separately, so neither check depends on the other finishing first.
    waitFor(() -> server.state().userForToken(token) == null);
    waitFor(() -> StoreStream.getAuthSession().token == null);
  }

  @Test
  public void behaviorTogglesAreSavedAndReadBack() throws Exception {
    AppActivity activity = open(ScreenAux.ScreenType.SETTINGS_BEHAVIOR);
    // The toggle's enabled flag is its on state: off before the row is clicked and on after.
    assertFalse(activity.findViewById(R.id.settings_behavior_shift_send_toggle).isEnabled());
    activity.findViewById(R.id.settings_behavior_shift_send).performClick();
    assertTrue(activity.findViewById(R.id.settings_behavior_shift_send_toggle).isEnabled());

    // A new screen that reads the toggle as on shows that the choice was stored, not just drawn.
    AppActivity again = open(ScreenAux.ScreenType.SETTINGS_BEHAVIOR);
    assertTrue(again.findViewById(R.id.settings_behavior_shift_send_toggle).isEnabled());
    assertFalse(again.findViewById(R.id.settings_behavior_back_button_toggle).isEnabled());

    // With the back button on, back on the main screen opens the channel list.
    again.findViewById(R.id.settings_behavior_back_button).performClick();
    AppActivity main = open(ScreenAux.ScreenType.MAIN);
    DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawer);
    main.onBackPressed();
    // computeScroll is called on each poll to step the drawer's opening animation, so that
    // isDrawerOpen can become true.
    waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });
    // The back press opened the drawer instead of closing the main screen.
    assertFalse(main.isFinishing());
    // Clicking the row again turns the setting back off.
    again.findViewById(R.id.settings_behavior_back_button).performClick();
  }

  @Test
  public void appearanceThemeAndSyncAreSavedAndReadBack() throws Exception {
    AppActivity activity = open(ScreenAux.ScreenType.SETTINGS_APPEARANCE);
    // The screen starts on a theme that does not resolve as light.
    assertFalse(isLightTheme(activity));
    // The appearance section becomes enabled once the screen has loaded.
    waitFor(() -> activity.findViewById(R.id.settings_appearance).isEnabled());
    // The sync row is clicked before theme 1 is chosen.
    activity.findViewById(R.id.settings_appearance_sync).performClick();
    activity.findViewById(R.id.settings_appearance_theme_1).performClick();

    // After reopening, theme 1 shows as selected, the sync and appearance flags are off, and the
    // activity resolves a light theme.
    AppActivity again = open(ScreenAux.ScreenType.SETTINGS_APPEARANCE);
    waitFor(() -> again.findViewById(R.id.settings_appearance_theme_1_radio).isEnabled());
    assertFalse(again.findViewById(R.id.settings_appearance).isEnabled());
    assertFalse(again.findViewById(R.id.settings_appearance_sync_toggle).isEnabled());
    assertTrue(isLightTheme(again));
    again.findViewById(R.id.settings_appearance_theme_2).performClick();
  }

  private static boolean isLightTheme(AppActivity activity) {
    TypedValue value = new TypedValue();
    // Resolving with references followed leaves the boolean in data, where any non-zero value
    // means true.
    activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
    return value.data != 0;
  }

  @Test
  public void privacyChoicesAreSavedOnTheServer() throws Exception {
    AppActivity activity = open(ScreenAux.ScreenType.SETTINGS_PRIVACY);
    // Level 1 showing as checked means the server's settings have loaded before anything is
    // changed.
    waitFor(() -> ((CheckedSetting) activity.findViewById(R.id.explicit_content_radio_1)).isChecked());
    activity.findViewById(R.id.explicit_content_radio_2).performClick();
    waitFor(() -> ((CheckedSetting) activity.findViewById(R.id.explicit_content_radio_2)).isChecked());

    activity.findViewById(R.id.default_guilds_restricted_view).performClick();
    // Answering yes here also puts the seeded guild on the restricted list, as the asserts below
    // check.
    ShadowDialog.getLatestDialog().findViewById(R.id.settings_privacy_defaults_existing_yes).performClick();
    waitFor(() -> !((CheckedSetting) activity.findViewById(R.id.default_guilds_restricted_view)).isChecked());

    // An update with both values null is used to read back the settings as the server now holds
    // them.
    ModelUserSettings saved = RestAPI.getApi().updateUserSettings(RestAPIParams.UserSettings.createWithRestrictedGuilds(null, null)).toBlocking().first();
    assertEquals(Integer.valueOf(2), saved.getExplicitContentFilter());
    assertEquals(Boolean.TRUE, saved.getDefaultGuildsRestricted());
    assertEquals(java.util.Collections.singletonList(seed.guild.id), saved.getRestrictedGuilds());
  }

  @Test
  public void voiceInputModeRowsSetTheirOwnMode() throws Exception {
    AppActivity activity = open(ScreenAux.ScreenType.SETTINGS_VOICE);
    activity.findViewById(R.id.settings_voice_input_push_to_talk).performClick();
    // A mode row is enabled when it is the chosen mode, and the store's input mode must match it.
    waitFor(() -> activity.findViewById(R.id.settings_voice_input_push_to_talk).isEnabled());
    assertEquals(VoiceEngineDiscord.InputMode.PUSH_TO_TALK, VoiceEngineStore.getInputMode());
    // Choosing one mode turns the other row off.
    assertFalse(activity.findViewById(R.id.settings_voice_input_voice_activity).isEnabled());

    activity.findViewById(R.id.settings_voice_input_voice_activity).performClick();
    waitFor(() -> activity.findViewById(R.id.settings_voice_input_voice_activity).isEnabled());
    assertEquals(VoiceEngineDiscord.InputMode.VOICE_ACTIVITY, VoiceEngineStore.getInputMode());
  }

  private static AppActivity open(ScreenAux.ScreenType type) {
    // Settings screens are opened with the screen type only; no guild id is passed.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name());
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  private static java.util.List<String> texts(android.view.ViewGroup group) {
    java.util.List<String> texts = new java.util.ArrayList<>();
    // Only direct children are read, so TextViews nested deeper are not collected.
    for (int i = 0; i < group.getChildCount(); i++) {
      if (group.getChildAt(i) instanceof TextView) {
        texts.add(((TextView) group.getChildAt(i)).getText().toString());
      }
    }
    return texts;
  }

}
