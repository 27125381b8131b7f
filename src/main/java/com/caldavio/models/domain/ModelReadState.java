/*
 * Holds one channel's read state, filled from JSON one field at a time. Each of two values can
 * arrive under either of two keys, and the getters prefer channel_id and last_message_id, falling
 * back to id and message_id when the preferred value is zero. Equality, hashing and toString all
 * cover the same five fields.
 */
package com.caldavio.models.domain;

import java.io.IOException;

public class ModelReadState implements Model {

  private long channelId;
  private long lastMessageId;
  private int mentionCount;

  private long messageId;
  private long id;


  public ModelReadState() {
  }

  public ModelReadState(long channelId, long lastMessageId, int mentionCount) {
    this.channelId = channelId;
    this.lastMessageId = lastMessageId;
    this.mentionCount = mentionCount;
  }

  /**
   * Lets a subclass refuse equality with a plain instance; equals calls it on the other object, so
   * both sides must agree.
   */
  protected boolean canEqual(Object o) {
    return o instanceof ModelReadState;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ModelReadState)) {
      return false;
    }
    ModelReadState other = (ModelReadState) o;
    if (!other.canEqual(this)) {
      return false;
    }
    // Channel and last message ids are compared in their resolved form, so objects that differ
    // only in which key supplied a value can still be equal.
    return getMentionCount() == other.getMentionCount()
        && getLastMessageId() == other.getLastMessageId()
        && messageId == other.messageId
        && id == other.id
        && getChannelId() == other.getChannelId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = result * 59 + getMentionCount();
    long lastMessageIdValue = getLastMessageId();
    // Folds the 64-bit value into an int by XORing its high and low halves.
    result = result * 59 + (int) (lastMessageIdValue ^ lastMessageIdValue >>> 32);
    result = result * 59 + (int) (messageId ^ messageId >>> 32);
    result = result * 59 + (int) (id ^ id >>> 32);
    long channelIdValue = getChannelId();
    result = result * 59 + (int) (channelIdValue ^ channelIdValue >>> 32);
    return result;
  }

  @Override
  public String toString() {
    return "ModelReadState(mentionCount=" + getMentionCount() + ", lastMessageId=" + getLastMessageId()
        + ", messageId=" + messageId + ", id=" + id + ", channelId=" + getChannelId() + ")";
  }

  public int getMentionCount() {
    return mentionCount;
  }

  @Override
  public void assignField(JsonReader jsonReader) throws IOException {
    switch (jsonReader.nextName()) {
      case "id":
        id = jsonReader.nextLong(id);
        break;
      case "channel_id":
        channelId = jsonReader.nextLong(channelId);
        break;
      case "last_message_id":
        lastMessageId = jsonReader.nextLong(lastMessageId);
        break;
      case "message_id":
        messageId = jsonReader.nextLong(messageId);
        break;
      case "mention_count":
        mentionCount = jsonReader.nextInt(mentionCount);
        break;
      // Skipping unknown keys keeps the reader positioned at the next name.
      default:
        jsonReader.skipValue();
        break;
    }
  }

  public long getChannelId() {
    // A channelId of 0 with id 42 yields 42.
    return channelId != 0 ? channelId : id;
  }

  public long getLastMessageId() {
    return lastMessageId != 0 ? lastMessageId : messageId;
  }

  /**
   * With both message ids zero and channelId 7, this returns 7.
   */
  public long getLastMessageIdOrChannelId() {
    // Falls back to the channel id when no last message id is known
    return getLastMessageId() != 0 ? getLastMessageId() : getChannelId();
  }

  public boolean isMentioned() {
    // Only a positive raw count counts as a mention; zero or negative does not.
    return mentionCount > 0;
  }
}
