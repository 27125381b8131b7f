/*
 * Starts the app and reads back what it shows. launch follows the app's own restarts of
 * AppActivity until they stop, and the activity it ends on is what shownScreen, texts and
 * screenshot inspect.
 */
package com.caldavio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.utilities.app.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way the device's launcher does (MAIN/LAUNCHER intent to AppActivity) and
 * follows the activities it starts, as the system would, until one stays.
 */
final class Launcher {

    private Launcher() {
    }

    /**
     * Only starts of AppActivity are followed; a started intent for any other activity counts as a
     * quiet round.
     */
    static AppActivity launch() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AppActivity.class));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        // The navigation callbacks answer on the main thread after work on other threads, so the
        // looper is run until no activity has been started for a while.
        for (int quiet = 0; quiet < 20; ) {
            // Twenty quiet rounds with a 50 ms sleep each means at least a second with no new
            // AppActivity before launch returns; every switch sets quiet back to 0.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            // Implicit intents have no component, hence the null check before the class name
            // comparison.
            if (next != null && next.getComponent() != null && AppActivity.class.getName().equals(next.getComponent().getClassName())) {
                // The old activity is paused, stopped and destroyed before the new one is set up,
                // so only one is live.
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(AppActivity.class, next).setup();
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(50);
            }
        }
        return controller.get();
    }

    static Fragment shownScreen(AppActivity activity) {
        // Finds the fragment added under the screen type's name as its tag; null when none is.
        return activity.getSupportFragmentManager().findFragmentByTag(activity.getScreenType().name());
    }

    /**
     * The texts the screen shows, top to bottom: labels, and for an empty field its hint.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children; children are visited
     * depth first in index order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Any TextView that is not an EditText shows its text; an EditText with no text shows
            // its hint in brackets, for example "[Email]".
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : "[" + text.getHint() + "]";
            // Empty labels are left out.
            if (shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static File screenshot(AppActivity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the view must already have been
        // measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
