package com.caldavio.widgets.status;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetStatusTest {

  @Test
  public void theBarShowsWhileConnectingAndOfflineRetriesAndIsDismissedUntilOnline() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      View bar = activity.findViewById(R.id.connection_status);
      TextView text = (TextView) activity.findViewById(R.id.connection_status_text);
      // The bar is checked only once the connection is up, so its later appearance comes from the
      // drop and not from start-up.
      first(StoreStream.getConnectivity().observeState(), state -> state == 3);
      waitFor(() -> bar.getVisibility() == View.GONE);

      // The server goes away: the bar tells of the reconnection; retry connects at once.
      server.gateway().closeAll();
      waitFor(() -> bar.getVisibility() == View.VISIBLE && text.getText().toString().equals(activity.getString(R.string.connection_status_connecting)));
      // Retry is clicked while the bar shows connecting; the bar hiding right after shows that the
      // retry reconnected.
      activity.findViewById(R.id.connection_status_refresh).performClick();
      waitFor(() -> bar.getVisibility() == View.GONE);

      // The device goes offline; dismissed, the bar stays hidden until the network is back.
      ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
      // The active network is kept so it can be restored once the offline case is done.
      NetworkInfo network = connectivity.getActiveNetworkInfo();
      // Both the active network info and the network list are cleared, and the broadcast is sent,
      // so the app sees the device as offline.
      shadowOf(connectivity).setActiveNetworkInfo(null);
      shadowOf(connectivity).clearAllNetworks();
      application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      waitFor(() -> bar.getVisibility() == View.VISIBLE && text.getText().toString().equals(activity.getString(R.string.connection_status_offline)));
      activity.findViewById(R.id.connection_status_dismiss).performClick();
      // Dismissing hides the bar even though the device is still offline.
      waitFor(() -> bar.getVisibility() == View.GONE);
      shadowOf(connectivity).setActiveNetworkInfo(network);
      application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      shadowOf(Looper.getMainLooper()).idle();
      // The network is back and the connection is live again before the next drop is made.
      first(StoreStream.getConnectivity().observeState(), state -> state == 3);
      server.gateway().closeAll();
      // After the network returned, a new drop shows the bar again, so the dismissal held only
      // until the device came back online.
      waitFor(() -> bar.getVisibility() == View.VISIBLE);

      // Signs out before the server closes so the shared session is empty for later tests.
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
