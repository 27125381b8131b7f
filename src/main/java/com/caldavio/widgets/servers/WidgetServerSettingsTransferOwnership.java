/*
 * Builds a confirmation dialog for handing a guild to another member, fed by three store streams
 * (the guild, the target user and the signed-in user) that TransferDataCombiner folds into one
 * TransferOwnershipData. Each emission refills the text and re-arms the acknowledge row, and
 * confirm stays disabled until the checkbox is ticked. Confirm sends a guild update naming the new
 * owner. Cancel, a successful update or an emission for a non-owner all end in dismiss, which
 * stops the store subscription before closing the dialog.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.discorb.R;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import rx.Observable;
import rx.Subscription;

/**
 * Asks the guild's owner to confirm handing the guild to another member; the owner must tick that
 * they understand before the transfer is sent.
 */
final class WidgetServerSettingsTransferOwnership {
  private final AlertDialog dialog;
  private final TextView text;
  private final View acknowledge;
  private final CheckBox acknowledgeCheck;
  private final View confirm;
  private final Subscription subscription;
  private TransferOwnershipData data;

  private WidgetServerSettingsTransferOwnership(Context context, long guildId, long userId) {
    View view = View.inflate(context, R.layout.widget_server_settings_transfer_ownership, null);
    text = (TextView) view.findViewById(R.id.server_settings_transfer_ownership_text);
    acknowledge = view.findViewById(R.id.server_settings_transfer_ownership_acknowledge);
    acknowledgeCheck = (CheckBox) view.findViewById(R.id.server_settings_transfer_ownership_acknowledge_check);
    confirm = view.findViewById(R.id.server_settings_transfer_ownership_confirm);
    confirm.setOnClickListener(TransferConfirmClickListener.create(this));
    view.findViewById(R.id.server_settings_transfer_ownership_cancel).setOnClickListener(TransferDismissClickListener.create(this));
    dialog = new AlertDialog.Builder(context).setView(view).create();
    // Kept in a field so dismiss can stop the three store streams; every combined value goes to
    // configureUI.
    subscription = Observable.combineLatest(
            StoreStream.getGuilds().get(guildId),
            StoreStream.getUsers().getUser(userId),
            StoreStream.getUsers().getMe(false),
            TransferDataCombiner.getInstance())
        .compose(AppTransformers.ui())
        .subscribe(data -> configureUI((TransferOwnershipData) data));
  }

  static void show(Context context, long guildId, long userId) {
    // The only way to open the dialog, since the constructor is private.
    new WidgetServerSettingsTransferOwnership(context, guildId, userId).dialog.show();
  }

  private void configureUI(TransferOwnershipData data) {
    // Only the owner may transfer; anyone else, or a guild or user gone, closes the dialog.
    if (data == null || !data.isOwner) {
      dismiss();
      return;
    }
    // Stored so transferOwnership uses the latest guild id and target user, not those of the first
    // emission.
    this.data = data;
    text.setText(dialog.getContext().getString(R.string.transfer_ownership_body, data.guildName, data.user.getUsername()));
    acknowledge.setOnClickListener(TransferAcknowledgeClickListener.create(this, data));
    // Re-derived on every emission, so confirm's enabled state keeps matching the checkbox after
    // the text refreshes.
    confirm.setEnabled(acknowledgeCheck.isChecked());
  }

  final void toggleAcknowledged(TransferOwnershipData data) {
    // Flips the box and then syncs confirm, so ticking enables it and unticking disables it again.
    acknowledgeCheck.setChecked(!acknowledgeCheck.isChecked());
    confirm.setEnabled(acknowledgeCheck.isChecked());
  }

  final void transferOwnership() {
    // Stops a click that comes before any data has arrived, or with the box unticked, so no
    // request goes out unacknowledged.
    if (data == null || !acknowledgeCheck.isChecked()) {
      return;
    }
    // Every UpdateGuild argument but the last is null, so the request carries only the target
    // user's id.
    RestAPI.getApi().updateGuild(data.guildId, new RestAPIParams.UpdateGuild(null, null, null, null, null, null, null, null, data.user.getId()))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui())
        .compose(AppTransformers.subscribeWithRestClient(new TransferDismissAction(this), dialog.getContext()));
  }

  void dismiss() {
    // Unsubscribing first keeps later store emissions from reaching configureUI after the dialog
    // has closed.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    dialog.dismiss();
  }

  /**
   * One combined snapshot of the three store values, built by TransferDataCombiner; isOwner alone
   * decides whether the dialog stays open.
   */
  static final class TransferOwnershipData {
    final boolean isOwner;
    final ModelUser user;
    final long guildId;
    final String guildName;
    final boolean mfaEnabled;

    TransferOwnershipData(boolean isOwner, ModelUser user, long guildId, String guildName, boolean mfaEnabled) {
      this.isOwner = isOwner;
      this.user = user;
      this.guildId = guildId;
      this.guildName = guildName;
      this.mfaEnabled = mfaEnabled;
    }
  }
}
