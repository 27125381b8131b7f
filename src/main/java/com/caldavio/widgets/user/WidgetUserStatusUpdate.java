/*
 * Dialog that lets the signed-in user pick one of four statuses. onCreateView wires each option
 * view to updateStatus with a fixed status string. updateStatus sends that string as a
 * user-settings update, runs the request off the main thread and delivers the result on the UI
 * side, bound to this dialog.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;

import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

/**
 * Sets the signed-in user's own status; the dialog closes once the server has it.
 */
public class WidgetUserStatusUpdate extends AppDialog {
  @BindView(R.id.user_status_update_online) View online;
  @BindView(R.id.user_status_update_idle) View idle;
  @BindView(R.id.user_status_update_dnd) View dnd;
  @BindView(R.id.user_status_update_invisible) View invisible;

  /**
   * Uses the class's simple name as the fragment tag.
   */
  public static void show(FragmentManager fragmentManager) {
    new WidgetUserStatusUpdate().show(fragmentManager, WidgetUserStatusUpdate.class.getSimpleName());
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_status_update;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    online.setOnClickListener(v -> updateStatus("online"));
    idle.setOnClickListener(v -> updateStatus("idle"));
    dnd.setOnClickListener(v -> updateStatus("dnd"));
    invisible.setOnClickListener(v -> updateStatus("invisible"));
  }

  /**
   * Each tap starts its own request. The result is handled through subscribeWithRestClient with a
   * StatusUpdateDismissAction for this dialog and the dialog's context.
   */
  private void updateStatus(String status) {
    RestAPI.getApi().updateUserSettings(RestAPIParams.UserSettings.createWithStatus(status))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(new StatusUpdateDismissAction(this), getContext()));
  }
}
