/*
 * Shows a dialog that confirms banning a guild member and sends the ban request through the REST
 * API. showBanUserDialog stores the name and both ids in the fragment arguments. onCreateView
 * reads them back, formats the header and body with the name, and wires the history radios and the
 * cancel and ban buttons to listener objects built from those values. banMember turns the checked
 * history radio into a number of days of messages to delete before calling the API, and onBanned
 * shows a confirmation toast and closes the dialog.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;

import com.discorb.R;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTextView;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIInterface;
import com.caldavio.views.CheckableGroup;
import com.caldavio.views.CheckedSetting;

import java.util.List;

public class WidgetBanUser extends AppDialog {
  private static String TAG = WidgetBanUser.class.getSimpleName();
  private static String userNameArgKey = "ARG_USER_NAME";
  private static String guildIdArgKey = "ARG_GUILD_ID";
  private static String userIdArgKey = "ARG_USER_ID";
  @BindView(R.id.ban_header) AppTextView header;
  @BindView(R.id.ban_body) AppTextView body;
  CheckableGroup historyRadioGroup;
  /**
   * Three radios in layout order; their positions 0, 1 and 2 are the indices that banMember reads
   * from the group.
   */
  @BindViews({R.id.ban_history_0, R.id.ban_history_1, R.id.ban_history_2}) List<CheckedSetting> historyRadios;
  @BindView(R.id.ban_cancel) View cancel;
  @BindView(R.id.ban_ban) View ban;

  public WidgetBanUser() {
  }

  /**
   * The values go into the argument Bundle so they are restored with the fragment, and TAG names
   * the fragment in the manager.
   */
  public static void showBanUserDialog(String nick, long guildId, long userId, FragmentActivity fragmentActivity) {
    WidgetBanUser fragment = new WidgetBanUser();
    Bundle args = new Bundle();
    args.putString(userNameArgKey, nick);
    args.putLong(guildIdArgKey, guildId);
    args.putLong(userIdArgKey, userId);
    fragment.setArguments(args);
    fragment.show(fragmentActivity.getSupportFragmentManager(), TAG);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_ban_user;
  }

  @Override public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // The group must exist before any radio is tapped, because selectHistoryRadio selects through it and
    // banMember reads its checked index.
    historyRadioGroup = new CheckableGroup(historyRadios);
    for (CheckedSetting radio : historyRadios) {
      radio.setOnCheckedListener(BanHistoryRadioClickListener.create(this, radio));
    }

    // Missing arguments fall back to an empty name and to ids of -1.
    String userName = getArguments().getString(userNameArgKey, "");
    long guildId = getArguments().getLong(guildIdArgKey, -1);
    long userId = getArguments().getLong(userIdArgKey, -1);

    // Each bound view is null-checked, so a view that is not bound is skipped instead of throwing.
    if (header != null) {
      header.setTextFormatArgs(userName);
    }
    if (body != null) {
      body.setTextFormatArgs(userName);
    }
    if (cancel != null) {
      cancel.setOnClickListener(BanDialogDismissListener.create(this));
    }
    if (ban != null) {
      ban.setOnClickListener(BanUserClickListener.create(this, guildId, userId, userName));
    }
  }

  static void selectHistoryRadio(WidgetBanUser fragment, CheckedSetting radio) {
    fragment.historyRadioGroup.select(radio);
  }

  static void banMember(WidgetBanUser fragment, long guildId, long userId, String userName) {
    // Stays 0 for index 0 or any other unmatched index; for example index 2 gives 7 days.
    int deleteMessageDays = 0;
    RestAPIInterface api = RestAPI.getApi();
    // The second and third history radios map to one and seven days
    switch (fragment.historyRadioGroup.getCheckedIndex()) {
      case 1:
        deleteMessageDays = 1;
        break;
      case 2:
        deleteMessageDays = 7;
        break;
      default:
        break;
    }
    // The ban runs on the REST scheduler, passes through the fragment's UI transformer, and its
    // result goes to BanUserSuccessAction with the fragment and name.
    api.banGuildMember(guildId, userId, deleteMessageDays).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient(new BanUserSuccessAction(fragment, userName), fragment));
  }

  static void onBanned(WidgetBanUser fragment, String userName) {
    AppToast.show(fragment, fragment.getString(R.string.ban_user_confirmed, userName));
    fragment.dismiss();
  }
}
