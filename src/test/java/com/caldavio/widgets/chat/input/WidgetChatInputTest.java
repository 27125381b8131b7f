package com.caldavio.widgets.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;
import com.google.gson.JsonObject;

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
public class WidgetChatInputTest {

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
    StoreStream.getAuthSession().setAuthToken(null);
    String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
    StoreStream.getAuthSession().setAuthToken(token);
    ModelChannel general = StoreStream.getChannels().get(seed.general.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();
    StoreStream.getChannelsSelected().select(general);
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void typesSendsAndEditsOwnMessage() throws Exception {
    WidgetChatInput input = open();
    await(() -> input.chatInputEditText.getHint() != null && input.chatInputEditText.getHint().toString().equals("Message #general"));

    input.chatInputEditText.setText("hello there");
    await(() -> Long.valueOf(seed.alice.id).equals(server.state().lastTyping.get(seed.general.id)));
    input.chatInputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    await(() -> "hello there".equals(newest().get("content").getAsString()));
    assertEquals("", input.chatInputEditText.getText().toString());

    long sentId = newest().get("id").getAsLong();
    ModelMessage sent = StoreStream.getMessages().get(seed.general.id).concatMap(rx.Observable::from).filter(message -> message.getId() == sentId)
        .timeout(10, TimeUnit.SECONDS).toBlocking().first();
    StoreStream.getMessages().setEditing(new ModelMessage.Editing(sent, sent.getContent()));
    await(() -> "hello there".equals(input.chatInputEditText.getText().toString()));
    assertEquals(android.view.View.VISIBLE, input.chatInputEdit.getVisibility());

    input.chatInputEditText.setText("hello again");
    input.chatInputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    await(() -> "hello again".equals(newest().get("content").getAsString()));
    assertEquals(sentId, newest().get("id").getAsLong());
  }

  private JsonObject newest() {
    return server.state().history(seed.alice.id, seed.general.id, 1, null, null).get(0).getAsJsonObject();
  }

  /** The chat input as the main screen hosts it, under the id widget_chat_input. */
  private static WidgetChatInput open() throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.MAIN.name());
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    FrameLayout host = new FrameLayout(activity);
    host.setId(R.id.widget_chat_input);
    ((FrameLayout) activity.findViewById(android.R.id.content)).addView(host);
    WidgetChatInput input = new WidgetChatInput();
    activity.getSupportFragmentManager().beginTransaction().add(R.id.widget_chat_input, input).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    return input;
  }

  static void await(Func0<Boolean> condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.call());
  }
}
