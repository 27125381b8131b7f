package com.caldavio.widgets.voice;

import android.content.DialogInterface;

final class DialogDismissClick implements DialogInterface.OnClickListener {
    private static final DialogDismissClick INSTANCE = new DialogDismissClick();

    private DialogDismissClick() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the dialog is forwarded to dismissDialog. Which button was pressed makes no
        // difference.
        WidgetVoiceChannelSettings.dismissDialog(dialogInterface);
    }
}
