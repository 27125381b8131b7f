/*
 * Holds two small value types for message positions; Lombok generates getters, toString and
 * field-by-field equals and hashCode for each.
 */
package com.caldavio.models.application;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public class ModelAppMessage {

  /**
   * Just a message id and its channel: a message, or a channel's last message.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class Minimal {
    private final Long channelId;
    private final Long id;

    /**
     * From a channel, the id is its last message id, so this equals the Minimal built from that
     * message and the two can be compared with equals.
     */
    public Minimal(ModelChannel channel) {
      this.channelId = channel.getId();
      this.id = channel.getLastMessageId();
    }

    public Minimal(ModelMessage message) {
      this.channelId = message.getChannelId();
      this.id = message.getId();
    }
  }

  /**
   * The unread part of a channel: the last message read and how many came after it.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class Unread {
    private final long channelId;
    private final long messageId;
    private final int count;
  }
}
