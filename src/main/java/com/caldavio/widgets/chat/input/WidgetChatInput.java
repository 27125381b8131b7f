/*
 * Hosts the chat composer. It builds the custom edit text and wires it into a child flex input
 * fragment, together with an emoji picker, three attachment pages and a keyboard manager, then
 * reacts to the selected channel. Each channel model sets visibility, the verification prompt,
 * hint, send permission and edit state. It also installs send listeners that post text through the
 * message store or upload compressed attachments through the REST API. A second stream shows who
 * else is typing. notEditing is kept across recreation, so an edited message is loaded into the
 * input only once until resetInput runs.
 */
package com.caldavio.widgets.chat.input;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.discorb.R;
import com.caldavio.models.domain.ModelError;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreMessages;
import com.caldavio.stores.ReloadAction;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.TypingIndicatorStore;
import com.caldavio.utilities.analytics.AnalyticsTracker;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTextView;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.SendUtils;
import com.caldavio.widgets.chat.input.emoji.WidgetChatInputEmojiPicker;
import com.quavito.flexinput.fragment.CameraFragment;
import com.quavito.flexinput.fragment.FilesFragment;
import com.quavito.flexinput.fragment.FlexInputFragment;
import com.quavito.flexinput.fragment.PhotosFragment;
import com.quavito.flexinput.model.Attachment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Actions;

