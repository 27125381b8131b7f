package com.caldavio.widgets.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.stubs.server.Totp;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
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

import rx.functions.Func0;

/**
 * The server settings screens, each opened by its screen type for a guild, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetServerSettingsTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void start() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    Application application = RuntimeEnvironment.getApplication();
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
    StoreStream.getAuthSession().setAuthToken(null);
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void moderationLevelsAreSavedOnTheGuild() throws Exception {
    logIn("alice@example.com", null, seed.guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_MODERATION, seed.guild.id);
    await(() -> ((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_verification_0)).isChecked());

    activity.findViewById(R.id.server_settings_moderation_verification_2).performClick();
    await(() -> ((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_verification_2)).isChecked());
    assertEquals(2, seed.guild.verificationLevel);

    activity.findViewById(R.id.server_settings_moderation_filter_1).performClick();
    await(() -> ((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_filter_1)).isChecked());
    assertEquals(1, seed.guild.explicitContentFilter);
    assertTrue(!((CheckedSetting) activity.findViewById(R.id.server_settings_moderation_filter_0)).isChecked());
  }

  @Test
  public void securityTwoFactorRequirementIsTurnedOnByAnOwnerWithTwoFactor() throws Exception {
    ServerState.Guild guild = server.state().createGuild(seed.bob.id, "Bob Guild", "us-west", null);
    logIn("bob@example.com", Seed.MFA_SECRET, guild.id);
    AppActivity activity = open(ScreenAux.ScreenType.SERVER_SETTINGS_SECURITY, guild.id);
    await(() -> activity.findViewById(R.id.server_settings_security_mfa).isEnabled());
    assertTrue(!activity.findViewById(R.id.server_settings_security_mfa_toggle).isEnabled());

    activity.findViewById(R.id.server_settings_security_mfa).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.server_settings_security_dialog_confirm).performClick();
    await(() -> activity.findViewById(R.id.server_settings_security_mfa_toggle).isEnabled());
    assertEquals(1, guild.mfaLevel);
    assertTrue(!ShadowDialog.getLatestDialog().isShowing());
  }

  private void logIn(String email, String mfaSecret, long guildId) {
    ModelUser.Token login = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin(email, Seed.PASSWORD)).toBlocking().first();
    String token = mfaSecret == null ? login.getToken()
        : RestAPI.getApi().postMFACode(new RestAPIParams.MFALogin(login.getTicket(), Totp.code(mfaSecret, System.currentTimeMillis()))).toBlocking().first().getToken();
    StoreStream.getAuthSession().setAuthToken(token);
    StoreStream.getGuilds().get(guildId).filter(guild -> guild != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();
  }

  private static AppActivity open(ScreenAux.ScreenType type, long guildId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name())
        .putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  static void await(Func0<Boolean> condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.call());
  }
}
