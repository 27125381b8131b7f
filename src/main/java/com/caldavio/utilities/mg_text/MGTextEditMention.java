/*
 * Watches an EditText and on every change finds the @ or # tag typed just before the cursor,
 * publishes it through PartialToken, and, when a listener is set, reports items whose tag already
 * appears in the text and those the typed tag may complete to. setMentionsData supplies the items
 * and reruns the match on the current text. Nothing is reported until the first edit or
 * setMentionsData call.
 */
package com.caldavio.utilities.mg_text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Mention tags ({@code @name}, {@code #channel}) in an EditText: while a tag is typed, the data
 * items it may complete to are reported, and a chosen one replaces it.
 */
public class MGTextEditMention<T extends MGTextEditMention.Tag> {

  /** An item that can be mentioned, by the text that stands for it. */
  public interface Tag {
    String getDisplayTag();
  }

  public interface OnTagsMatched<T> {
    /**
     * @param matchedTags items whose tag is in the text.
     * @param partialTags items the tag being typed may complete to.
     */
    void onTagsMatched(List<T> matchedTags, List<T> partialTags);
  }

  /** The tag being typed ("" when none), e.g. "@ja". */
  public static final class PartialToken {
    /**
     * Repeated tokens, such as the "" produced by each edit outside a tag, are emitted once.
     */
    private final BehaviorSubject<String> subject = BehaviorSubject.create("");

    public Observable<String> get() {
      return subject.distinctUntilChanged();
    }
  }

  private static final String TAG_PREFIXES = "@#";

  private final EditText editText;
  private final PartialToken onPartialToken = new PartialToken();
  private List<T> mentionsData = Collections.emptyList();
  private OnTagsMatched<T> onTagsMatched;

  public MGTextEditMention(EditText editText) {
    this.editText = editText;
    editText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // Also fires for insertMention's own replace, so the lists refresh after a mention is
        // chosen.
        update();
      }
    });
  }

  public void setOnTagsMatched(OnTagsMatched<T> onTagsMatched) {
    this.onTagsMatched = onTagsMatched;
  }

  public PartialToken getOnPartialToken() {
    return onPartialToken;
  }

  public void setMentionsData(List<T> mentionsData) {
    this.mentionsData = mentionsData != null ? mentionsData : Collections.<T>emptyList();
    update();
  }

  /** The items whose tag is in {@code text}. */
  public List<T> getMentions(String text) {
    List<T> mentions = new ArrayList<>();
    for (T item : mentionsData) {
      String tag = item.getDisplayTag();
      // Case-sensitive substring test; empty or null tags are skipped because an empty tag would
      // match every text.
      if (tag != null && !tag.isEmpty() && text.contains(tag)) {
        mentions.add(item);
      }
    }
    return mentions;
  }

  /** Replaces the tag being typed (or inserts at the cursor) with {@code tag} and a space. */
  public void insertMention(EditText editText, String tag) {
    String text = editText.getText().toString();
    int cursor = cursor(editText);
    int start = partialTokenStart(text, cursor);
    // Without a tag before the cursor, start is -1 and the tag goes in at the cursor.
    editText.getText().replace(start >= 0 ? start : cursor, cursor, tag + " ");
    // The cursor lands after the tag and its space: "hi @ja" with tag "@jane" becomes "hi @jane "
    // with the cursor at 9.
    editText.setSelection(Math.min(editText.length(), (start >= 0 ? start : cursor) + tag.length() + 1));
  }

  private void update() {
    String text = editText.getText() != null ? editText.getText().toString() : "";
    int cursor = cursor(editText);
    int start = partialTokenStart(text, cursor);
    String token = start >= 0 ? text.substring(start, cursor) : "";
    // Emitted before the listener check, so token observers work without OnTagsMatched.
    onPartialToken.subject.onNext(token);

    if (onTagsMatched == null) {
      return;
    }
    List<T> partial = new ArrayList<>();
    if (!token.isEmpty()) {
      // Prefix match ignores case with Locale.ROOT, so "@JA" matches "@jane"; the token keeps its
      // prefix character, so "@ja" never matches a "#" tag.
      String lower = token.toLowerCase(Locale.ROOT);
      for (T item : mentionsData) {
        String tag = item.getDisplayTag();
        if (tag != null && tag.toLowerCase(Locale.ROOT).startsWith(lower)) {
          partial.add(item);
        }
      }
    }
    onTagsMatched.onTagsMatched(getMentions(text), partial);
  }

  private static int cursor(EditText editText) {
    int cursor = editText.getSelectionStart();
    // Clamps to the text length and treats no selection as the end of the text.
    return cursor >= 0 ? Math.min(cursor, editText.length()) : editText.length();
  }

  /**
   * Where the tag before the cursor starts: a prefix character at the start of the text or after
   * whitespace, with no whitespace between it and the cursor; -1 when there is none.
   */
  private static int partialTokenStart(String text, int cursor) {
    // Walks back from the cursor: "hi @ja" at 6 stops at the @ at 3; "a@b" at 3 finds an @
    // preceded by a, not whitespace, and returns -1.
    for (int i = cursor - 1; i >= 0; i--) {
      char c = text.charAt(i);
      if (Character.isWhitespace(c)) {
        return -1;
      }
      if (TAG_PREFIXES.indexOf(c) >= 0 && (i == 0 || Character.isWhitespace(text.charAt(i - 1)))) {
        return i;
      }
    }
    return -1;
  }
}
