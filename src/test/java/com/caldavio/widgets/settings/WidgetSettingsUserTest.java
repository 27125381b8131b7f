package com.caldavio.widgets.settings;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.waitFor;
import static com.caldavio.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.NotificationStore;
import com.caldavio.stores.PushSettings;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.fcm.NotificationClient;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.Arrays;
import java.util.Locale;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screens of the account, the language, notifications and text and images, each
 * opened from the settings hub.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsUserTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void logIn() throws Exception {
    // Seed.populate writes into this server's state, so the server has to exist first, and the
    // log-in below uses the password the seed created.
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    TestSupport.logIn("alice@example.com", Seed.PASSWORD);
    // Blocks until the current-user store yields a non-null user, so that screens built later find
    // the signed-in user instead of an empty store.
    first(StoreStream.getUsers().getMe(false), me -> me != null);
  }

  @After
  public void stop() throws Exception {
    // Signing out before closing the server leaves the shared session empty for the next test,
    // which signs in again in its own setup.
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void accountShowsTheUserAndOpensWhatChangesEachPart() throws Exception {
    AppActivity account = fromHub(R.id.settings_account, ScreenAux.ScreenType.SETTINGS_ACCOUNT);
    // The tag is bound from the store after the screen is built, so the test polls for it instead
    // of reading it straight away.
    waitFor(() -> "alice#0001".equals(text(account, R.id.settings_account_tag)));
    assertEquals("alice@example.com", text(account, R.id.settings_account_email_text));
    click(account, R.id.settings_account_tag);
    ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
    // Clicking the tag puts it on the clipboard, and the test reads it back from item 0 of the
    // primary clip.
    assertEquals("alice#0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    // The email is verified, so it is changed rather than verified.
    click(account, R.id.settings_account_email);
    // getNextStartedActivity takes the newest started intent off the shadow's queue, so each
    // click's intent has to be read right after that click.
    assertEquals(ScreenAux.ScreenType.USER_EMAIL_UPDATE, ScreenAux.getScreenType(shadowOf(account).getNextStartedActivity()));
    click(account, R.id.settings_account_phone);
    Intent phone = shadowOf(account).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.USER_PHONE_ADD, ScreenAux.getScreenType(phone));
    // The default is true, so this assertion also fails when the extra is missing; it passes only
    // if the extra was put and set to false.
    assertFalse(phone.getBooleanExtra("INTENT_IS_REQUIRED", true));
  }

  @Test
  public void changePasswordNeedsTheCurrentOneAndTheNewOneSignsIn() throws Exception {
    AppActivity account = fromHub(R.id.settings_account, ScreenAux.ScreenType.SETTINGS_ACCOUNT);
    click(account, R.id.settings_account_password);
    // The dialog is looked up by a fragment tag equal to its class name, and its view is reused
    // for both submits below.
    DialogFragment dialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag(WidgetSettingsAccountChangePassword.class.getName());
    View view = dialog.getView();
    ((EditText) view.findViewById(R.id.change_password_current)).setText("not-my-password");
    ((EditText) view.findViewById(R.id.change_password_new)).setText("password2");
    // Runs the main-thread work posted by the text changes before submit is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    view.findViewById(R.id.change_password_submit).performClick();
    // A wrong current password shows only a toast and leaves the dialog open, which is why the
    // same view is still usable for the second try.
    waitFor(() -> "Password does not match.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

    ((EditText) view.findViewById(R.id.change_password_current)).setText(Seed.PASSWORD);
    view.findViewById(R.id.change_password_submit).performClick();
    waitFor(() -> account.getString(R.string.settings_account_password_changed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // After a successful change the dialog is gone from the fragment manager.
    assertNull(account.getSupportFragmentManager().findFragmentByTag(WidgetSettingsAccountChangePassword.class.getName()));
    // A fresh log-in with the new password that returns a token shows the server itself changed
    // the password, not only the screen.
    assertNotNull(RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", "password2")).toBlocking().first().getToken());
  }

  @Test
  public void languageShowsTheCurrentOneAndTheSheetChoosesAnother() throws Exception {
    AppActivity language = fromHub(R.id.settings_language, ScreenAux.ScreenType.SETTINGS_LANGUAGE);
    assertEquals("English, US", text(language, R.id.settings_language_current_name));

    click(language, R.id.settings_language_current);
    DialogFragment sheet = (DialogFragment) language.getSupportFragmentManager().findFragmentByTag(WidgetSettingsLanguageSelect.class.getName());
    RecyclerView list = (RecyclerView) sheet.getDialog().findViewById(R.id.settings_language_select_list);
    // The RecyclerView binds rows only when laid out, so it is measured and laid out by hand, 1000
    // wide and at most 4000 tall; without this, findViewHolderForAdapterPosition returns null.
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1000, 4000);
    // Position 1 of the adapter is the German row, as the next assertion checks through its
    // localized name.
    View german = list.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("Deutsch", ((TextView) german.findViewById(R.id.settings_language_select_item_name_localized)).getText().toString());
    german.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The store's locale is read after idling, because the click's work is posted to the main
    // thread.
    assertEquals("de", StoreStream.getUserSettings().getLocale());

    AppActivity again = open(ScreenAux.ScreenType.SETTINGS_LANGUAGE);
    assertEquals("German", text(again, R.id.settings_language_current_name));
    assertEquals("Deutsch", text(again, R.id.settings_language_current_name_localized));
    // The new instance is built under the chosen locale, so its configuration's first locale is
    // German.
    assertEquals(Locale.GERMAN, again.getResources().getConfiguration().getLocales().get(0));
    // Setting the locale to null puts back the default so later tests render English text again.
    StoreStream.getUserSettings().setLocale(again, null);
  }

  @Test
  public void textAndImagesTogglesAreKeptAndBackRestartsTheApp() throws Exception {
    AppActivity media = fromHub(R.id.settings_text_images, ScreenAux.ScreenType.SETTINGS_TEXT_IMAGES);
    assertTrue(media.findViewById(R.id.user_settings_embeds_toggle).isEnabled());
    click(media, R.id.settings_text_images_embeds);
    // The toggle's enabled state follows the embeds setting, so one click on the row turns it off.
    assertFalse(media.findViewById(R.id.user_settings_embeds_toggle).isEnabled());

    media.onBackPressed();
    Intent restart = shadowOf(media).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(restart));
    // Back starts the main screen with FLAG_ACTIVITY_CLEAR_TASK; this intent is kept and built
    // below as the restarted app.
    assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

    AppActivity again = open(ScreenAux.ScreenType.SETTINGS_TEXT_IMAGES);
    assertFalse(again.findViewById(R.id.user_settings_embeds_toggle).isEnabled());
    // A fresh instance shows embeds still off while links, untouched, stay on.
    assertTrue(again.findViewById(R.id.user_settings_links_toggle).isEnabled());

    // The restarted main screen shows a message with a link but not the link's embed.
    server.state().sendMessage(seed.bob.id, seed.general.id, "See https://example.com/notes", null);
    // The channel must be in the store before it is selected, otherwise the selection refers to an
    // unknown channel.
    first(StoreStream.getChannels().get(), channels -> channels.containsKey(seed.general.id));
    StoreStream.getChannelsSelected().selectIds(seed.guild.id, seed.general.id, 0);
    View list = Robolectric.buildActivity(AppActivity.class, restart).setup().get().findViewById(R.id.chat_list_items);
    waitForText(list, "See https://example.com/notes");
    // The message text holding the link is shown, but no separate view shows the link by itself,
    // which is what an embed would add.
    assertNull(findText(list, "https://example.com/notes"));
    StoreStream.getUserSettings().setEmbedsEnabled(again, true);
    // Embeds are turned back on and the selection cleared with ids 0 so later tests start from
    // defaults.
    StoreStream.getChannelsSelected().selectIds(0L, 0L, 0);
  }

  @Test
  public void notificationsOffHidesTheirOptionsAndIsKept() throws Exception {
    // Signed in, the push client's token is the session's and the client shows notifications.
    String token = NotificationClient.getToken().toBlocking().first();
    // Both the push token and all seven settings entries arrive asynchronously after sign-in, so
    // the test waits for both before it asserts.
    waitFor(() -> token.equals(NotificationStore.getPushToken()) && Arrays.asList(true, true, true, true, true, true, true).equals(NotificationClient.getSettings()));
    assertEquals(Arrays.asList(true, true, true, true, true, true, true), NotificationClient.getSettings());

    AppActivity notifications = fromHub(R.id.settings_notifications, ScreenAux.ScreenType.SETTINGS_NOTIFICATIONS);
    click(notifications, R.id.settings_notifications_vibrate);
    click(notifications, R.id.settings_notifications_enabled);
    // Turning notifications off hides the wrapper that holds the remaining options.
    assertEquals(View.GONE, notifications.findViewById(R.id.settings_wrap).getVisibility());
    assertFalse(PushSettings.observeEnabled().toBlocking().first());
    // Exactly two of the seven entries become false, those changed by the vibrate and enabled
    // clicks; the other five stay true.
    assertEquals(Arrays.asList(false, true, true, false, true, true, true), NotificationClient.getSettings());
    // Turning notifications off also leaves the store with no push token.
    assertNull(NotificationStore.getPushToken());

    AppActivity again = open(ScreenAux.ScreenType.SETTINGS_NOTIFICATIONS);
    // Idles so the new screen binds the stored values before its toggles are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(again.findViewById(R.id.enabled_toggle).isEnabled());
    assertFalse(again.findViewById(R.id.vibrate_toggle).isEnabled());
    // Blink was never clicked, so it stays on, which shows the screen reads each option
    // separately.
    assertTrue(again.findViewById(R.id.blink_toggle).isEnabled());
  }

  /**
   * Opens the settings hub, clicks the given entry, checks that the started intent is for the
   * expected screen type, then builds that screen and idles it so its first binding has run.
   */
  private static AppActivity fromHub(int entry, ScreenAux.ScreenType type) throws InterruptedException {
    AppActivity hub = open(ScreenAux.ScreenType.SETTINGS);
    click(hub, entry);
    Intent next = shadowOf(hub).getNextStartedActivity();
    // Fails with a clear message if the click started nothing, instead of with a null pointer in
    // getScreenType.
    assertNotNull(next);
    assertEquals(type, ScreenAux.getScreenType(next));
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Builds a screen without going through the hub; the extra holds the enum's name, which is what
   * getScreenType reads back.
   */
  private static AppActivity open(ScreenAux.ScreenType type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name());
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  /** Clicks as a user does: the bound click listeners take one click per frame, so the frame ends. */
  private static void click(AppActivity activity, int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }


  /**
   * Throws if the id is missing or is not a TextView, which makes a layout mistake fail the test
   * at once.
   */
  private static String text(AppActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
