// Stand-in for the flexinput library's input fragment (no registry serves the library): the chat
// input bar. It hosts the app's EditText, a send button, an emoji panel holding the app's emoji
// fragment, an attachment panel with the app's pages (photos, files, camera), and the strip of
// queued attachments. Only the members the app calls, plus those its pages use.
package com.quavito.flexinput.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quavito.flexinput.AttachmentHost;
import com.quavito.flexinput.AttachmentValidator;
import com.quavito.flexinput.adapters.AttachmentPagerAdapter;
import com.quavito.flexinput.adapters.AttachmentPreviewAdapter;
import com.quavito.flexinput.files.FileManager;
import com.quavito.flexinput.managers.KeyboardManager;
import com.quavito.flexinput.model.Attachment;
import com.quavito.flexinput.presenter.AttachmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its whole view in code and serves as the AttachmentHost that its pages reach through
 * findHost. Every setter can run before or after the view exists: it stores the value and the
 * matching bind method returns early while views are null, and onViewCreated binds everything
 * again. Queue changes from pages, previews and send all go through bindPreviews, which keeps the
 * preview strip in step with the attachments list.
 */
public class FlexInputFragment extends Fragment implements AttachmentHost<Attachment> {

  /**
   * The queue in the order items were added; addAttachment toggles by URI, so one URI is never
   * queued twice.
   */
  private final List<Attachment> attachments = new ArrayList<>();

  private Fragment emojiFragment;
  /**
   * Empty by default so bindPages does nothing until setAttachmentPages supplies pages.
   */
  private AttachmentPagerAdapter.PageSupplier[] pages = new AttachmentPagerAdapter.PageSupplier[0];
  private EditText editText;
  private AttachmentPreviewAdapter<Attachment> previewAdapter;
  private FileManager fileManager;
  private KeyboardManager keyboardManager;
  private AttachmentValidator onSendListener;
  /**
   * Kept so that a value set before the view exists can be applied in onViewCreated.
   */
  private boolean inputEnabled = true;

  private FrameLayout editTextContainer;
  private RecyclerView previewList;
  private ImageButton attachButton;
  private ImageButton emojiButton;
  private ImageButton sendButton;
  private FrameLayout emojiContainer;
  private LinearLayout attachmentPanel;
  private ViewPager pager;
  private TabLayout tabs;

  /**
   * emojiContainer and pager get generated ids because the fragment transaction and the pager's
   * fragment adapter both need a container id.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LinearLayout root = new LinearLayout(inflater.getContext());
    root.setOrientation(LinearLayout.VERTICAL);

    previewList = new RecyclerView(inflater.getContext());
    previewList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
    previewList.setVisibility(View.GONE);
    root.addView(previewList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    LinearLayout bar = new LinearLayout(inflater.getContext());
    bar.setOrientation(LinearLayout.HORIZONTAL);
    // The lambdas read attachmentPanel and emojiContainer when clicked, not now, so it does not
    // matter that those panels are created further down.
    attachButton = newButton(bar, android.R.drawable.ic_input_add, v -> togglePanel(attachmentPanel));
    emojiButton = newButton(bar, android.R.drawable.ic_menu_myplaces, v -> togglePanel(emojiContainer));
    editTextContainer = new FrameLayout(inflater.getContext());
    // Zero width with weight 1 gives the edit text container all the bar width the buttons leave
    // over.
    bar.addView(editTextContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    sendButton = newButton(bar, android.R.drawable.ic_menu_send, v -> send());
    root.addView(bar);

    emojiContainer = new FrameLayout(inflater.getContext());
    emojiContainer.setId(View.generateViewId());
    emojiContainer.setVisibility(View.GONE);
    root.addView(emojiContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    attachmentPanel = new LinearLayout(inflater.getContext());
    attachmentPanel.setOrientation(LinearLayout.VERTICAL);
    attachmentPanel.setVisibility(View.GONE);
    tabs = new TabLayout(inflater.getContext());
    attachmentPanel.addView(tabs);
    pager = new ViewPager(inflater.getContext());
    pager.setId(View.generateViewId());
    // 240 dp turned into pixels; at density 2.0 that is 480 px, and the cast truncates any
    // fraction.
    attachmentPanel.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) (240 * inflater.getContext().getResources().getDisplayMetrics().density)));
    root.addView(attachmentPanel);
    return root;
  }

  /**
   * Binding runs here because setters called earlier returned from their bind step while the views
   * were still null.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindEditText();
    bindPreviews();
    bindPages();
    // Applies the enabled flag that may have been set before the buttons existed.
    setInputEnabled(inputEnabled);
  }

  private ImageButton newButton(LinearLayout bar, int iconResId, View.OnClickListener onClick) {
    ImageButton button = new ImageButton(bar.getContext());
    button.setImageResource(iconResId);
    button.setOnClickListener(onClick);
    bar.addView(button);
    return button;
  }

  /**
   * Only stored; the fragment is put into emojiContainer the first time the emoji panel opens.
   */
  public FlexInputFragment setEmojiFragment(Fragment emojiFragment) {
    this.emojiFragment = emojiFragment;
    return this;
  }

  /**
   * Rebuilds the pager adapter right away when the view exists; otherwise onViewCreated does it.
   */
  public FlexInputFragment setAttachmentPages(AttachmentPagerAdapter.PageSupplier... pages) {
    this.pages = pages;
    bindPages();
    return this;
  }

  /**
   * The EditText is moved into the bar, taken out of any earlier parent first, since a view can
   * have only one parent.
   */
  public FlexInputFragment setEditText(EditText editText) {
    this.editText = editText;
    bindEditText();
    return this;
  }

