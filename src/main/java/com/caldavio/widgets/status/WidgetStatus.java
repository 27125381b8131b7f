/*
 * Turns the connectivity state and a shared dismissed flag into the bar's visibility, color and
 * text. Each change in either source makes a new Model, and configureUI applies it on the UI
 * thread. onCreateView must run before the first Model arrives, because configureUI writes to the
 * views it looks up there. refresh and dismiss are static, so the singleton click listeners can
 * call them without holding this fragment.
 */
package com.caldavio.widgets.status;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.color.ColorCompat;
import com.discorb.R;

import lombok.EqualsAndHashCode;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The connection bar at the top of the main screen: it tells while the connection is on its way
 * (1) and while the device is offline (2), with a button to connect again at once and one to
 * dismiss it; online (3) it hides. A dismissed bar stays hidden until the connection is back.
 */
public class WidgetStatus extends AppFragment {

  /**
   * Static, so a dismissal holds for every instance of the bar and survives recreation. The
   * BehaviorSubject replays its latest value, starting at false, to each new subscriber, and the
   * serialized wrapper orders concurrent onNext calls.
   */
  private static final Subject<Boolean, Boolean> dismissed = new SerializedSubject<>(BehaviorSubject.create(false));

  private View bar;
  private TextView text;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_status;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    bar = view.findViewById(R.id.connection_status);
    text = view.findViewById(R.id.connection_status_text);
    // Both listeners are shared singletons, so they need no reference to this fragment.
    view.findViewById(R.id.connection_status_refresh).setOnClickListener(StatusRefreshClickListener.getInstance());
    view.findViewById(R.id.connection_status_dismiss).setOnClickListener(StatusDismissClickListener.getInstance());
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // The third source emits a single null Unread, so combineLatest only ever sees null in that
    // slot. Whatever StatusCombiner makes of the three values is cast to Model, and repeated equal
    // Models are dropped before the UI is touched.
    Observable.combineLatest(StoreStream.getConnectivity().observeState(), dismissed, Observable.just((ModelAppMessage.Unread) null), StatusCombiner.getInstance())
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> configureUI((Model) model), getClass()));
  }

  private void configureUI(Model model) {
    // Once online, a set flag is cleared so the next drop in the connection shows the bar again.
    // For example, state 3 with dismissed true calls onNext(false), which emits state 3 with
    // dismissed false and runs this method again.
    if (model.connectionState == 3 && model.dismissed) {
      dismissed.onNext(false);
    }
    // Visible only for states 1 and 2 while the flag is false.
    bar.setVisibility(model.connectionState != 3 && !model.dismissed ? View.VISIBLE : View.GONE);
    // Red only while offline (2). Every other state gets yellow, though state 3 is hidden anyway.
    bar.setBackgroundColor(ColorCompat.getColor(bar, model.connectionState == 2 ? R.color.theme_status_red : R.color.theme_status_yellow));
    text.setText(model.connectionState == 2 ? R.string.connection_status_offline : R.string.connection_status_connecting);
  }

  /**
   * Refresh: connects again now rather than after the retry delay.
   */
  static void refresh() {
    StoreStream.getGatewayConnection().connect();
  }

  /**
   * Hides the bar through the shared flag; configureUI clears the flag again when the state
   * reaches 3.
   */
  static void dismiss() {
    dismissed.onNext(true);
  }

  /**
   * Lombok supplies equals and hashCode over all three fields, which lets the distinct step
   * compare Models by value.
   */
  @EqualsAndHashCode
  static final class Model {
    final int connectionState;
    final boolean dismissed;
    final ModelAppMessage.Unread unread;

    Model(int connectionState, boolean dismissed, ModelAppMessage.Unread unread) {
      this.connectionState = connectionState;
      this.dismissed = dismissed;
      this.unread = unread;
    }
  }
}
