/*
 * Fills the WidgetPruneUsers view fields, including two parallel lists of period views, from the
 * given root, and clears them on unbind. Any missing id or wrong type throws at construction.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.caldavio.utilities.app.AppTextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetPruneUsers_ViewBinding implements Unbinder {
  private WidgetPruneUsers target;

  public WidgetPruneUsers_ViewBinding(final WidgetPruneUsers target, View source) {
    this.target = target;

    // header must be a TextView and estimateText an AppTextView; a layout holding other types
    // fails the type check.
    target.header = Utils.findRequiredViewAsType(source, R.id.prune_header, "field 'header'", TextView.class);
    target.estimateText = Utils.findRequiredViewAsType(source, R.id.prune_estimate, "field 'estimateText'", AppTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.prune_estimate_progress, "field 'progressBar'", ProgressBar.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.prune_cancel, "field 'cancel'", View.class);
    target.prune = Utils.findRequiredViewAsType(source, R.id.prune_prune, "field 'prune'", View.class);
    // Containers are listed for last seen 1, 7 and 30, in that order, the same order as
    // lastSeenRadios. Index i refers to the same period in both lists; for example, index 1 is
    // prune_last_seen_7_container and prune_last_seen_7.
    target.lastSeenContainers = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.prune_last_seen_1_container, "field 'lastSeenContainers'", View.class), Utils.findRequiredViewAsType(source, R.id.prune_last_seen_7_container, "field 'lastSeenContainers'", View.class), Utils.findRequiredViewAsType(source, R.id.prune_last_seen_30_container, "field 'lastSeenContainers'", View.class));
    target.lastSeenRadios = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.prune_last_seen_1, "field 'lastSeenRadios'", View.class), Utils.findRequiredViewAsType(source, R.id.prune_last_seen_7, "field 'lastSeenRadios'", View.class), Utils.findRequiredViewAsType(source, R.id.prune_last_seen_30, "field 'lastSeenRadios'", View.class));
  }

  @Override
  public void unbind() {
    WidgetPruneUsers target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.estimateText = null;
    target.progressBar = null;
    target.cancel = null;
    target.prune = null;
    target.lastSeenContainers = null;
    // Both lists are dropped along with their views.
    target.lastSeenRadios = null;
  }
}
