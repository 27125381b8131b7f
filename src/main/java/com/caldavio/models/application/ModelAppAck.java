/*
 * Acks record, per channel, the last message id read and whether it was seen. The static helpers
 * merge new acks into a copy of a channel-to-ack map, so the caller's map is left unchanged. A
 * channel's ack only moves forward, or is replaced at an equal id. The payload helper also adds
 * read states for guilds, derived from the time the user joined them.
 */
package com.caldavio.models.application;

import com.annimon.stream.Stream;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelPayload;
import com.caldavio.models.domain.ModelReadState;
import com.renlalix.simple_time.SimpleTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * How far a channel has been read: the id of the last message acked in it, and whether the user
 * has seen it (viewed) or it is only the most recent message known.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ModelAppAck implements Serializable {

  /**
   * Millisecond origin used to build a message id from a time: subtract it, then shift left by 22.
   */
  private static final long ID_EPOCH_MILLIS = 1420070400000L;

  private final long channelId;
  private final long messageId;
  private final boolean viewed;

  /**
   * A zero id on either side means unknown, as createWithMostRecentMessageId produces from a null
   * argument.
   */
  public boolean isValid() {
    return channelId != 0 && messageId != 0;
  }

  public static ModelAppAck createViewed(ModelMessage message) {
    return new ModelAppAck(message.getChannelId(), message.getId(), true);
  }

  public static ModelAppAck createViewed(ModelReadState readState) {
    return new ModelAppAck(readState.getChannelId(), readState.getLastMessageId(), true);
  }

  public static ModelAppAck createWithMostRecentMessageId(Long channelId, Long messageId) {
    // Nulls map to 0, so such an ack fails isValid.
    return new ModelAppAck(channelId != null ? channelId : 0, messageId != null ? messageId : 0,
        false);
  }

  /**
   * True when the first ack points at a later message than the second; anything beats a missing
   * (null) second ack.
   */
  public static boolean isMessageIdNewer(ModelAppAck ack, ModelAppAck other) {
    return other == null || ModelMessage.compare(ack.messageId, other.messageId) > 0;
  }

  /**
   * A copy of the acks by channel with the ack put in, unless the one there is newer.
   */
  public static Map<Long, ModelAppAck> createMergedAck(ModelAppAck ack, Map<Long, ModelAppAck> acks) {
    Map<Long, ModelAppAck> merged = new HashMap<>(acks);
    put(merged, ack);
    return merged;
  }

  public static Map<Long, ModelAppAck> createMergedAcks(Map<Long, ModelAppAck> acks,
      Stream<ModelAppAck> newAcks) {
    Map<Long, ModelAppAck> merged = new HashMap<>(acks);
    // Acks are applied in stream order, so when several share a channel the highest id wins, and
    // at equal ids the last one in the stream wins.
    newAcks.forEach(ack -> put(merged, ack));
    return merged;
  }

  private static void put(Map<Long, ModelAppAck> acks, ModelAppAck ack) {
    ModelAppAck current = acks.get(ack.channelId);
    // The ack goes in unless the one already there points strictly later, so an equal id replaces
    // it. For example, current 12 and new 10 keeps 12, while current 10 and new 10 takes the new
    // ack and its viewed flag.
    if (current == null || !isMessageIdNewer(current, ack)) {
      acks.put(ack.channelId, ack);
    }
  }

  /**
   * The payload's read states, plus one for the default channel of each guild that has none (its
   * id is the guild's): read up to the moment the user joined the guild.
   */
  public static List<ModelReadState> getReadStatesPlusJoinedAtReadStates(ModelPayload payload) {
    List<ModelReadState> readStates = new ArrayList<>(payload.getReadState());
    Set<Long> channelIds = new HashSet<>();
    for (ModelReadState readState : readStates) {
      channelIds.add(readState.getChannelId());
    }
    for (ModelGuild guild : payload.getGuilds()) {
      if (guild.getJoinedAt() != null && !channelIds.contains(guild.getId())) {
        long joinedAt = SimpleTime.getDefault().parseUTCDate(guild.getJoinedAt());
        // Example: a join time 1000 ms after ID_EPOCH_MILLIS gives 1000 << 22 = 4194304000 as the
        // last read message id.
        readStates.add(new ModelReadState(guild.getId(), (joinedAt - ID_EPOCH_MILLIS) << 22, 0));
      }
    }
    return readStates;
  }
}
