// Stand-in for the flexinput library's attachment pages (no registry serves the library): the tabs
// (photos, files, camera ...) of the attachment panel, each a fragment.
package com.quavito.flexinput.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Holds a fixed set of pages given at construction. A position indexes straight into that array,
 * so every position must be below getCount or it throws.
 */
public class AttachmentPagerAdapter extends FragmentPagerAdapter {

  /** One tab: its icon, its label and the fragment it shows. */
  public abstract static class PageSupplier {
    private final int iconResId;
    private final int labelResId;

    public PageSupplier(int iconResId, int labelResId) {
      this.iconResId = iconResId;
      this.labelResId = labelResId;
    }

    public int getIconResId() {
      return iconResId;
    }

    public int getLabelResId() {
      return labelResId;
    }

    /**
     * Reached through getItem whenever the pager needs this page's fragment, which
     * FragmentPagerAdapter asks for only when its manager does not already hold that fragment.
     */
    public abstract Fragment createFragment();
  }

  private final Context context;
  private final PageSupplier[] pages;

  public AttachmentPagerAdapter(Context context, FragmentManager fragmentManager, PageSupplier... pages) {
    super(fragmentManager);
    this.context = context;
    // The varargs array is stored as passed; passing no pages gives a count of 0.
    this.pages = pages;
  }

  @Override public Fragment getItem(int position) {
    return pages[position].createFragment();
  }

  @Override public int getCount() {
    return pages.length;
  }

  @Override public CharSequence getPageTitle(int position) {
    // Resolves the label resource with the context given at construction.
    return context.getString(pages[position].getLabelResId());
  }

  public int getIconResId(int position) {
    return pages[position].getIconResId();
  }
}
