/*
 * Static checks of a permission bit mask against a user's computed permissions, optionally adding
 * the guild's two-factor requirement.
 */
package com.caldavio.models.domain;

/**
 * Permission bit checks.
 */
public class ModelPermissions {

  /**
   * True when every bit of the permission is set; unknown (null) permissions allow nothing.
   */
  public static boolean can(int permission, Integer permissions) {
    // A permission of 0 passes for any non-null mask, since no bit is required.
    return permissions != null && (permissions & permission) == permission;
  }

  /**
   * Elevated permissions also need two-factor auth on the account when the guild requires it
   * (an mfa level above 0).
   */
  public static boolean canAndIsElevated(int permission, Integer permissions, boolean mfaEnabled,
      int mfaLevel) {
    // Only a level of exactly 0 skips the two-factor check. For example, mfaLevel 1 with
    // mfaEnabled false gives false even when can is true.
    return can(permission, permissions) && (mfaLevel == 0 || mfaEnabled);
  }
}
