/*
 * Resolves colours from resources and theme attributes, and sets a fragment's window to a
 * translucent status bar.
 */
package com.caldavio.utilities.color;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

/**
 * Colours from resources and from the theme.
 */
public final class ColorCompat {

  private ColorCompat() {
  }

  public static int getColor(Context context, int colorResId) {
    return ContextCompat.getColor(context, colorResId);
  }

  public static int getColor(View view, int colorResId) {
    return getColor(view.getContext(), colorResId);
  }

  /** The colour the view's theme gives the attribute {@code attrResId}. */
  public static int getThemeColor(View view, int attrResId) {
    TypedValue value = new TypedValue();
    view.getContext().getTheme().resolveAttribute(attrResId, value, true);
    // With resolveRefs true, a reference to a colour resource leaves its id in resourceId, which
    // is then loaded; a literal colour has resourceId 0 and its value in data.
    return value.resourceId != 0 ? getColor(view, value.resourceId) : value.data;
  }

  /** Lets the fragment's screen draw under the status bar. */
  public static void setStatusBarTranslucent(Fragment fragment) {
    // FLAG_TRANSLUCENT_STATUS exists from KitKat on; a detached fragment or an older platform
    // leaves the window as it is.
    if (fragment.getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }
}
