/*
 * Adapts the text watcher's after-change callback to the members screen: each time the search text
 * changes, the edited text is passed to filterMembers.
 */
package com.caldavio.widgets.servers;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class MemberSearchTextWatcher implements LambdaTextWatcher.OnAfterChanged {
  private final WidgetServerSettingsMembers members;

  private MemberSearchTextWatcher(WidgetServerSettingsMembers members) {
    this.members = members;
  }

  /**
   * Only way to build one, as the constructor is private.
   */
  public static LambdaTextWatcher.OnAfterChanged create(WidgetServerSettingsMembers members) {
    return new MemberSearchTextWatcher(members);
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    members.filterMembers(editable);
  }
}
