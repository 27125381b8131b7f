package com.caldavio.widgets.channels.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Func0;

@RunWith(RobolectricTestRunner.class)
public class WidgetChannelsListTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void logIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    Application application = RuntimeEnvironment.getApplication();
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
    String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
    StoreStream.getAuthSession().setAuthToken(token);
    StoreStream.getChannels().get(seed.dm.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void withNoGuildTheDirectMessagesShowAndAClickSelectsOne() throws Exception {
    StoreStream.getGuildSelected().set(0L);
    AppActivity activity = showList();
    TextView header = (TextView) activity.findViewById(R.id.channels_list_header);
    await(() -> "Direct Messages".equals(header.getText().toString()) && find(activity, seed.bob.username) != null);
    assertNotNull(find(activity, "Friends"));

    ((View) find(activity, seed.bob.username).getParent()).performClick();
    await(() -> selectedChannelId() == seed.dm.id);
  }

  @Test
  public void theSelectedGuildsChannelsShowAndTheHeaderOpensItsActions() throws Exception {
    StoreStream.getGuildSelected().set(seed.guild.id);
    AppActivity activity = showList();
    TextView header = (TextView) activity.findViewById(R.id.channels_list_header);
    await(() -> "Test Guild".equals(header.getText().toString()) && find(activity, "#random") != null);
    assertNotNull(find(activity, "#general"));
    assertNotNull(find(activity, seed.voice.name));

    ((View) find(activity, "#random").getParent()).performClick();
    await(() -> selectedChannelId() != 0 && "random".equals(StoreStream.getChannels().getChannel(selectedChannelId()).getName()));

    header.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment actions = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(WidgetChannelsListActions.class.getName());
    View sheet = actions.getDialog().findViewById(R.id.channels_list_actions_title);
    await(() -> "Test Guild".equals(((TextView) sheet).getText().toString()));
    actions.getDialog().findViewById(R.id.channels_list_actions_search).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.SEARCH, ScreenAux.getScreenType(next));
  }

  private static long selectedChannelId() {
    return StoreStream.getChannelsSelected().getId().toBlocking().first();
  }

  private static AppActivity showList() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.DEBUGGING.name())).setup().get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WidgetChannelsList()).commitNow();
    return activity;
  }

  private static View find(AppActivity activity, String text) {
    return find(activity.findViewById(R.id.channels_list), text);
  }

  private static View find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static void await(Func0<Boolean> condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.call());
  }
}
