/*
 * Fills WidgetChatInput's view fields from an inflated layout and later clears them. The
 * constructor looks up each view by id in source and assigns it straight into the target's fields,
 * so those fields must be visible to this package. unbind drops the target and every field, and
 * may run only once per binding.
 */
package com.caldavio.widgets.chat.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetChatInput_ViewBinding implements Unbinder {
  private WidgetChatInput target;

  public WidgetChatInput_ViewBinding(WidgetChatInput target, View source) {
    this.target = target;

    // findRequiredView fails, naming the quoted field, when the id is absent from source, so a
    // layout lacking any of these views cannot be bound.
    target.chatInputEdit = Utils.findRequiredView(source, R.id.chat_input_edit, "field 'chatInputEdit'");
    target.chatInputEditCancel = Utils.findRequiredView(source, R.id.chat_input_edit_cancel, "field 'chatInputEditCancel'");
    target.chatInputWrap = Utils.findRequiredView(source, R.id.chat_input_wrap, "field 'chatInputWrap'");
    // The AsType variant also checks the view's class and fails if the view is not the stated
    // type.
    target.chatInputMentionsRecycler = Utils.findRequiredViewAsType(source, R.id.chat_input_mentions_recycler, "field 'chatInputMentionsRecycler'", RecyclerView.class);
    target.chatInputMentionsTop = Utils.findRequiredView(source, R.id.chat_input_mentions_top, "field 'chatInputMentionsTop'");
    target.chatVerification = Utils.findRequiredView(source, R.id.chat_verification, "field 'chatVerification'");
    target.chatVerificationText = Utils.findRequiredViewAsType(source, R.id.chat_verification_text, "field 'chatVerificationText'", TextView.class);
    target.chatVerificationAction = Utils.findRequiredViewAsType(source, R.id.chat_verification_action, "field 'chatVerificationAction'", TextView.class);
    target.chatInputTyping = Utils.findRequiredViewAsType(source, R.id.chat_input_typing, "field 'chatInputTyping'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetChatInput target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target marks this binding as spent, while the local copy still lets the
    // fields below be cleared.
    this.target = null;

    target.chatInputEdit = null;
    target.chatInputEditCancel = null;
    target.chatInputWrap = null;
    target.chatInputMentionsRecycler = null;
    target.chatInputMentionsTop = null;
    target.chatVerification = null;
    target.chatVerificationText = null;
    target.chatVerificationAction = null;
    target.chatInputTyping = null;
  }
}
