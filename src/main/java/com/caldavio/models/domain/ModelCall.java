/*
 * Holds a call's state in a channel, read field by field from JSON; unknown fields are skipped.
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
public class ModelCall implements Model {

  private long channelId;
  private long messageId;
  private List<Long> ringing;
  private String region;
  private boolean unavailable;

  /**
   * The no-argument constructor lets the model type adapter create instances for parsing.
   */
  public ModelCall() {
  }

  /**
   * The ids of the users being rung; never null.
   */
  public List<Long> getRinging() {
    return ringing != null ? ringing : Collections.emptyList();
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "channel_id":
        channelId = reader.nextLong(channelId);
        break;
      case "message_id":
        messageId = reader.nextLong(messageId);
        break;
      case "ringing":
        // Each id goes through nextLongOrNull, so a null entry stays a null element. A JSON null
        // for the whole array leaves ringing null, which getRinging turns into an empty list.
        ringing = reader.nextList(reader::nextLongOrNull);
        break;
      case "region":
        region = reader.nextString(region);
        break;
      case "unavailable":
        unavailable = reader.nextBoolean(unavailable);
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
