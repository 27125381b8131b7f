/*
 * Drives the log screen end to end under Robolectric. Lines are written through AppLog, the
 * settings menu starts the DEBUGGING screen, and the test reads that screen's recycler adapter and
 * share intent to check the order and content of the lines. The same start intent then builds more
 * instances: one is paused and resumed to pick up a line logged meanwhile, one is opened fresh,
 * and one is built after two threads logged at once, released together by a latch. The helpers
 * count adapter items by message, fetch a screen's adapter and open a screen by type.
 */
package com.caldavio.widgets.debugging;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetDebuggingTest {

  @Test
  @SuppressWarnings("unchecked")
  public void theSettingsMenuOpensTheLogWhichListsAndSharesItsLines() throws Exception {
    // Both lines are logged before any screen exists, so the debugging screen must list lines
    // written earlier; the error line carries an exception whose text is checked on its row.
    AppLog.i("first line");
    AppLog.e("second line", new IllegalStateException("broken"));
    AppActivity settings = open(ScreenAux.ScreenType.SETTINGS);
    assertTrue(shadowOf(settings).clickMenuItem(R.id.menu_settings_debugging));
    Intent intent = shadowOf(settings).getNextStartedActivity();
    // The menu click can start more than one activity, so started intents are drained until the
    // first whose screen type is DEBUGGING.
    while (intent != null && ScreenAux.getScreenType(intent) != ScreenAux.ScreenType.DEBUGGING) {
      intent = shadowOf(settings).getNextStartedActivity();
    }
    // The controller is kept, not only the activity, because later steps pause and resume this
    // same instance.
    ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
    AppActivity debugging = controller.get();
    assertNotNull(findText(debugging.getCustomViewTitle(), "Debug"));

    // Newest first: the reversed list shows it at the bottom, with its exception under it.
    RecyclerView recycler = (RecyclerView) debugging.findViewById(R.id.recycler);
    // The unchecked cast to the item type lets messages be read; the method-level SuppressWarnings
    // covers it.
    MGRecyclerAdapterSimple<AppLog.LoggedItem> adapter = (MGRecyclerAdapterSimple<AppLog.LoggedItem>) recycler.getAdapter();
    int newest = -1;
    int oldest = -1;
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // The newest < 0 and oldest < 0 guards keep only the first index matching each text, so a
      // later duplicate does not move it.
      newest = newest < 0 && "second line".equals(adapter.getItem(i).getMessage()) ? i : newest;
      oldest = oldest < 0 && "first line".equals(adapter.getItem(i).getMessage()) ? i : oldest;
    }
    // Both lines must be found, since newest >= 0 and oldest > newest, and the newer line must sit
    // at the lower adapter index.
    assertTrue(newest >= 0 && newest < oldest);
    // A row is created and bound by hand at the found position, with view type 0, so the check
    // does not depend on which rows the recycler has laid out.
    MGRecyclerViewHolder<?, AppLog.LoggedItem> row = adapter.createViewHolder(recycler, 0);
    adapter.bindViewHolder(row, newest);
    assertEquals("second line", ((TextView) row.itemView.findViewById(R.id.debugging_item_log_message)).getText().toString());
    // The exception row shows the throwable's toString form: class name, a colon, then its
    // message.
    assertEquals("java.lang.IllegalStateException: broken", ((TextView) row.itemView.findViewById(R.id.debugging_item_log_exception)).getText().toString());

    assertTrue(shadowOf(debugging).clickMenuItem(R.id.menu_debugging_share));
    Intent share = shadowOf(debugging).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    // Passing text as the message prints the whole shared log on failure; the exception must
    // follow its message line directly after one newline.
    assertTrue(text, text.indexOf("second line\njava.lang.IllegalStateException: broken") < text.indexOf("first line"));

    // Paused and resumed, the list gets the line logged meanwhile, and no line twice.
    controller.pause();
    AppLog.i("third line");
    controller.resume();
    // waitFor polls because the list refreshes asynchronously; requiring exactly 1 rather than at
    // least 1 catches a resume that appends the backlog again.
    waitFor(() -> count(adapter, "third line") == 1);
    // The oldest line still counted once shows the resume did not re-add lines already listed.
    assertEquals(1, count(adapter, "first line"));

    // Opened again, the screen lists every kept line once.
    ActivityController<AppActivity> again = Robolectric.buildActivity(AppActivity.class, intent).setup();
    MGRecyclerAdapterSimple<AppLog.LoggedItem> againAdapter = adapter(again.get());
    waitFor(() -> count(againAdapter, "third line") == 1);
    assertEquals(1, count(againAdapter, "first line"));

    // Lines logged on two threads at once leave the kept lines whole: the next one is listed.
    controller.pause();
    again.pause();
    // A single count holds both threads at await until countDown, so their logging overlaps as far
    // as scheduling allows.
    CountDownLatch start = new CountDownLatch(1);
    Thread[] loggers = {new Thread(() -> logBusy(start)), new Thread(() -> logBusy(start))};
    for (Thread logger : loggers) {
      logger.start();
    }
    start.countDown();
    // join waits until both bursts of 20000 lines have ended, so the next line is logged after all
    // of them.
    for (Thread logger : loggers) {
      logger.join();
    }
    AppLog.i("fourth line");
    // A third instance built after the burst must still load the kept lines, including the one
    // logged after the threads finished.
    MGRecyclerAdapterSimple<AppLog.LoggedItem> lastAdapter = adapter(Robolectric.buildActivity(AppActivity.class, intent).setup().get());
    waitFor(() -> count(lastAdapter, "fourth line") == 1);
  }

  /**
   * Blocks on the shared latch, then logs 20000 verbose lines; an interrupt while waiting is
   * rethrown as an AssertionError.
   */
  private static void logBusy(CountDownLatch start) {
    try {
      start.await();
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    for (int i = 0; i < 20000; i++) {
      AppLog.v("busy");
    }
  }

  @SuppressWarnings("unchecked")
  private static MGRecyclerAdapterSimple<AppLog.LoggedItem> adapter(AppActivity debugging) {
    return (MGRecyclerAdapterSimple<AppLog.LoggedItem>) ((RecyclerView) debugging.findViewById(R.id.recycler)).getAdapter();
  }

  /**
   * Counts items whose message equals message exactly; equals is called on message, so items with
   * a null message count as zero.
   */
  private static int count(MGRecyclerAdapterSimple<AppLog.LoggedItem> adapter, String message) {
    int count = 0;
    for (int i = 0; i < adapter.getItemCount(); i++) {
      count += message.equals(adapter.getItem(i).getMessage()) ? 1 : 0;
    }
    return count;
  }

  /**
   * Opens a screen by putting the enum name as the EXTRA_SCREEN_TYPE extra and running the
   * activity through setup, which creates, starts and resumes it.
   */
  private static AppActivity open(ScreenAux.ScreenType type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name());
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }
}
