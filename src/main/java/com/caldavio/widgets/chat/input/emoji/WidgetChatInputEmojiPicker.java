/*
 * Hosts the emoji picker screen and its two ways of delivering a pick. Each time the view is
 * created or resumed, the selected-channel stream is switched through EmojiChannelFunc together
 * with the query subject, and the resulting payloads fill the grid adapter. The search box pushes
 * into that subject on every edit. A tap in the grid goes to onEmojiSelected, which a host may set
 * before onCreateView. If the screen was started by showEmojiPicker and no host set it,
 * onCreateView builds a callback that finishes the activity with a result, and the opener reads
 * that result with handleActivityResult.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.caldavio.models.domain.emoji.Emoji;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.discorb.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action2;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * The emoji picker: a searchable grid of the emoji the selected channel may use. Inside the chat
 * input it hands each pick to onEmojiSelected; opened on its own (showEmojiPicker) it returns the
 * pick, with the opener's payload, to the opener's onActivityResult.
 */
public class WidgetChatInputEmojiPicker extends AppFragment {
  /**
   * Ties showEmojiPicker to handleActivityResult; results carrying any other request code are
   * ignored.
   */
  private static final int REQUEST_CODE = 0xe30;
  /**
   * This extra also marks a standalone launch: onCreateView builds the result callback only when
   * the starting intent carries it.
   */
  private static final String INTENT_PAYLOAD = "INTENT_EMOJI_PICKER_PAYLOAD";
  private static final String INTENT_EMOJI_NAME = "INTENT_EMOJI_NAME";
  private static final String INTENT_EMOJI_ID = "INTENT_EMOJI_ID";

  /** A picked emoji, and whether the keyboard should come back. */
  public Action2<Emoji, Boolean> onEmojiSelected;
  /**
   * Must be set before onCreateView, because the backspace button is shown only if this is
   * non-null at that point.
   */
  public Action0 onBackspace;

  /**
   * Starts with the empty query, so the first list matches every emoji before anything is typed.
   */
  private final Subject<String, String> query = BehaviorSubject.create("");
  private WidgetChatInputEmojiAdapter adapter;
  private View searchWrap;
  private EditText searchInput;

  public static WidgetChatInputEmojiPicker create() {
    return new WidgetChatInputEmojiPicker();
  }

  /**
   * The payload is opaque here. It rides in the launch intent and comes back unchanged in the
   * result, so the opener receives, together with the emoji, whatever it sent.
   */
  public static void showEmojiPicker(Fragment fragment, HashMap<String, Serializable> payload) {
    Intent intent = new Intent(fragment.getContext(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.EMOJI_PICKER.name())
        .putExtra(INTENT_PAYLOAD, payload);
    fragment.startActivityForResult(intent, REQUEST_CODE);
  }

  @SuppressWarnings("unchecked")
  public static void handleActivityResult(int requestCode, int resultCode, Intent data, Action2<Emoji, Map<String, Serializable>> onResult) {
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      // An id of 0 is how the result encodes a missing id, so it is turned back into null here.
      long id = data.getLongExtra(INTENT_EMOJI_ID, 0L);
      Emoji emoji = new Emoji(data.getStringExtra(INTENT_EMOJI_NAME), id != 0L ? id : null);
      // The payload cast is unchecked; the map must be the one showEmojiPicker put in.
      onResult.call(emoji, (Map<String, Serializable>) data.getSerializableExtra(INTENT_PAYLOAD));
    }
  }

  @Override public Integer getContentViewResId() {
    return R.layout.widget_chat_input_emoji_picker;
  }

