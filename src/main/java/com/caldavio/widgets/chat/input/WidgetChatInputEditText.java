/*
 * Chat edit text that tracks its channel, hint, send callback and emptiness. init wires
 * TypingTextWatcher, EditorActionListener and SendKeyListener, which call back through the package
 * fields. setupMentions must run before subscribeToKeyboard: the first creates the mention helper
 * and its commands adapter, and the second feeds that helper mention data when the keyboard closes
 * with empty input. getMatchedContentWithMetaData turns the trimmed text and its mentions into
 * message content.
 */
package com.caldavio.widgets.chat.input;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.stores.GuildListStore;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_keyboard.MGKeyboardState;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_text.MGTextEdit;
import com.caldavio.utilities.mg_text.MGTextEditMention;

import java.util.Collections;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class WidgetChatInputEditText extends MGTextEdit {

  protected long channelId;
  protected WidgetChatInputCommandsAdapter commandsAdapter;
  protected MGTextEditMention<MentionsModel> mentions;
  protected Action0 onSendListener;

  private CharSequence cachedHint;

  /**
   * Starts at true so a new subscriber gets the current emptiness at once; TypingTextWatcher
   * pushes only the changes.
   */
  final Subject<Boolean, Boolean> isEmptySubject = BehaviorSubject.create(true);

  public WidgetChatInputEditText(Context context) {
    super(context);
    init();
  }

  public WidgetChatInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public WidgetChatInputEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public void setChannelId(long channelId) {
    this.channelId = channelId;
  }

  public void setOnSendListener(Action0 onSendListener) {
    this.onSendListener = onSendListener;
  }

  public final void setupMentions(
      AppFragment fragment,
      RecyclerView recycler,
      View topView) {

    // The adapter's click lambda reads mentions when it is clicked, so assigning mentions
    // afterwards is enough.
    commandsAdapter = MGRecyclerAdapter.configure(
        new WidgetChatInputCommandsAdapter(recycler, topView, ev -> {
          mentions.insertMention(WidgetChatInputEditText.this, ev.getDisplayTag());
        })
    );

    mentions = new MGTextEditMention<MentionsModel>(this);
    mentions.setOnTagsMatched(MentionTagsMatchedListener.create(this));

    GuildListStore.Binder.bind(fragment, mentions.getOnPartialToken().get(), true);
  }

  public ModelMessage.Content getMatchedContentWithMetaData() {
    // Text is trimmed first, e.g. "  hi  " becomes "hi". Mentions are resolved only for non-empty
    // text once setupMentions has run; otherwise the content carries null mentions.
    String textString = toStringSafe().trim();
    if (!TextUtils.isEmpty(textString) && mentions != null) {
      return MentionsModel.toContent(textString, mentions.getMentions(textString));
    }
    return new ModelMessage.Content(textString, null);
  }

  /**
   * Insert at the end, prefixing string if not empty.
   *
   * @param prefix The string to prefix (e.g. line-feed)
   * @param insert The string to insert.
   */
  public final void appendPrefixed(String prefix, String insert) {
    // On an empty input, appendPrefixed("\n", "a") gives "a"; a following appendPrefixed("\n",
    // "b") gives "a\nb".
    String compositeString = TextUtils.isEmpty(getText()) ? "" : prefix;
    super.append(compositeString + insert);
    requestFocus();
  }

  public final void subscribeToKeyboard(AppFragment fragment) {
    // The method reference binds mentions when this runs, so a null mentions throws here. Each
    // distinct flag change makes the helper switch between an empty list and MentionsModel.get's
    // data.
    Observable.combineLatest(MGKeyboardState.getObservable(), isEmptySubject, KeyboardClosedCombiner.create())
        .distinctUntilChanged()
        .compose(AppTransformers.switchMapValueOrDefaultObservable(Collections.emptyList(), MentionsModel.get(getContext())))
        .compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribe(mentions::setMentionsData, "mentionsData"));
  }

  public void setCachedHint(CharSequence hint) {
    cachedHint = hint;

    updateHint();
  }

  final void updateHint() {
    // Empty input shows the cached hint on one ellipsized line. Text allows four lines with no
    // hint, and the getMaxLines check skips resetting when four is already set.
    if (length() == 0) {
      setMaxLines(1);
      setEllipsize(TextUtils.TruncateAt.END);
      setHint(cachedHint);
    } else {
      if (getMaxLines() != 4) {
        setMaxLines(4);
        setEllipsize(null);
        setHint(null);
      }
    }
  }

  private void init() {
    addTextChangedListener(new TypingTextWatcher(this));
    setOnEditorActionListener(EditorActionListener.create(this));
    setOnKeyListener(SendKeyListener.create(this));

    // Captures the hint from XML so updateHint can bring it back whenever the text becomes empty.
    setCachedHint(getHint());
  }
}
