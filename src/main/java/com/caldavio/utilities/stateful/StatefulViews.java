/*
 * Keeps per-view edits in a map keyed by view id, apart from the stored values. The watcher set up
 * by Util records edits only for the ids given to the constructor. The back-press confirmation and
 * the save button both read hasAnythingChanged, so a single put makes the form count as changed
 * until clear().
 */
package com.caldavio.utilities.stateful;

import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.discorb.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unsaved edits of a form, by view id: what the user changed, to be shown instead of the stored
 * values until saved or cleared.
 */
public class StatefulViews {

    /**
     * The views Util may record edits for. put itself does not check this set, and duplicate ids
     * collapse into one.
     */
    private final Set<Integer> ids = new HashSet<>();
    /**
     * Values may be of any type; the two-argument get casts them without a check.
     */
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * ids: the views whose edits are kept.
     */
    public StatefulViews(int... ids) {
        for (int id : ids) {
            this.ids.add(id);
        }
    }

    public void put(int id, Object value) {
        values.put(id, value);
    }

    public Object get(int id) {
        return values.get(id);
    }

    /**
     * The edit for the view, or defaultValue when it has none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(int id, T defaultValue) {
        // Because the cast is unchecked, a value of another type fails only where the caller uses
        // it as T. A stored null is returned as null, not as defaultValue, since containsKey
        // decides.
        return values.containsKey(id) ? (T) values.get(id) : defaultValue;
    }

    public boolean hasAnythingChanged() {
        // Any recorded edit counts, even text typed back to its stored value. Only clear() resets
        // this.
        return !values.isEmpty();
    }

    public void clear() {
        values.clear();
    }

    /**
     * Back with unsaved edits asks first whether to throw them away.
     */
    public void setupUnsavedChangesConfirmation(AppFragment fragment) {
        fragment.setOnBackPressed(() -> {
            AppActivity activity = fragment.getAppActivity();
            // With no edits, or no activity to hold the dialog, the callback returns false and the
            // back press is not held.
            if (!hasAnythingChanged() || activity == null) {
                return false;
            }
            new AlertDialog.Builder(activity)
                .setMessage(R.string.stateful_unsaved_changes)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.stateful_discard_changes, (dialog, which) -> {
                    // Clearing first makes hasAnythingChanged false. If the repeated back press
                    // reaches this callback again, it is let through instead of showing the dialog
                    // a second time.
                    clear();
                    activity.onBackPressed();
                })
                .show();
            // Returning true after showing the dialog holds this back press until the user
            // chooses.
            return true;
        });
    }

    public static final class Util {

        private Util() {
        }

        /**
         * Typing in one of the views keeps its text as that view's edit; the save button shows
         * while there are edits.
         */
        public static void setupTextWatcherWithSaveAction(StatefulViews statefulViews, View save, TextView... views) {
            for (TextView view : views) {
                // Null views and views whose id was not given to the constructor get no watcher.
                if (view == null || !statefulViews.ids.contains(view.getId())) {
                    continue;
                }
                view.addTextChangedListener(new LambdaTextWatcher((Editable text) -> {
                    // Text set from the stored value is not an edit.
                    if (view.hasFocus()) {
                        statefulViews.put(view.getId(), text.toString());
                    }
                    if (save != null) {
                        // The save button is updated on every change, focused or not, and hides
                        // once no edit is left.
                        save.setVisibility(statefulViews.hasAnythingChanged() ? View.VISIBLE : View.GONE);
                    }
                }));
            }
        }
    }
}