  @Override public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);

    Intent intent = getActivity().getIntent();
    // A callback a host already set takes precedence. The result callback is built only for a
    // launch carrying the payload extra.
    if (onEmojiSelected == null && intent != null && intent.hasExtra(INTENT_PAYLOAD)) {
      // Opened on its own: the pick goes back to the opener with its payload.
      onEmojiSelected = (emoji, reopenKeyboard) -> {
        Intent result = new Intent()
            .putExtra(INTENT_EMOJI_NAME, emoji.getName())
            .putExtra(INTENT_EMOJI_ID, emoji.getId() != null ? emoji.getId() : 0L)
            .putExtra(INTENT_PAYLOAD, intent.getSerializableExtra(INTENT_PAYLOAD));
        // setResult must run before finish for the opener to receive RESULT_OK with this data.
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
      };
    }

    RecyclerView recycler = ButterKnife.findById(view, R.id.chat_input_emoji_picker_recycler);
    // searchWrap is assigned below but is read only when a tap happens, after onCreateView has
    // finished. The flag passed on is whether the search bar is visible. The grid has seven
    // columns.
    adapter = MGRecyclerAdapter.configure(new WidgetChatInputEmojiAdapter(recycler, emoji -> {
      if (onEmojiSelected != null) {
        onEmojiSelected.call(emoji, searchWrap.getVisibility() == View.VISIBLE);
      }
    }), new GridLayoutManager(getContext(), 7));

    searchWrap = ButterKnife.findById(view, R.id.chat_input_emoji_picker_search_wrap);
    searchInput = ButterKnife.findById(view, R.id.chat_input_emoji_picker_search_input);
    searchInput.addTextChangedListener(new LambdaTextWatcher(EmojiPickerSearchWatcher.create(this)));
    ButterKnife.findById(view, R.id.chat_input_emoji_picker_search).setOnClickListener(EmojiPickerSearchClick.create(this));
    ButterKnife.findById(view, R.id.chat_input_emoji_picker_search_close).setOnClickListener(EmojiPickerCloseClick.create(this));
    View backspace = ButterKnife.findById(view, R.id.chat_input_emoji_picker_backspace);
    backspace.setOnClickListener(EmojiPickerBackClick.create(this));
    // Visibility is fixed here, so setting onBackspace after the view exists leaves the button
    // hidden.
    backspace.setVisibility(onBackspace != null ? View.VISIBLE : View.GONE);
  }

  @Override @SuppressWarnings("unchecked")
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // switchMap drops the previous channel's emoji stream when the selected channel changes, so
    // results from a stale channel stop reaching the grid.
    StoreStream.getChannelsSelected().selectedChannel
        .switchMap(new EmojiChannelFunc(query, getContext()))
        .compose(AppTransformers.ui(this, adapter))
        .compose(AppTransformers.subscribe(items -> adapter.setData((java.util.List) items), getClass()));
    // Only consecutive changes pass; pushing an empty query again after it is already empty does
    // not refresh the adapter again.
    query.distinctUntilChanged()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(new EmojiAdapterRefreshAction(adapter), getClass()));
  }

  static void onBackClick(WidgetChatInputEmojiPicker picker) {
    // Does nothing when no backspace callback was set; in that case the button is hidden anyway.
    if (picker.onBackspace != null) {
      picker.onBackspace.call();
    }
  }

  /** Closes the search and shows every emoji again. */
  static void onCloseClick(WidgetChatInputEmojiPicker picker) {
    // Setting the text through the EditText lets the registered text watcher see the reset, just
    // as it sees typing.
    picker.searchInput.setText("");
    picker.searchWrap.setVisibility(View.GONE);
    picker.hideKeyboard(picker.searchInput);
  }

  static void onSearchClick(WidgetChatInputEmojiPicker picker) {
    picker.searchWrap.setVisibility(View.VISIBLE);
    // Once the bar is visible, taps report the keyboard flag as true until the search is closed.
    picker.showKeyboard(picker.searchInput);
  }

  static void onSearchTextChanged(WidgetChatInputEmojiPicker picker, Editable s) {
    // Each edit pushes the whole current text, not a delta; the refresh subscription above skips
    // consecutive repeats.
    picker.query.onNext(s.toString());
  }
}
