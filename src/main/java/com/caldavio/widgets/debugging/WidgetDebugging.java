/*
 * Shows the app's in-memory log as a list and lets the user send it by email. On each
 * create-or-resume, the fragment subscribes to the log stream, puts each arriving entry at the
 * front of its own list, and gives the adapter a fresh list built from it. The adapter's item
 * holder colours each row by priority. The share menu builds its text from that same list, so it
 * holds whatever has arrived since the last resume.
 */
package com.caldavio.widgets.debugging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.analytics.AnalyticsUtils;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.color.ColorCompat;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WidgetDebugging extends AppFragment {

  //region Static initialization.
  public static void open(Context context) {
    // Starts this screen by asking ScreenAux for its DEBUGGING screen type rather than building
    // the fragment directly.
    ScreenAux.start(context, ScreenAux.ScreenType.DEBUGGING);
  }
  //endregion

  private List<AppLog.LoggedItem> loggedItems = new ArrayList<AppLog.LoggedItem>();
  private Adapter adapter;

  @BindView(R.id.recycler)
  RecyclerView recycler;

  //region Initialization.
  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_debugging;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View rootView) {
    super.onCreateView(savedInstanceState, rootView);

    // Both casts assume the layout gives the recycler a LinearLayoutManager; any other manager
    // throws ClassCastException. With reverse layout, position 0, the newest entry, is drawn at
    // the bottom.
    adapter = MGRecyclerAdapter.configure(new Adapter(recycler));
    ((LinearLayoutManager)recycler.getLayoutManager())
        .setReverseLayout(true);
    ((LinearLayoutManager)recycler.getLayoutManager())
        .setSmoothScrollbarEnabled(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity() != null) {
      getAppActivity().setOptionsMenu(R.menu.menu_debugging, item -> {
        switch (item.getItemId()) {
          case R.id.menu_debugging_share:
            // Each entry adds a leading newline, so the text starts with one, and with no entries
            // it stays empty. Entries go newest first, and a throwable is appended in its string
            // form on its own line.
            String message = "";
            for(int logIndex = 0; logIndex < loggedItems.size(); ++logIndex) {
              message += "\n";
              message += loggedItems.get(logIndex).getMessage();
              if(loggedItems.get(logIndex).getThrowable() != null) {
                message += "\n";
                message += loggedItems.get(logIndex).getThrowable();
              }
            }
            startActivity(
                new Intent(Intent.ACTION_SEND)
                    .setType("text/email")
                    .putExtra(Intent.EXTRA_EMAIL, new String[] {"support@app.example"})
                    .putExtra(Intent.EXTRA_SUBJECT, AnalyticsUtils.SUPER_PROPERTIES_STRING)
                    .putExtra(Intent.EXTRA_TEXT, message)
            );
            break;
        }
      });
      if (getAppActivity().getSupportActionBar() != null) {
        getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
      if (getAppActivity().getCustomViewTitle() != null) {
        getAppActivity().getCustomViewTitle().setTitle(R.string.debug);
      }
    }
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // The log replays every kept line to each subscription, so the list starts again from none.
    loggedItems.clear();
    AppLog.getLogs()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(
            (item) -> {
              // Inserting at 0 keeps the newest entry first, and passing a new list means later
              // inserts don't change the list the adapter already holds.
              loggedItems.add(0, item);
              adapter.setData(new ArrayList<>(loggedItems));
            }, this.getClass()
        ));
  }
  //endregion

  //region Items.
  protected static final class Adapter extends MGRecyclerAdapterSimple {

    protected static class Item extends MGRecyclerViewHolder {

      @BindView(R.id.debugging_item_log_message)
      TextView message;

      @BindView(R.id.debugging_item_log_exception)
      TextView exception;

      public Item(Adapter adapter) {
        super(R.layout.widget_debugging_adapter_item, adapter);
      }

      @Override
      protected void onConfigure(int position, Object item) {
        AppLog.LoggedItem loggedItem = (AppLog.LoggedItem) item;
        super.onConfigure(position, loggedItem);

        // Grey is the fallback: only INFO turns yellow and ERROR red, so DEBUG, WARN and every
        // other priority stay grey.
        int color = R.color.theme_status_grey;
        switch (loggedItem.getPriority()) {
          case Log.INFO:
            color = R.color.theme_status_yellow;
            break;
          case Log.ERROR:
            color = R.color.theme_status_red;
            break;
        }

        exception.setTextColor(ColorCompat.getColor(exception, color));
        // Recycled holders need both visibility and text reset, or a row without a throwable would
        // show the previous row's exception.
        exception.setVisibility(loggedItem.getThrowable() != null
                ? View.VISIBLE : View.GONE);
        exception.setText(loggedItem.getThrowable() != null
                ? loggedItem.getThrowable().toString() : null);

        message.setTextColor(ColorCompat.getColor(message, color));
        message.setText(loggedItem.getMessage());
      }
    }

    public Adapter(RecyclerView recycler) {
      super(recycler);

      // Keep the newest log entry in view after each update.
      setOnUpdated((oldItems, newItems) -> scrollToPosition(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Only view type 0 has a holder, and any other type fails at once with the adapter's
      // invalid-view-type exception.
      switch (viewType) {
        case 0:
          return new Item(this);
        default:
          throw invalidViewTypeException(viewType);
      }
    }
  }
  //endregion
}
