package com.caldavio.widgets.guilds.invite;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.nextStarted;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.rest.RestAPI;
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuildInviteTest {

  /** The join screen, reached from the add-a-guild screen, with text typed and sent. */
  static AppActivity join(Application application, String typed) throws InterruptedException {
    // ScreenAux.start launches from the application, so the actions screen's intent is read from
    // the application shadow.
    ScreenAux.start(application, ScreenAux.ScreenType.GUILD_ADD_ACTIONS);
    AppActivity add = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
    add.findViewById(R.id.guild_add_actions_join).performClick();
    Intent next = shadowOf(add).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.GUILD_JOIN, ScreenAux.getScreenType(next));
    AppActivity join = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    EditText invite = (EditText) join.findViewById(R.bool.guild_join_invite);
    invite.setText(typed);
    // The done action submits the text as the keyboard would; the screen then starts the next
    // screen, which callers read from this activity.
    invite.onEditorAction(EditorInfo.IME_ACTION_DONE);
    return join;
  }

  @Test
  public void anInviteLinkIsPreviewedAndAcceptedAndAnUnknownCodeShowsExpired() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      // dave accepts no invite here, so he is not a member and the preview offers accept.
      server.state().createAccount("dave", "dave@example.com", Seed.PASSWORD);
      Application application = logIn("dave@example.com", Seed.PASSWORD);

      // A link is routed to the invite's preview.
      Intent preview = nextStarted(join(application, "https://invite.example/" + seed.inviteCode));
      assertEquals(ScreenAux.ScreenType.GUILD_INVITE, ScreenAux.getScreenType(preview));
      assertEquals(seed.inviteCode, preview.getStringExtra("EXTRA_CODE"));
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, preview).setup().get();
      View accept = activity.findViewById(R.id.guild_invite_accept);
      // The accept button turns visible only once the preview has loaded.
      waitFor(() -> accept.getVisibility() == View.VISIBLE);
      assertEquals("Test Guild", ((TextView) activity.findViewById(R.id.guild_invite_copy_header)).getText().toString());
      // The seed guild has three members before dave joins.
      assertEquals("3 members", ((TextView) activity.findViewById(R.id.guild_invite_copy_members_string)).getText().toString());

      // Accepting joins the guild and goes to the main screen, on the invite's channel.
      accept.performClick();
      assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(nextStarted(activity)));
      // Waits until the selected channel is general, then checks that it belongs to the seed
      // guild.
      assertEquals(seed.guild.id, first(StoreStream.getChannelsSelected().selectedChannel, channel -> channel != null && channel.getId() == seed.general.id).getGuildId());
      // Looked up again, the invite reports four approximate members, dave included.
      assertEquals(4, RestAPI.getApi().getInviteCode(seed.inviteCode, true).toBlocking().first().getApproximateMemberCount());

      // An invite link from another app is routed to the same preview.
      AppActivity linked = Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("caldavio://invite/" + seed.inviteCode))).setup().get();
      Intent routed = nextStarted(linked);
      assertEquals(ScreenAux.ScreenType.GUILD_INVITE, ScreenAux.getScreenType(routed));
      assertEquals(seed.inviteCode, routed.getStringExtra("EXTRA_CODE"));

      // A code the server does not know shows the expired state.
      AppActivity expired = Robolectric.buildActivity(AppActivity.class, nextStarted(join(application, "nope-nope"))).setup().get();
      View cancel = expired.findViewById(R.id.guild_invite_button_cancel);
      waitFor(() -> cancel.getVisibility() == View.VISIBLE);
      assertEquals(View.GONE, expired.findViewById(R.id.guild_invite_accept).getVisibility());
      assertEquals(expired.getString(R.string.invite_button_expired), ((TextView) expired.findViewById(R.id.guild_invite_copy_header)).getText().toString());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  @Test
  public void anAnswerHandledBeforeItsGuildArrivesOpensTheChannelOnceItDoes() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      ServerState.Account dave = server.state().createAccount("dave", "dave@example.com", Seed.PASSWORD);
      Application application = logIn("dave@example.com", Seed.PASSWORD);

      // The channels store has no such channel yet when the answer is handled.
      StoreStream.getNavigation().launchById(application, seed.general.id);
      // The membership comes from the server state rather than the UI, so the guild and its
      // channel reach the app afterwards.
      server.state().acceptInvite(dave.id, seed.inviteCode);
      assertEquals(seed.guild.id, first(StoreStream.getChannelsSelected().selectedChannel, channel -> channel != null && channel.getId() == seed.general.id).getGuildId());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
