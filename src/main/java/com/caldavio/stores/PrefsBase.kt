package com.caldavio.stores

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Base class for accessing [SharedPreferences].
 */
open class PrefsBase {

  /**
   * Both are set only by init; reading either before init throws
   * UninitializedPropertyAccessException.
   */
  protected lateinit var defaultPrefs: SharedPreferences

  protected lateinit var sessionPrefs: SharedPreferences

  protected val prefs: SharedPreferences
    get() = defaultPrefs

  /**
   * Loads [SharedPreferences] with the proper [Context].
   * @param context The android [Context] to get [SharedPreferences] with.
   */
  protected open fun init(context: Context) {
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
    // Separate private file, so its keys never collide with those in defaultPrefs.
    sessionPrefs = context.getSharedPreferences("prefsSessionDurable", Context.MODE_PRIVATE)
  }
}
