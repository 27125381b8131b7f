/*
 * Exercises the invite creation screen against a StandInServer. alice logs in, general is opened
 * and selected, and the INSTANT_INVITE intent built from the application is run as an activity.
 * Each step reads the invite code from the shown link through code and asks the server, by
 * RestAPI, what it stored for that code: channel, max age and max uses. Later steps copy the
 * current code, move the invite to another channel through a dialog, share the link through a
 * chooser and close the screen.
 */
package com.caldavio.widgets.guilds.invite;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavio.models.domain.ModelInvite;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.rest.RestAPI;
import com.discorb.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuildInviteCreateTest {


  /**
   * Takes everything after the last slash of the link text, so a/b/abc gives abc; with no slash,
   * lastIndexOf gives -1 and the whole text is returned.
   */
  static String code(TextView link) {
    String text = link.getText().toString();
    return text.substring(text.lastIndexOf('/') + 1);
  }

  @Test
  public void anInviteToTheSelectedChannelIsMadeRemadeWithNewSettingsAndShared() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits until the channels store holds general, so opening it can find the channel.
      first(StoreStream.getChannels().get(), map -> map.containsKey(seed.general.id));
      StoreStream.getNavigation().openChannel(application, seed.general.id);
      // The selected channel must be non-null before the invite screen starts, since the invite is
      // made for it.
      StoreStream.getChannelsSelected().selectedChannel.filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();

      ScreenAux.start(application, ScreenAux.ScreenType.INSTANT_INVITE);
      Intent intent = null;
      // Drains every started intent and keeps the last one of type INSTANT_INVITE, skipping any
      // other screen the app started meanwhile.
      for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
        intent = ScreenAux.getScreenType(next) == ScreenAux.ScreenType.INSTANT_INVITE ? next : intent;
      }
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
      TextView link = (TextView) activity.findViewById(R.id.invite_create_link);

      // An invite for a day with no use limit is made at once.
      waitFor(() -> link.getText().toString().startsWith("https://"));
      // The server is asked for the shown code to confirm the channel and max age it stored.
      ModelInvite first = RestAPI.getApi().getInviteCode(code(link), false).toBlocking().first();
      assertEquals(seed.general.id, first.getChannel().getId());
      // 86400 seconds is one day, and the button for that value starts selected.
      assertEquals(86400, first.getMaxAge());
      assertTrue(activity.findViewById(R.id.invite_create_max_age_86400).isSelected());

      // Other settings make another invite.
      activity.findViewById(R.id.invite_create_max_age_1800).performClick();
      waitFor(() -> activity.findViewById(R.id.invite_create_max_age_1800).isSelected());
      // Two settings change in a row and each can make a new invite, so the wait requires both the
      // selected state and a server-side max uses of 1 for the shown code.
      activity.findViewById(R.id.invite_create_max_uses_1).performClick();
      // While a new invite is made the link shows no code, so the server is asked only once it does.
      waitFor(() -> link.getText().toString().startsWith("https://") && !code(link).equals(first.getCode())
          && activity.findViewById(R.id.invite_create_max_uses_1).isSelected() && RestAPI.getApi().getInviteCode(code(link), false).toBlocking().first().getMaxUses() == 1);
      ModelInvite second = RestAPI.getApi().getInviteCode(code(link), false).toBlocking().first();
      // 1800 seconds, half an hour, shows the earlier max-age click applies to this newer invite
      // too.
      assertEquals(1800, second.getMaxAge());

      // The current invite shows the same code, which a tap copies; its channel can be changed.
      TextView current = (TextView) activity.findViewById(R.id.invite_current_code);
      // The current-invite section follows the newest invite and shows only its code.
      waitFor(() -> current.getText().toString().equals(code(link)));
      current.performClick();
      // The copied clip's first item holds the bare code, not the whole link.
      assertEquals(code(link), ((ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
      activity.findViewById(R.id.invite_current_channel).performClick();
      ListView channels = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
      int random = 0;
      // Finds the index of the dialog row whose adapter item is the string #random.
      while (!"#random".equals(channels.getAdapter().getItem(random))) {
        random++;
      }
      // performItemClick is given the same index as position and as id.
      channels.performItemClick(channels.getChildAt(random), random, random);
      waitFor(() -> "#random".contentEquals(((TextView) activity.findViewById(R.id.invite_current_channel)).getText()));
      // Moving the invite to #random keeps its code, and the server now reports the random channel
      // for it.
      assertEquals(code(link), current.getText().toString());
      assertEquals("random", RestAPI.getApi().getInviteCode(code(link), false).toBlocking().first().getChannel().getName());

      // Share hands the link to another app.
      activity.findViewById(R.id.invite_create_share).performClick();
      Intent chooser = shadowOf(activity).getNextStartedActivity();
      // Share starts a chooser whose EXTRA_INTENT carries the link text as EXTRA_TEXT.
      assertEquals(link.getText().toString(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

      activity.findViewById(R.id.invite_create_close).performClick();
      // The close button finishes the activity.
      assertTrue(activity.isFinishing());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
