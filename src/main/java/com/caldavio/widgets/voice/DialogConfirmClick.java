package com.caldavio.widgets.voice;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DialogConfirmClick implements DialogInterface.OnClickListener {
    private final Action1 action;

    private DialogConfirmClick(Action1 action) {
        this.action = action;
    }

    public static DialogInterface.OnClickListener create(Action1 action) {
        return new DialogConfirmClick(action);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and the button index are ignored. Only the stored action is handed to
        // WidgetVoiceChannelSettings.runConfirmedAction.
        WidgetVoiceChannelSettings.runConfirmedAction(this.action);
    }
}
