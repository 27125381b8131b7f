/*
 * Fragment for the incoming-call screen. onCreateViewOrOnResume defers to IncomingCallSupplier,
 * switches each result through ChannelCountLoader into an IncomingCallItem and shows it in
 * configureUI. getRinging watches the store's ringing ids, records them in ringingIds and finishes
 * the activity when none remain. accept uses the displayed item, while decline uses ringingIds.
 */
package com.caldavio.widgets.voice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.discorb.R;

import java.util.Collections;
import java.util.Set;

import rx.Observable;

/**
 * The incoming call screen: the ringing channel (with how many calls ring), accept joins its
 * voice and stops the ringing, decline stops the ringing. It closes once nothing rings.
 */
public class WidgetVoiceCallIncoming extends AppFragment {

  private TextView title;
  private TextView status;
  private View accept;
  private View decline;
  /**
   * The latest ringing ids seen by getRinging. It starts empty, so a decline before any emission
   * stops nothing.
   */
  private Set<Long> ringingIds = Collections.emptySet();

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_voice_call_incoming;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    title = view.findViewById(R.id.voice_call_incoming_title);
    status = view.findViewById(R.id.voice_call_incoming_status);
    accept = view.findViewById(R.id.voice_call_incoming_accept);
    decline = view.findViewById(R.id.voice_call_incoming_decline);
    // The decline listener is bound once. The accept listener is rebound in configureUI because it
    // needs the current item.
    decline.setOnClickListener(IncomingCallDismissListener.create(this));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // defer builds the source only on subscription. switchMap drops the previous inner load
    // whenever a new value arrives, so only the newest state reaches configureUI.
    Observable.defer(IncomingCallSupplier.create(this))
        .switchMap(ChannelCountLoader.getInstance())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(item -> configureUI((IncomingCallItem) item), getClass()));
  }

  /**
   * The ringing channel ids; an empty set closes the screen.
   */
  Observable<Set<Long>> getRinging() {
    return StoreStream.getCallsIncoming().observeRinging()
        .compose(AppTransformers.ui(this))
        .filter(ids -> {
          ringingIds = ids;
          if (ids.isEmpty() && getActivity() != null) {
            getActivity().finish();
          }
          return !ids.isEmpty();
        });
  }

  private void configureUI(IncomingCallItem item) {
    // A null channel leaves the previous text and accept target unchanged.
    if (item.channel == null) {
      return;
    }
    title.setText(item.channel.getDisplayName(getContext()));
    // Example: count 3 shows the "more" text with 2, the calls beyond the shown one. A count of 1
    // or less shows the plain text.
    status.setText(item.count > 1 ? getString(R.string.voice_call_incoming_more, item.count - 1) : getString(R.string.voice_call_incoming));
    accept.setOnClickListener(IncomingCallClickListener.create(this, item));
  }

  void accept(IncomingCallItem item) {
    long channelId = item.channel.getId();
    StoreStream.getVoiceChannelSelected().set(channelId);
    // Only the accepted channel stops ringing here. Other ids in ringingIds are left as they are.
    StoreStream.getCallsIncoming().stopRinging(getContext(), channelId, null);
  }

  void decline() {
    // Stops every id currently ringing, not just the displayed channel.
    for (long channelId : ringingIds) {
      StoreStream.getCallsIncoming().stopRinging(getContext(), channelId, null);
    }
  }

  static final class IncomingCallItem {
    final int count;
    final ModelChannel channel;

    IncomingCallItem(int count, ModelChannel channel) {
      this.count = count;
      this.channel = channel;
    }
  }
}
