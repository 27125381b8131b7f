/*
 * Renders presence into an optional status ImageView and game TextView, either of which may be
 * null and is then left alone.
 */
package com.caldavio.utilities.presence;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavio.models.domain.ModelPresence;
import com.discorb.R;

/**
 * Shows a user's presence: a dot coloured by status, and the game being played.
 */
public final class PresenceUtils {

    private PresenceUtils() {
    }

    /**
     * A null presence shows offline and no game.
     */
    public static void setPresence(ModelPresence presence, ImageView statusView, TextView gameView) {
        int status = presence != null ? presence.getStatus() : ModelPresence.STATUS_OFFLINE;
        if (statusView != null) {
            // A fresh oval drawable each call, so views never share one drawable's colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getStatusColor(status));
            statusView.setImageDrawable(dot);
        }
        if (gameView != null) {
            ModelPresence.Game game = presence != null ? presence.getGame() : null;
            // The game line shows only when a game with a name is present; otherwise it is hidden
            // and its text cleared.
            gameView.setVisibility(game != null && game.getName() != null ? View.VISIBLE : View.GONE);
            // presence_playing is a format string filled with the game name.
            gameView.setText(game != null && game.getName() != null ? gameView.getContext().getString(R.string.presence_playing, game.getName()) : null);
        }
    }

    private static int getStatusColor(int status) {
        switch (status) {
            case ModelPresence.STATUS_ONLINE:
                return 0xFF43B581;
            case ModelPresence.STATUS_IDLE:
                return 0xFFFAA61A;
            case ModelPresence.STATUS_DND:
                return 0xFFF04747;
            default:
                // Every status other than the three listed above, offline included, gets this
                // opaque colour.
                return 0xFF747F8D;
        }
    }
}
