/*
 * Resolves theme attributes to resource ids and fades views in and out; fadeIn cancels any running
 * animation so a pending fadeOut end action cannot hide the view afterwards.
 */
@file:JvmName("ViewExtensions")

package com.caldavio.utilities.view.extensions

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

/**
 * Fade length in milliseconds, shared by fadeIn and fadeOut.
 */
private const val DEFAULT_FADE_MILLIS_RES = 350L

@JvmOverloads
fun ImageView.setThemedImageResourceSource(attr: Int, defaultRes: Int = 0) {
  setImageResource(context.getThemedResource(attr, defaultRes))
}

@JvmOverloads
fun Context.getThemedResource(attr: Int, defaultRes: Int = 0): Int {
  val ta = theme.obtainStyledAttributes(intArrayOf(attr))
  // Index 0 is the single requested attribute; an unset attribute yields defaultRes.
  val res = ta.getResourceId(0, defaultRes)
  ta.recycle()
  return res
}

@JvmOverloads
fun View?.fadeIn(duration: Long = DEFAULT_FADE_MILLIS_RES) {
  if (this == null) {
    return
  }
  // A fade-out still running would hide the view when it ends.
  animate().cancel()
  // A view already visible keeps its current alpha, so a half-faded view resumes from there.
  if (this.visibility != View.VISIBLE) {
    alpha = 0f
    visibility = View.VISIBLE
  }
  animate()
      .alpha(1f)
      .setDuration(duration)
      .setInterpolator(AccelerateDecelerateInterpolator())
      .start()
}

@JvmOverloads
fun View?.fadeOut(duration: Long = DEFAULT_FADE_MILLIS_RES) {
  // An INVISIBLE view is left as is rather than turned GONE.
  if (this == null || this.visibility != View.VISIBLE) {
    return
  }
  animate()
      .alpha(0f)
      .setDuration(duration)
      .setInterpolator(AccelerateDecelerateInterpolator())
      .withEndAction { visibility = View.GONE }
      .start()
}
