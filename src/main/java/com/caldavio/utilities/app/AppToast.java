/*
 * Shows short toasts from a string resource with format arguments or from ready text; the resource
 * forms resolve the string and hand it to the text forms.
 */
package com.caldavio.utilities.app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Short toasts, from a string resource with its format arguments or from text. A fragment that
 * is no longer attached shows none.
 */
public final class AppToast {

    private AppToast() {
    }

    public static void show(Context context, int stringRes, Object... formatArgs) {
        show(context, context.getString(stringRes, formatArgs));
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Fragment fragment, int stringRes, Object... formatArgs) {
        // getContext is null once the fragment is detached, and a toast needs a context, so
        // nothing is shown then.
        if (fragment.getContext() != null) {
            show(fragment.getContext(), stringRes, formatArgs);
        }
    }

    public static void show(Fragment fragment, CharSequence text) {
        if (fragment.getContext() != null) {
            show(fragment.getContext(), text);
        }
    }
}
