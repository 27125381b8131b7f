/*
 * Binds the text-and-images settings screen. A label and four toggle views become fields of
 * WidgetSettingsMedia, and four setting rows are wired so that a tap calls the fragment's
 * onSettingClicked with the tapped row. The row views are kept in this class, not on the fragment,
 * so unbind can remove their listeners before dropping them.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.discorb.R;

public class WidgetSettingsMedia_ViewBinding implements Unbinder {
  private WidgetSettingsMedia target;
  /**
   * The four clickable rows, held only so unbind can clear their listeners; view0 to view3 are the
   * attachments, embeds, links and sync rows, in that order.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;

  public WidgetSettingsMedia_ViewBinding(final WidgetSettingsMedia target, View source) {
    this.target = target;

    target.attachmentsLabel = Utils.findRequiredViewAsType(source, R.id.attachments_label, "field 'attachmentsLabel'", TextView.class);
    target.userSettingsAttachmentsToggle = Utils.findRequiredViewAsType(source, R.id.user_settings_attachments_toggle, "field 'userSettingsAttachmentsToggle'", View.class);
    target.userSettingsEmbedsToggle = Utils.findRequiredViewAsType(source, R.id.user_settings_embeds_toggle, "field 'userSettingsEmbedsToggle'", View.class);
    target.userSettingsLinksToggle = Utils.findRequiredViewAsType(source, R.id.user_settings_links_toggle, "field 'userSettingsLinksToggle'", View.class);
    target.userSettingsSyncToggle = Utils.findRequiredViewAsType(source, R.id.user_settings_sync_toggle, "field 'userSettingsSyncToggle'", View.class);
    view0 = Utils.findRequiredView(source, R.id.settings_text_images_attachments, "method 'onSettingClicked'");
    // All four rows share onSettingClicked and pass in the clicked view, so the fragment has to
    // tell them apart from that argument. The debouncing listener drops further taps on any
    // debounced view until a re-enable it posts to the main thread has run.
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.settings_text_images_embeds, "method 'onSettingClicked'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.settings_text_images_links, "method 'onSettingClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.settings_text_images_sync, "method 'onSettingClicked'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WidgetSettingsMedia target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachmentsLabel = null;
    target.userSettingsAttachmentsToggle = null;
    target.userSettingsEmbedsToggle = null;
    target.userSettingsLinksToggle = null;
    target.userSettingsSyncToggle = null;
    // Each listener is cleared before its reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the fragment reachable from the view.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
