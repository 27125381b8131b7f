/*
 * Walks through creating a guild against a StandInServer. carol logs in, the add-a-guild actions
 * screen leads to GUILD_CREATE, and the test checks the region list, the dimmer, the required name
 * and the created guild. The create screen is held in an ActivityController so it can be recreated
 * after the server's regions change, proving the new instance reloads them. The result is
 * confirmed through the MAIN intent that was started and by waiting on the guilds store for a
 * guild with the typed name. menuItem looks up toolbar menu items.
 */
package com.caldavio.widgets.guilds.create;

import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.nextStarted;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuildCreateTest {

  /**
   * Looks the id up in the activity toolbar's menu; it is null until that menu holds the item,
   * which is why a wait below checks it.
   */
  static MenuItem menuItem(AppActivity activity, int id) {
    return ((Toolbar) activity.findViewById(R.id.app_activity_toolbar)).getMenu().findItem(id);
  }

  @Test
  public void addAGuildThenCreateOneInTheOptimalRegionAndOpenIt() throws Exception {
    // try-with-resources closes the server even when an assertion fails.
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed.populate(server.state());
      Application application = logIn("carol@example.com", Seed.PASSWORD);

      ScreenAux.start(application, ScreenAux.ScreenType.GUILD_ADD_ACTIONS);
      // ScreenAux.start launches from the application, so its intent is read from the application
      // shadow, not from an activity.
      AppActivity add = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      add.findViewById(R.id.guild_add_actions_create).performClick();
      Intent next = shadowOf(add).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.GUILD_CREATE, ScreenAux.getScreenType(next));
      ActivityController<AppActivity> screen = Robolectric.buildActivity(AppActivity.class, next).setup();
      // The first region load must finish before the rotation, so the reload after recreate is
      // what gets tested.
      waitFor(() -> ((ViewGroup) screen.get().findViewById(R.id.create_server_regions)).getChildCount() > 0);

      // After a rotation, with the server's regions changed, the retained screen shows only the new ones.
      server.state().addVoiceRegion("us-west", true);
      // recreate mimics a configuration change on the same controller; it returns a new activity,
      // so its views are looked up again.
      AppActivity activity = screen.recreate().get();

      // The regions load from the server, the optimal one checked.
      ViewGroup regions = (ViewGroup) activity.findViewById(R.id.create_server_regions);
      waitFor(() -> regions.getChildCount() > 0 && menuItem(activity, R.id.menu_guild_create) != null);
      assertEquals(3, regions.getChildCount());
      // Each row's tag holds its region name; the first row, us-east, is the checked one.
      assertEquals("us-east", regions.getChildAt(0).getTag());
      assertTrue(((CheckedSetting) regions.getChildAt(0)).isChecked());

      // Dimmed again while it still fades out, the dimmer stays shown.
      DimmerView dimmer = (DimmerView) activity.findViewById(R.id.create_server_dimmer);
      dimmer.setDimmed(true);
      // idleFor advances the main looper clock by one second; the second setDimmed(true) arrives
      // just after setDimmed(false) starts a fade, and the dimmer must still be VISIBLE a second
      // later.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      dimmer.setDimmed(false);
      dimmer.setDimmed(true);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertEquals(View.VISIBLE, dimmer.getVisibility());
      dimmer.setDimmed(false);

      // A name is required.
      menuItem(activity, R.id.menu_guild_create).getActionView().performClick();
      // With no name typed, the create action shows this toast instead.
      assertEquals(activity.getString(R.string.server_name_required), ShadowToast.getTextOfLatestToast());

      ((EditText) activity.findViewById(R.id.create_server_name)).setText("Carol's Place");
      menuItem(activity, R.id.menu_guild_create).getActionView().performClick();
      // After the name is set, the create action starts the MAIN screen.
      Intent main = nextStarted(activity);
      assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(main));
      // The new guild reaches the app, in the region that was checked, and is the selected one.
      ModelGuild created = StoreStream.getGuilds().get().flatMapIterable(Map::values)
          .filter(guild -> "Carol's Place".equals(guild.getName())).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      // The region stored on the guild must equal the tag of the first row, the one that was
      // checked.
      assertEquals(regions.getChildAt(0).getTag(), created.getRegion());
      assertEquals(created.getId(), (long) StoreStream.getGuildSelected().observeSelectedGuildId().toBlocking().first());

      // Clearing the token leaves the next test signed out.
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
