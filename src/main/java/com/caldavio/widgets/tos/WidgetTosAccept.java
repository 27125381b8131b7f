/*
 * Keeps the accept button enabled exactly while the box is checked, and on click sends the
 * agreement to the server. The bound fields must be set before onCreateView attaches the
 * listeners, which call back into setAcceptEnabled and accept.
 */
package com.caldavio.widgets.tos;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

/**
 * Shown while the server requires the account to agree to the terms: the button accepts once
 * the box is checked. The server then drops the requirement, and the navigation leaves.
 */
public class WidgetTosAccept extends AppFragment {
  @BindView(R.id.tos_accept_checkbox)
  CheckBox acceptCheckbox;
  @BindView(R.id.tos_accept_button)
  View acceptButton;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_tos_accept;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View rootView) {
    super.onCreateView(savedInstanceState, rootView);
    acceptCheckbox.setOnCheckedChangeListener(TosAcceptCheckedListener.create(this));
    acceptButton.setOnClickListener(TosAcceptClickListener.create(this));
    // Sets the starting state, because the listener fires only on later changes; a restored
    // checked box keeps the button enabled.
    setAcceptEnabled(acceptCheckbox.isChecked());
  }

  void setAcceptEnabled(boolean checked) {
    acceptButton.setEnabled(checked);
  }

  void accept() {
    // Nothing is done locally on success; the result is discarded, and failures and the
    // subscription's lifetime are handled by the rest client transformer tied to this fragment.
    RestAPI.getApi().patchUserAgreements(new RestAPIParams.UserAgreements(true)).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribeWithRestClient(ignored -> { }, this));
  }
}
