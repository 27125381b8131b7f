package com.caldavio.widgets.channels.list;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class WidgetChannelsListTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void logIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    TestSupport.logIn("alice@example.com", Seed.PASSWORD);
    // Blocks until the DM with bob is in the store, so both tests start with the login's channels
    // loaded.
    first(StoreStream.getChannels().get(seed.dm.id), channel -> channel != null);
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void withNoGuildTheDirectMessagesShowAndAClickSelectsOne() throws Exception {
    // 0 means no guild is selected, which puts the list in direct-message mode.
    StoreStream.getGuildSelected().set(0L);
    AppActivity activity = showList();
    TextView header = (TextView) activity.findViewById(R.id.channels_list_header);
    waitFor(() -> "Direct Messages".equals(header.getText().toString()) && find(activity, seed.bob.username) != null);
    // A "Friends" entry is listed alongside the DMs.
    assertNotNull(find(activity, "Friends"));

    ((View) find(activity, seed.bob.username).getParent()).performClick();
    waitFor(() -> selectedChannelId() == seed.dm.id);
  }

  @Test
  public void theSelectedGuildsChannelsShowAndTheHeaderOpensItsActions() throws Exception {
    // The guild asks its moderators for two-factor authentication, which the owner lacks.
    seed.guild.mfaLevel = 1;
    // The level is set on the seed directly and then sent through an empty update request.
    server.state().updateGuild(seed.alice.id, seed.guild.id, new com.google.gson.JsonObject());
    StoreStream.getGuildSelected().set(seed.guild.id);
    AppActivity activity = showList();
    TextView header = (TextView) activity.findViewById(R.id.channels_list_header);
    waitFor(() -> "Test Guild".equals(header.getText().toString()) && find(activity, "#random") != null);
    waitFor(() -> activity.findViewById(R.id.channels_list_item_mfa_text) != null);
    TextView mfaText = (TextView) activity.findViewById(R.id.channels_list_item_mfa_text);
    assertTrue(mfaText.getText().toString().endsWith("Turn it on in your account settings."));
    // The notice carries two spans over its text.
    assertEquals(2, ((android.text.Spanned) mfaText.getText()).getSpans(0, mfaText.length(), Object.class).length);
    ((View) mfaText.getParent()).performClick();
    assertEquals(ScreenAux.ScreenType.SETTINGS_ACCOUNT, ScreenAux.getScreenType(shadowOf(activity).getNextStartedActivity()));
    assertNotNull(find(activity, "#general"));
    assertNotNull(find(activity, seed.voice.name));

    // A user in a voice channel opens the per-user sheet for that channel.
    server.state().setVoiceState(seed.bob.id, seed.guild.id, seed.voice.id, false, false, "bob-session");
    waitFor(() -> find(activity, seed.bob.username) != null);
    ((View) find(activity, seed.bob.username).getParent()).performClick();
    waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WidgetUserSettings") != null);

    ((View) find(activity, "#random").getParent()).performClick();
    // The check compares the selected channel's name, because this test does not keep the random
    // channel's id.
    waitFor(() -> selectedChannelId() != 0 && "random".equals(StoreStream.getChannels().getChannel(selectedChannelId()).getName()));

    header.performClick();
    // Running the looper commits the sheet's fragment transaction before the tag lookup.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment actions = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(WidgetChannelsListActions.class.getName());
    View sheet = actions.getDialog().findViewById(R.id.channels_list_actions_title);
    // The sheet loads its title asynchronously from the guild.
    waitFor(() -> "Test Guild".equals(((TextView) sheet).getText().toString()));
    actions.getDialog().findViewById(R.id.channels_list_actions_search).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.SEARCH, ScreenAux.getScreenType(next));
  }

  private static long selectedChannelId() {
    // Blocks for the current value of the selected-channel stream.
    return StoreStream.getChannelsSelected().getId().toBlocking().first();
  }

  private static AppActivity showList() {
    return TestSupport.host(new WidgetChannelsList());
  }

  private static View find(AppActivity activity, String text) {
    return findText(activity.findViewById(R.id.channels_list), text);
  }
}
