/*
 * An immutable value for a picked emoji that renders it two ways, for message text and for
 * reaction requests, choosing the form by whether an id is present.
 */
package com.caldavio.models.domain.emoji;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * An emoji the user picks: a unicode one has only a name (its characters), a custom one also has
 * an id.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Emoji {

  private final String name;
  private final Long id;

  public boolean isCustom() {
    return id != null;
  }

  /**
   * What goes into the message text: the characters themselves, or "<:name:id>".
   */
  public String getChatInputText() {
    // Name "smile" with id 123 gives "<:smile:123>"; a unicode emoji returns its name unchanged.
    return isCustom() ? "<:" + name + ":" + id + ">" : name;
  }

  /**
   * What names the reaction in a request: the characters, or "name:id".
   */
  public String getReactionKey() {
    // The same custom emoji gives "smile:123" here, with no angle brackets or leading colon.
    return isCustom() ? name + ":" + id : name;
  }
}
