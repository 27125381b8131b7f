package com.caldavio.widgets.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.functions.Func0;

@RunWith(RobolectricTestRunner.class)
public class WidgetVoiceChannelSettingsTest {

  @Test
  public void editingSavesValidSettingsAndDeletingAsksFirst() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
      StoreStream.getAuthSession().setAuthToken(token);
      StoreStream.getChannels().get(seed.voice.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();

      // opened from the server settings' channel list
      WidgetVoiceChannelSettings.launch(seed.voice.id, application);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      EditText name = (EditText) activity.findViewById(R.id.voice_channel_settings_name);
      EditText bitrate = (EditText) activity.findViewById(R.id.voice_channel_settings_bitrate);
      await(() -> name.getText().toString().equals(seed.voice.name) && bitrate.getText().toString().equals("64"));

      // a bitrate over the limit is refused; a valid one is saved
      name.setText("Lounge");
      bitrate.setText("500");
      activity.findViewById(R.id.voice_channel_settings_save).performClick();
      await(() -> ShadowToast.getLatestToast() != null);
      assertEquals(seed.voice.name, channel(seed.voice.id).getName());
      bitrate.setText("32");
      activity.findViewById(R.id.voice_channel_settings_save).performClick();
      ModelChannel saved = StoreStream.getChannels().get(seed.voice.id).filter(channel -> "Lounge".equals(channel.getName())).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(32000, saved.getBitrate());

      activity.findViewById(R.id.voice_channel_settings_delete).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      await(activity::isFinishing);
      assertNull(channel(seed.voice.id));
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  private static ModelChannel channel(long id) {
    return StoreStream.getChannels().get(id).toBlocking().first();
  }

  private static void await(Func0<Boolean> condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.call());
  }
}
