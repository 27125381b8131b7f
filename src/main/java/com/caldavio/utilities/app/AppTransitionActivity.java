/*
 * Base activity that replaces the exit animation with the platform fade whenever an activity
 * finishes.
 */
package com.caldavio.utilities.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: moving between screens replaces one activity by another, and
 * that change is shown with a cross fade instead of the platform's slide.
 */
public class AppTransitionActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() for the override to apply to this exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
