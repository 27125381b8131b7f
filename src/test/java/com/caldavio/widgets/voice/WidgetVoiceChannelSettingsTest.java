/*
 * Tests the voice-channel settings screen, launched for the seeded voice channel. The screen fills
 * the name and bitrate fields from the store. It refuses a bitrate over its limit with a toast and
 * saves nothing, and it saves a valid edit. It deletes the channel only after a confirming dialog
 * and then finishes. The helper channel reads the store's current value for an id.
 */
package com.caldavio.widgets.voice;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetVoiceChannelSettingsTest {

  @Test
  public void editingSavesValidSettingsAndDeletingAsksFirst() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits until the channel is in the store, so the form opens with its values.
      first(StoreStream.getChannels().get(seed.voice.id), channel -> channel != null);

      // opened from the server settings' channel list
      WidgetVoiceChannelSettings.launch(seed.voice.id, application);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      EditText name = (EditText) activity.findViewById(R.id.voice_channel_settings_name);
      EditText bitrate = (EditText) activity.findViewById(R.id.voice_channel_settings_bitrate);
      // The field shows 64 for the seeded channel, and an entered 32 is saved as 32000, so the
      // field holds the stored bitrate divided by 1000.
      waitFor(() -> name.getText().toString().equals(seed.voice.name) && bitrate.getText().toString().equals("64"));

      // a bitrate over the limit is refused; a valid one is saved
      name.setText("Lounge");
      bitrate.setText("500");
      activity.findViewById(R.id.voice_channel_settings_save).performClick();
      // A toast is the only sign of the refusal; the store check below confirms that the new name
      // was not saved either.
      waitFor(() -> ShadowToast.getLatestToast() != null);
      assertEquals(seed.voice.name, channel(seed.voice.id).getName());
      bitrate.setText("32");
      activity.findViewById(R.id.voice_channel_settings_save).performClick();
      // Waits for the renamed channel, because the save only shows up once the store receives it.
      ModelChannel saved = first(StoreStream.getChannels().get(seed.voice.id), channel -> "Lounge".equals(channel.getName()));
      assertEquals(32000, saved.getBitrate());

      activity.findViewById(R.id.voice_channel_settings_delete).performClick();
      // Running the main looper lets the confirmation dialog be shown before it is looked up.
      shadowOf(Looper.getMainLooper()).idle();
      AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      waitFor(activity::isFinishing);
      // After the deletion, the store emits null for the channel's id.
      assertNull(channel(seed.voice.id));
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  private static ModelChannel channel(long id) {
    // Takes the store's first emission, blocking until there is one.
    return StoreStream.getChannels().get(id).toBlocking().first();
  }

}