public class WidgetChatInput extends AppFragment {
  WidgetChatInputEditText chatInputEditText;
  FlexInputFragment flexInputFragment;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_input_edit) View chatInputEdit;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_input_edit_cancel) View chatInputEditCancel;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_input_wrap) View chatInputWrap;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_input_mentions_recycler) RecyclerView chatInputMentionsRecycler;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_input_mentions_top) View chatInputMentionsTop;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_verification) View chatVerification;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_verification_text) TextView chatVerificationText;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_verification_action) TextView chatVerificationAction;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.chat_input_typing) TextView chatInputTyping;
  /**
   * True until an editing model's message has been loaded; resetInput sets it back to true.
   */
  private boolean notEditing = true;

  @Override public Integer getContentViewResId() {
    return R.layout.widget_chat_input;
  }

  @Override public void onCreateView(Bundle savedInstanceState, View contentView) {
    super.onCreateView(savedInstanceState, contentView);

    // Restored so an edit loaded before recreation is not loaded again over the user's changes; it
    // defaults to true when absent.
    if (savedInstanceState != null) {
      notEditing = savedInstanceState.getBoolean("INTENT_NOT_EDITING", true);
    }

    // Inflated without attaching to the parent; it is handed to the flex input fragment through
    // setEditText below.
    chatInputEditText = (WidgetChatInputEditText) LayoutInflater.from(getContext())
        .inflate(R.layout.widget_chat_input_edit_text, (ViewGroup) contentView, false);

    if (chatInputEditText != null) {
      chatInputEditText.setupMentions(this, chatInputMentionsRecycler, chatInputMentionsTop);
    }

    // Found in the layout rather than created here; the calls below use it without a null check.
    flexInputFragment = (FlexInputFragment) getChildFragmentManager().findFragmentById(R.id.chat_input_widget);

    WidgetChatInputEmojiPicker emojiFragment = WidgetChatInputEmojiPicker.create();
    emojiFragment.onEmojiSelected = (emoji, reopenKeyboard) -> {
      WidgetChatInputEditText editText = chatInputEditText;

      // A trailing space is always appended. reopenKeyboard decides whether the keyboard is shown
      // again.
      final String stringToInsert = emoji.getChatInputText() + " ";
      // start equals end, so the range is empty: with the cursor at 5, the emoji text and its
      // trailing space go in at 5.
      final int start = editText.getCursorPosition();
      final int end = start;
      editText.insert(stringToInsert, start, end);
      editText.requestFocus();

      if (reopenKeyboard) {
        // Posted 50 ms after requestFocus; showKeyboard here also collapses the flex input
        // expansion through the override below.
        new Handler().postDelayed(() -> showKeyboard(chatInputEditText), 50L);
      }
    };

    // Backspace from the emoji picker is forwarded to the text input as a key event.
    emojiFragment.onBackspace = () -> {
      KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
      chatInputEditText.dispatchKeyEvent(event);
    };

    // Back presses go to FlexInputStateSupplier, which delegates to
    // flexInputFragment.hideExpansion.
    setOnBackPressed(FlexInputStateSupplier.create(this), 0);

    // Each setter returns the fragment so the calls chain; the pages appear in Photos, Files,
    // Camera order.
    flexInputFragment.setEmojiFragment(emojiFragment)
        .setAttachmentPages(new PhotosAttachmentType(), new FilesAttachmentType(), new CameraAttachmentType())
        .setEditText(chatInputEditText)
        .setAttachmentPreviewAdapter(new com.quavito.flexinput.adapters.AttachmentPreviewAdapter<>(getContext().getContentResolver()))
        .setFileManager(getFileManager())
        .setKeyboardManager(new com.quavito.flexinput.managers.KeyboardManager() {
          @Override public final void requestDisplay(EditText editText) {
            // A null editText is ignored; otherwise the keyboard opens for chatInputEditText
            // rather than the passed view.
            if (editText != null) {
              showKeyboard(chatInputEditText);
            }
          }

          @Override public final void requestHide() {
            hideKeyboard(chatInputEditText);
          }
        });
  }

  @Override public View getContentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.widget_chat_input, container, false);
  }

  /**
   * Runs on view creation and again on resume, so each share extra is removed from the intent
   * after use to stop it being applied twice.
   */
  @Override public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    if (chatInputEditText != null) {
      // Needs setupMentions to have run in onCreateView, since the subscription binds to the
      // mentions helper.
      chatInputEditText.subscribeToKeyboard(this);
    }

    Intent intent = getAppActivity().getMostRecentIntent();
    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    // A shared stream URI becomes a pending attachment and is reported to analytics.
    if (uri != null) {
      intent.removeExtra(Intent.EXTRA_STREAM);
      Attachment attachmentHolder = Attachment.fromUri(getContext().getContentResolver(), uri);
      flexInputFragment.addAttachment(attachmentHolder);
      AnalyticsTracker.externalShare(uri);
    }

    // Subject and text are each appended on a new line only when the input already has text, e.g.
    // subject "Hi" and text "there" on an empty input give "Hi\nthere".
    final String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
    if (!TextUtils.isEmpty(subject)) {
      chatInputEditText.appendPrefixed("\n", subject);
      intent.removeExtra(Intent.EXTRA_SUBJECT);
    }

    final String text = intent.getStringExtra(Intent.EXTRA_TEXT);
    if (!TextUtils.isEmpty(text)) {
      chatInputEditText.appendPrefixed("\n", text);
      intent.removeExtra(Intent.EXTRA_TEXT);
    }

    Context context = getContext();
    // ChannelNullCheck flags an unselected channel and the helper is given null alongside it; the
    // subscriber below returns early on a null model. Otherwise each channel is mapped to a
    // ChatInputModel, duplicates are dropped, and results are delivered on the UI thread for this
    // fragment.
    StoreStream.getChannelsSelected().selectedChannel
        .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(ChannelNullCheck.create(), null, new ChatInputModelSource(context)))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe((ChatInputModel model) -> {
          // View fields are null-checked because the subscription can deliver after the bound
          // views are gone.
          if (chatInputWrap != null) {
            chatInputWrap.setVisibility(ChatInputModel.isInputVisible(model) ? View.VISIBLE : View.GONE);
          }

          final boolean showVerification = ChatInputModel.isVerificationVisible(model);
          if (chatVerification != null) {
            chatVerification.setVisibility(showVerification ? View.VISIBLE : View.GONE);
          }
          if (showVerification) {
            if (chatVerificationText != null) {
              CharSequence verificationText = model.getVerificationText(getContext());
              chatVerificationText.setText(verificationText);
            }
            // The action button is hidden when the model provides no click listener.
            View.OnClickListener buttonClickListener = model.getVerificationAction();
            if (chatVerificationAction != null) {
              chatVerificationAction.setText(model.getVerificationActionText(getContext()));
              chatVerificationAction.setOnClickListener(buttonClickListener);
              chatVerificationAction.setVisibility(buttonClickListener != null ? View.VISIBLE : View.GONE);
            }
          }

          // The visibility updates above still run for a null model; everything below reads model
          // fields.
          if (model == null) {
            return;
          }

          if (chatInputEditText != null) {
            chatInputEditText.setChannelId(model.channelId);
            chatInputEditText.setCachedHint(model.hint);
            // The listener captures this model, so every emission replaces it with one bound to
            // the latest channel and edit state.
            chatInputEditText.setOnSendListener(() -> sendMessage(model));

            if (!model.canSend) {
              // ensure text is empty if we don't have any write permissions
              chatInputEditText.setText("");
            }

            // load the message being edited
            if (notEditing && model.isEditing) {
              // Cleared before loading so later emissions for the same edit don't overwrite what
              // the user has typed. The cursor is placed at the end of the loaded text.
              notEditing = false;
              chatInputEditText.setText(model.editingMessage.getFormattedContent());
              chatInputEditText.requestFocus();
              chatInputEditText.setSelection(chatInputEditText.length());
              showKeyboard(chatInputEditText);
            }
          }

          if (chatInputEditCancel != null) {
            chatInputEditCancel.setOnClickListener(ChatInputFocusClick.create(this));
          }

          // Given to SendUtils.sendCompressedAttachments below. It rechecks canSend, showing a
          // toast if sending is not allowed, and sends nothing when the parts array is null.
          Action2<String, MultipartBody.Part[]> sendCallback = (content, attachments) -> {
            if (!model.canSend) {
              Toast.makeText(getContext(), R.string.no_send_messages_permission_placeholder, Toast.LENGTH_SHORT).show();
            } else if (attachments != null) {

              StoreMessages messages = StoreStream.getMessages();
              Context ctx = getContext();
              long channelId = model.channelId;
              // Only REQUEST_TOO_LARGE is handled: the default error toasts are turned off and a
              // custom dialog is shown instead; other error types are left as they are.
              Action1<ModelError> onRestError = error -> {
                if (error.getType() == ModelError.Type.REQUEST_TOO_LARGE) {
                  error.setShowErrorToasts(false);
                  Context fatCtx = getContext();
                  View customView = View.inflate(fatCtx, R.layout.widget_chat_input_upload_too_large, null);
                  AlertDialog dialog = new AlertDialog.Builder(fatCtx)
                      .setView(customView)
                      .create();
                  AppTextView helpText = ButterKnife.findById(customView, R.id.chat_input_upload_too_large_help);
                  if (helpText != null) {
                    helpText.setTextFormatArgs("8MB");
                  }

                  // Make the dialog window background transparent.
                  if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(R.color.theme_transparent);
                  }
                  dialog.show();
                }
              };

              // messages.sending is set before the request starts; onTerminate, which calls
              // StoreMessages.onSendFinished, is wired below to both error and completion.
              messages.sending.onNext(true);
              Observable response = RestAPI.getApiRelaxedTimeout().sendMessage(channelId, content, attachments)
                  .compose(AppTransformers.restSubscribeOn());
              // Runs when the upload completes or fails.
              Action0 onTerminate = () -> StoreMessages.onSendFinished(messages);
              Action1 onNext = Actions.empty();
              Action1 onError = Actions.toAction1(onTerminate);
              // The observer ignores each item, runs onTerminate on error (dropping the throwable)
              // and on completion. OnSubscribeDoOnEach applies these as side effects while passing
              // events on to the rest client subscriber.
              rx.internal.util.ActionObserver observer = new rx.internal.util.ActionObserver<>(onNext, onError, onTerminate);
              Observable.unsafeCreate(new rx.internal.operators.OnSubscribeDoOnEach(response, observer))
                  .compose(AppTransformers.ui())
                  .compose(AppTransformers.subscribeWithRestClient(ReloadAction.getInstance(), ctx, onRestError));
            }
          };

          // Input is enabled only when the model allows sending. The listener's boolean reports
          // whether the send was accepted; it is false only when attachments are sent while
          // editing.
          flexInputFragment.setInputEnabled(model.canSend).setOnSendListener(attachments -> {
            boolean result;
            // Attachments are not allowed while editing.
            if (model.isEditing && !attachments.isEmpty()) {
              Toast.makeText(getContext(), R.string.editing_with_attachment_error, Toast.LENGTH_SHORT).show();
              result = false;
            } else {
              // With no attachments, the text goes through sendMessage. Otherwise the trimmed,
              // mention-resolved text goes with the attachments to SendUtils. resetInput then runs
              // in both cases, even if sendMessage sent nothing because the text was empty.
              if (attachments.isEmpty()) {
                sendMessage(model);
              } else {
                ModelMessage.Content content = chatInputEditText.getMatchedContentWithMetaData();
                SendUtils.sendCompressedAttachments(getContext(), content.getContent(), attachments, sendCallback);
              }
              resetInput();
              result = true;
            }
            return result;
          });

          if (chatInputEdit != null) {
            // The editing banner follows the model's edit state on each emission.
            chatInputEdit.setVisibility(model.isEditing ? View.VISIBLE : View.GONE);
          }
        }, getClass()));

    // Who else is typing in the selected channel; the line goes when no one is.
    StoreStream.getChannelsSelected().selectedChannel
        .switchMap(channel -> channel == null ? Observable.just(Collections.<Long, ModelUser>emptyMap())
            : StoreStream.getUsersTyping().typingUsersSubject.switchMap(typing ->
                StoreStream.getUsers().get((Collection<Long>) TypingIndicatorStore.getTypingUserIds(channel.getId(), typing))))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe((Map<Long, ModelUser> typing) -> {
          // The plural form is chosen by the number of users, e.g. two users give quantity 2 with
          // their names joined by ", ". The line is hidden when the list is empty.
          List<String> names = new ArrayList<>();
          for (ModelUser user : typing.values()) {
            names.add(user.getUsername());
          }
          chatInputTyping.setText(getResources().getQuantityString(R.plurals.chat_input_typing, names.size(), TextUtils.join(", ", names)));
          chatInputTyping.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        }, getClass()));
  }

  @Override public void onPause() {
    super.onPause();
    // Hides the keyboard so it does not stay open after the fragment pauses.
    hideKeyboard(chatInputEditText);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same key that onCreateView reads back.
    outState.putBoolean("INTENT_NOT_EDITING", notEditing);
  }

  @Override public void showKeyboard(final View view) {
    super.showKeyboard(view);
    // Every keyboard show collapses the flex input expansion, including the delayed show after an
    // emoji pick.
    flexInputFragment.hideExpansion();
  }

  /**
   * Sends the input as a new message, or as an edit of the message being edited.
   */
  private void sendMessage(ChatInputModel model) {
    // Whitespace-only input trims to empty and sends nothing, leaving the text and edit state
    // untouched.
    ModelMessage.Content content = chatInputEditText.getMatchedContentWithMetaData();

    if (!content.getContent().isEmpty()) {
      if (model.isEditing) {
        StoreStream.getMessages();
        // An edit takes its message and channel ids from the editing message rather than
        // model.channelId.
        StoreMessages.editMessage(model.editingMessage.getMessage().getId(), model.editingMessage.getMessage().getChannelId(), content.getContent());
      } else {
        StoreStream.getMessages().sendMessage(getContext(), model.channelId, model.me, content.getContent(), content.getMentions());
      }
      resetInput();
    }
  }

  final void resetInput() {
    // Clears the text, sets notEditing so the next editing model loads its message, and clears the
    // store's editing message.
    chatInputEditText.setText(null);
    notEditing = true;
    StoreStream.getMessages().setEditing(null);
  }

  /**
   * Convenience method for inserting a mentioned user.
   *
   * @param user          User to insert.
   */
  public static void insertMention(FragmentManager fragmentManager, ModelUser user, long channelId) {
    // A null user does nothing. Otherwise "@" + username + padded discriminator is tracked for the
    // channel, then appended with a leading space only when the input already has text.
    if (user != null) {
      String mention = "@" + user.getUsername() + user.getDiscriminatorWithPadding();

      StoreStream.getMentions().trackMention(channelId, user.getUsername());

      Fragment fragment = fragmentManager.findFragmentById(R.id.widget_chat_input);
      // When no WidgetChatInput sits under that id in the given manager, only the tracking
      // happens.
      if (fragment != null && fragment instanceof WidgetChatInput) {
        WidgetChatInput widgetChatInput = (WidgetChatInput) fragment;

        widgetChatInput.chatInputEditText.appendPrefixed(" ", mention);
      }
    }
  }

  /**
   * The photos page uses the same permission request adapter as the files page.
   */
  public static final class PhotosPermissionFragment extends PhotosFragment {
    @Override
    protected final com.quavito.flexinput.adapters.EmptyListAdapter newPermissionsRequestAdapter(View.OnClickListener onClickListener) {
      return new FilesPermissionAdapter(onClickListener);
    }
  }

  public static final class FilesPermissionFragment extends FilesFragment {
      @Override protected final com.quavito.flexinput.adapters.EmptyListAdapter newPermissionsRequestAdapter(View.OnClickListener onClickListener) {
        return new FilesPermissionAdapter(onClickListener);
    }
  }

  public static final class CameraPermissionFragment extends CameraFragment {
    @Override
      protected final void inflatePermissionsRequestView(FrameLayout frame) {
        // Inflates the files permission layout straight into the frame (attachToRoot true), then
        // sets the camera request text and click handler on its views.
        View permissionView = LayoutInflater.from(frame.getContext())
            .inflate(R.layout.widget_chat_input_perm_req_files, frame, true);
        AppTextView textView = ButterKnife.findById(permissionView, R.id.perm_req_text);
        textView.setTextWithMarkdown(R.string.system_permission_request_camera);
        View button = ButterKnife.findById(permissionView, R.id.action_btn);
        button.setOnClickListener(CameraPermissionClick.create(this));
      }
  }

  public static final class FilesPermissionAdapter extends com.quavito.flexinput.adapters.EmptyListAdapter {

      public FilesPermissionAdapter(View.OnClickListener clickListener) {
        // The layout and the action button id go to the superclass, which attaches clickListener
        // to that button.
        super(R.layout.widget_chat_input_perm_req_files, R.id.action_btn, clickListener);
      }

      @Override public final com.quavito.flexinput.adapters.EmptyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Sets the files permission text on each holder that super.onCreateViewHolder creates.
      com.quavito.flexinput.adapters.EmptyListAdapter.ViewHolder vh = super.onCreateViewHolder(parent, viewType);
      AppTextView textView = ButterKnife.findById(vh.itemView, R.id.perm_req_text);
      textView.setTextWithMarkdown(R.string.system_permission_request_files);
        return vh;
    }
  }
}