  /**
   * Must not be null, since the remove callback is set on it at once; removal from a preview then
   * takes the item out of the queue.
   */
  public FlexInputFragment setAttachmentPreviewAdapter(AttachmentPreviewAdapter<Attachment> previewAdapter) {
    this.previewAdapter = previewAdapter;
    previewAdapter.setOnRemove(this::removeAttachment);
    bindPreviews();
    return this;
  }

  public FlexInputFragment setFileManager(FileManager fileManager) {
    this.fileManager = fileManager;
    return this;
  }

  public FlexInputFragment setKeyboardManager(KeyboardManager keyboardManager) {
    this.keyboardManager = keyboardManager;
    return this;
  }

  /** Whether the user may type, attach and send. */
  public FlexInputFragment setInputEnabled(boolean enabled) {
    this.inputEnabled = enabled;
    if (getView() != null) {
      for (View view : new View[] {attachButton, emojiButton, sendButton, editText}) {
        if (view != null) {
          view.setEnabled(enabled);
        }
      }
    }
    return this;
  }

  /**
   * Called with the queued attachments when send is pressed; when it returns true the message
   * went, and the queue is emptied.
   */
  public FlexInputFragment setOnSendListener(AttachmentValidator onSendListener) {
    // The listener gets a copy, so changes it makes to that list never reach the queue.
    this.onSendListener = onSendListener;
    return this;
  }

  /**
   * Closes the emoji or attachment panel.
   *
   * @return whether one was open (so a back press is used up).
   */
  public Boolean hideExpansion() {
    boolean wasOpen = false;
    for (View panel : new View[] {emojiContainer, attachmentPanel}) {
      if (panel != null && panel.getVisibility() == View.VISIBLE) {
        panel.setVisibility(View.GONE);
        wasOpen = true;
      }
    }
    return wasOpen;
  }

  /** Queues an attachment, or takes it out when it is queued already (a second tap on a photo). */
  @Override public void addAttachment(Attachment attachment) {
    if (!attachments.remove(attachment)) {
      attachments.add(attachment);
    }
    bindPreviews();
  }

  /**
   * A copy, so callers cannot change the queue.
   */
  public List<Attachment> getAttachments() {
    return new ArrayList<>(attachments);
  }

  @Override public FileManager getFileManager() {
    return fileManager;
  }

  /**
   * The preview adapter doubles as the presenter; null until setAttachmentPreviewAdapter runs.
   */
  @Override public AttachmentPresenter<Attachment> getPresenter() {
    return previewAdapter;
  }

  /** The input fragment a page sits in. */
  @SuppressWarnings("unchecked")
  static AttachmentHost<Attachment> findHost(Fragment page) {
    for (Fragment parent = page.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
      if (parent instanceof AttachmentHost) {
        return (AttachmentHost<Attachment>) parent;
      }
    }
    return null;
  }

  private void removeAttachment(Attachment attachment) {
    attachments.remove(attachment);
    bindPreviews();
  }

  private void send() {
    // The queue is emptied only when the listener returns true; with no listener or a false result
    // the queue and panels stay as they were.
    if (onSendListener != null && onSendListener.validate(new ArrayList<>(attachments))) {
      attachments.clear();
      bindPreviews();
      hideExpansion();
    }
  }

  /**
   * show is read before hideExpansion, which changes visibility. Tapping the open panel's button
   * closes it and asks for the keyboard; tapping the other button opens that panel and hides the
   * keyboard.
   */
  private void togglePanel(View panel) {
    boolean show = panel.getVisibility() != View.VISIBLE;
    hideExpansion();
    if (!show) {
      if (keyboardManager != null) {
        keyboardManager.requestDisplay(editText);
      }
      return;
    }
    if (keyboardManager != null) {
      keyboardManager.requestHide();
    }
    // commitNow adds the emoji fragment at once; the isAdded check keeps later openings from
    // replacing it again.
    if (panel == emojiContainer && emojiFragment != null && !emojiFragment.isAdded()) {
      getChildFragmentManager().beginTransaction().replace(emojiContainer.getId(), emojiFragment).commitNow();
    }
    panel.setVisibility(View.VISIBLE);
  }

  private void bindEditText() {
    // Does nothing when either side is missing or the EditText is already in place, so setEditText
    // and onViewCreated can both call it.
    if (editTextContainer != null && editText != null && editText.getParent() != editTextContainer) {
      if (editText.getParent() instanceof ViewGroup) {
        ((ViewGroup) editText.getParent()).removeView(editText);
      }
      editTextContainer.addView(editText);
    }
  }

  private void bindPreviews() {
    if (previewList == null || previewAdapter == null) {
      return;
    }
    // The adapter is set only when it differs, so the strip is not reset on every queue change.
    if (previewList.getAdapter() != previewAdapter) {
      previewList.setAdapter(previewAdapter);
    }
    // The queue list itself is passed, not a copy.
    previewAdapter.setAttachments(attachments);
    // The strip is shown only while something is queued.
    previewList.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
  }

  private void bindPages() {
    // Returns early before the view exists or with no pages; setAttachmentPages and onViewCreated
    // both call it.
    if (pager == null || pages.length == 0) {
      return;
    }
    AttachmentPagerAdapter adapter = new AttachmentPagerAdapter(getContext(), getChildFragmentManager(), pages);
    pager.setAdapter(adapter);
    tabs.setupWithViewPager(pager);
    // Icons are set after setupWithViewPager because that call creates one tab per adapter page.
    for (int i = 0; i < adapter.getCount(); i++) {
      TabLayout.Tab tab = tabs.getTabAt(i);
      if (tab != null) {
        tab.setIcon(adapter.getIconResId(i));
      }
    }
  }
}
