/*
 * Holds a message-deletion payload, a channel id plus the ids of the removed messages, filled by
 * the two-argument constructor or key by key through assignField.
 */
package com.caldavio.models.domain;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelMessageDelete implements Model {

  private long channelId;
  private List<Long> messageIds;

  public ModelMessageDelete() {}

  public ModelMessageDelete(long channelId, long messageId) {
    this.channelId = channelId;
    messageIds = Collections.singletonList(messageId);
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "channel_id":
        channelId = reader.nextLong(channelId); break;

      case "ids":
        messageIds = reader.nextList(reader::nextLongOrNull); break;

      case "id":
        // A lone "id" key is wrapped in an immutable one-element list, so callers read messageIds
        // the same way as for an "ids" array.
        messageIds = Collections.singletonList(reader.nextLong(0L)); break;

      default:
        reader.skipValue();
        break;
    }
  }
}
