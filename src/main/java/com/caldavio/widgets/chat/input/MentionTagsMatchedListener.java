/*
 * Forwards the tags matched by the mention helper to the edit text's commands adapter.
 */
package com.caldavio.widgets.chat.input;

import com.caldavio.utilities.mg_text.MGTextEditMention;

import java.util.List;

final class MentionTagsMatchedListener implements MGTextEditMention.OnTagsMatched {
  private final WidgetChatInputEditText editText;

  private MentionTagsMatchedListener(WidgetChatInputEditText editText) {
    this.editText = editText;
  }

  public static MGTextEditMention.OnTagsMatched create(WidgetChatInputEditText editText) {
    return new MentionTagsMatchedListener(editText);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public final void onTagsMatched(List matchedTags, List partialTags) {
    // setupMentions assigns commandsAdapter before it registers this listener, so the adapter
    // exists when tags arrive.
    editText.commandsAdapter.setTags(matchedTags, partialTags);
  }

}
