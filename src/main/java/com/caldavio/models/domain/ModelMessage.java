/*
 * Holds one chat message that is filled field by field from JSON through assignField, with unknown
 * keys skipped. Timestamps stay as strings until a millisecond getter parses them once and caches
 * the result. The convenience getters turn null lists and maps into shared empty ones, so callers
 * need no null checks. The two-message constructor merges a partial update over an existing
 * message, and createLocalMessage builds a client-side placeholder whose id comes from the current
 * time. The nested types carry call details, editable content and batches of messages.
 */
package com.caldavio.models.domain;

import android.support.annotation.Nullable;

import com.renlalix.simple_time.SimpleTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class ModelMessage implements Model {

  /**
   * Values of the JSON "type" field. 0 also means "unset" to the merge constructor, so a target
   * with TYPE_DEFAULT takes the other message's type.
   */
  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_RECIPIENT_ADD = 1;
  public static final int TYPE_RECIPIENT_REMOVE = 2;
  public static final int TYPE_CALL = 3;
  public static final int TYPE_CHANNEL_NAME_CHANGE = 4;
  public static final int TYPE_CHANNEL_ICON_CHANGE = 5;
  public static final int TYPE_CHANNEL_PINNED_MESSAGE = 6;
  public static final int TYPE_GUILD_MEMBER_JOIN = 7;

  /**
   * Negative codes mark messages created on the client; isLocal accepts both codes.
   */
  public static final int TYPE_LOCAL = -1;
  public static final int TYPE_LOCAL_SEND_FAILED = -2;

  public static final String HERE = "@here";
  public static final String EVERYONE = "@everyone";
  public static final String EDITED = "(edited)";

  /**
   * Orders ids ascending through compare, so a null id sorts as 0.
   */
  public static Comparator<Long> getSortByIds() {
    return sortByIds;
  }

  //
  // Reused empty collections
  //

  private static final List<ModelUser> EMPTY_MENTIONS = new ArrayList<>();
  private static final List<ModelMessageEmbed> EMPTY_EMBEDS = new ArrayList<>();
  private static final List<ModelMessageAttachment> EMPTY_ATTACHMENTS = new ArrayList<>();
  /**
   * The getters hand out these same instances for every message whose field is null, so callers
   * must not add to them.
   */
  private static final Map<String, ModelMessageReaction> EMPTY_REACTIONS = new HashMap<>();

  //
  // Comparator for sorting by ModelMessage IDs
  //

  private static final Comparator<Long> sortByIds = ModelMessage::compare;

  //
  // Message object payload models
  //

  @Getter
  private long id;
  /**
   * For a local message this is the decimal string of its generated id.
   */
  @Getter @Nullable
  private String nonce;
  @Getter
  private long channelId;
  @Getter
  private int type;
  @Getter @Nullable
  private String content;
  @Getter @Nullable
  private ModelUser author;
  @Nullable
  private List<ModelUser> mentions;
  /**
   * Raw date string; getTimestampMilliseconds parses it with SimpleTime.parseUTCDate on first use.
   */
  @Nullable
  private String timestamp;
  @Nullable
  private String editedTimestamp;
  @Nullable
  private List<ModelMessageAttachment> attachments;
  @Nullable
  private List<ModelMessageEmbed> embeds;

  @Getter
  private boolean tts;
  @Nullable @Getter
  private Call call;
  @Getter
  private boolean mentionEveryone;
  /**
   * Keyed by each reaction's emoji key; the linked map keeps the order in which the JSON array
   * listed them.
   */
  @Nullable
  private LinkedHashMap<String, ModelMessageReaction> reactions;
  /**
   * Null means the field was absent. isPinned reads null as false, and the merge constructor reads
   * null as "not provided".
   */
  @Nullable @Getter
  private Boolean pinned;
  @Nullable @Getter
  private Long webhookId;

  //
  // Derivative data
  //

  @EqualsAndHashCode.Exclude
  private final AtomicReference<Object> timestampMilliseconds = new AtomicReference<>();
  /**
   * Both caches are derived from the timestamp strings, so they are left out of equals and
   * hashCode. Each also serves as its own lock.
   */
  @EqualsAndHashCode.Exclude
  private final AtomicReference<Object> editedTimestampMilliseconds = new AtomicReference<>();

  /**
   * Transient fields are also ignored by Lombok's equals and hashCode. stale is set only by
   * markStale and is never passed to a constructor, so every copy starts out not stale.
   */
  private @Getter transient boolean stale;
  private @Getter transient boolean hit;


  //
  // Constructors
  //

  public ModelMessage() {}

  /**
   * Assigns every reference as given, so lists and maps are shared with the caller rather than
   * copied. The parse caches start empty and stale starts false.
   */
  public ModelMessage(long id, @Nullable String nonce, long channelId, int type,
                       @Nullable String content, @Nullable ModelUser author,
                       @Nullable List<ModelUser> mentions, @Nullable String timestamp,
                       @Nullable String editedTimestamp, @Nullable List<ModelMessageAttachment> attachments,
                       @Nullable List<ModelMessageEmbed> embeds, boolean tts, @Nullable Call call,
                       boolean mentionEveryone, @Nullable LinkedHashMap<String, ModelMessageReaction> reactions,
                       @Nullable Boolean pinned, @Nullable Long webhookId, boolean hit) {
    this.id = id;
    this.nonce = nonce;
    this.channelId = channelId;
    this.type = type;
    this.content = content;
    this.author = author;
    this.mentions = mentions;
    this.timestamp = timestamp;
    this.editedTimestamp = editedTimestamp;
    this.attachments = attachments;
    this.embeds = embeds;
    this.tts = tts;
    this.call = call;
    this.mentionEveryone = mentionEveryone;
    this.reactions = reactions;
    this.pinned = pinned;
    this.webhookId = webhookId;
    this.hit = hit;
  }

  /**
   * Double-checked lazy parse. The read inside the synchronized block stops two threads that both
   * saw null from parsing twice. Once a value is set, later calls return it without locking. The
   * cached Object is unboxed to long on return.
   */
  public long getTimestampMilliseconds() {
    Object marker = timestampMilliseconds.get();

    if (marker == null) {
      synchronized (timestampMilliseconds) {
        marker = timestampMilliseconds.get();

        if (marker == null) {
          marker = SimpleTime.getDefault().parseUTCDate(timestamp);
          timestampMilliseconds.set(marker);
        }
      }
    }

    return (Long) marker;
  }

  /**
   * Same pattern as getTimestampMilliseconds, with its own lock so the two parses do not block
   * each other.
   */
  public long getEditedTimestampMilliseconds() {
    Object marker = editedTimestampMilliseconds.get();

    if (marker == null) {
      synchronized (editedTimestampMilliseconds) {
        marker = editedTimestampMilliseconds.get();

        if (marker == null) {
          marker = SimpleTime.getDefault().parseUTCDate(editedTimestamp);
          editedTimestampMilliseconds.set(marker);
        }
      }
    }

    return (Long) marker;
  }


  //
  // Constructors
  //

  public ModelMessage(@NonNull ModelMessage other, @NonNull ModelMessage target) {
    // Merges target over other. A field counts as set when it is non-zero for id, channelId and
    // type, and non-null for references. The three booleans are ORed, so a merge can turn them on
    // but never off. For example, if other has pinned=true, a target with pinned=null yields true
    // and a target with pinned=false yields false. For tts, other true with target false yields
    // true. The caches are not carried over, so timestamps are reparsed.
    this(
        target.id != 0 ? target.id : other.id, target.nonce != null ? target.nonce : other.nonce,
        target.channelId != 0 ? target.channelId : other.channelId, target.type != 0 ? target.type : other.type,
        target.content != null ? target.content : other.content, target.author != null ? target.author : other.author,
        target.mentions != null ? target.mentions : other.mentions, target.timestamp != null ? target.timestamp : other.timestamp,
        target.editedTimestamp != null ? target.editedTimestamp : other.editedTimestamp, target.attachments != null ? target.attachments : other.attachments,
        target.embeds != null ? target.embeds : other.embeds, target.tts || other.tts, target.call != null ? target.call : other.call,
        target.mentionEveryone || other.mentionEveryone, target.reactions != null ? target.reactions : other.reactions, target.pinned != null ? target.pinned : other.pinned,
        target.webhookId != null ? target.webhookId : other.webhookId, target.hit || other.hit);
  }

  /**
   * Shallow copy: collections are shared with other, and stale is reset to false.
   */
  public ModelMessage(@NonNull ModelMessage other) {
    this(other.id, other.nonce, other.channelId, other.type,
        other.content, other.author, other.mentions, other.timestamp,
        other.editedTimestamp, other.attachments, other.embeds, other.tts,
        other.call, other.mentionEveryone, other.reactions, other.pinned,
        other.webhookId, other.hit);
  }

  /**
   * Builds a client-side message before the server confirms it. The id comes from computeNonce and
   * doubles as the nonce string. The timestamp is the current UTC time, and sendFailed selects
   * TYPE_LOCAL_SEND_FAILED instead of TYPE_LOCAL. Every other field is null or false.
   */
  public static ModelMessage createLocalMessage(String content,
      long channelId,
      ModelUser author,
      List<ModelUser> mentions,
      boolean sendFailed) {
    final long msgId = computeNonce(); // generate a fake unique id
    return new ModelMessage(msgId,
        String.valueOf(msgId),
        channelId,
        sendFailed ? TYPE_LOCAL_SEND_FAILED : TYPE_LOCAL,
        content,
        author,
        mentions,
        SimpleTime.getDefault().currentTimeUTCDateString(),
        null,
        null,
        null,
        false,
        null,
        false,
        null,
        null,
        null,
        false);
  }

  /**
   * Copies first so the original message keeps its old reactions map.
   */
  public static ModelMessage createWithReactions(ModelMessage message,
                                                 LinkedHashMap<String, ModelMessageReaction> reactions) {
    ModelMessage newMessage = new ModelMessage(message);
    newMessage.reactions = reactions;
    return newMessage;
  }

  /**
   * Handles one JSON key per call. The default branch skips the value so the reader stays in step
   * with the next key. Some keys pass the current value as the fallback, while timestamp,
   * edited_timestamp and tts fall back to null or false.
   */
  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "content":
        content = reader.nextString(content);
        break;
      case "channel_id":
        channelId = reader.nextLong(channelId);
        break;
      case "timestamp":
        timestamp = reader.nextString(null);
        break;
      case "edited_timestamp":
        editedTimestamp = reader.nextString(null);
        break;
      case "attachments":
        attachments = reader.nextList(() -> reader.parse(new ModelMessageAttachment()));
        break;
      case "tts":
        tts = reader.nextBoolean(false);
        break;
      case "author":
        author = reader.parse(new ModelUser());
        break;
      case "embeds":
        embeds = reader.nextList(() -> reader.parse(new ModelMessageEmbed()));
        break;
      case "mentions":
        mentions = reader.nextList(() -> reader.parse(new ModelUser()));
        break;
      case "nonce":
        nonce = reader.nextString(nonce);
        break;
      case "id":
        id = reader.nextLong(id);
        break;
      case "type":
        type = reader.nextInt(type);
        break;
      case "call":
        call = reader.parse(new Call());
        break;
      case "mention_everyone":
        mentionEveryone = reader.nextBoolean(mentionEveryone);
        break;
      case "reactions":
        // Builds a LinkedHashMap keyed by each parsed reaction's emoji key.
        reactions = reader.nextListAsMap(() -> reader.parse(new ModelMessageReaction()), (r) -> r.getEmoji().getKey(), LinkedHashMap::new);
        break;
      case "pinned":
        pinned = reader.nextBooleanOrNull();
        break;
      case "hit":
        hit = reader.nextBoolean(hit);
        break;
      case "webhook_id":
        webhookId = reader.nextLongOrNull();
        break;
      default:
        reader.skipValue();
        break;
    }
  }


  /**
   * Treats null as 0 and compares without subtracting, so large ids cannot overflow. For example,
   * compare(null, 5L) compares 0 with 5 and returns -1.
   */
  public static int compare(@Nullable Long first, @Nullable Long second) {
    first = first == null ? 0L : first;
    second = second == null ? 0L : second;
    return first.longValue() == second.longValue() ? 0 :
        (first.longValue() < second.longValue() ? -1 : 1);
  }

  public void markStale() {
    stale = true;
  }


  //
  // Convenience Getters
  //

  public long getAuthorId() {
    // Returns 0 when there is no author.
    return author != null ? author.getId() : 0;
  }

  public List<ModelUser> getMentions() {
    return mentions != null ? mentions : EMPTY_MENTIONS;
  }

  public List<ModelMessageEmbed> getEmbeds() {
    return embeds != null ? embeds : EMPTY_EMBEDS;
  }

  public List<ModelMessageAttachment> getAttachments() {
    return attachments != null ? attachments : EMPTY_ATTACHMENTS;
  }

  /**
   * These checks are false for both a null list and an empty one.
   */
  public boolean hasMentions() {
    return mentions != null && mentions.size() > 0;
  }

  public boolean hasAttachments() {
    return attachments != null && attachments.size() > 0;
  }

  public boolean hasEmbeds() {
    return embeds != null && embeds.size() > 0;
  }

  public boolean isLocal() {
    return type == TYPE_LOCAL || type == TYPE_LOCAL_SEND_FAILED;
  }

  public long getTimestamp() {
    return getTimestampMilliseconds();
  }

  public long getEditedTimestamp() {
    return getEditedTimestampMilliseconds();
  }

  /**
   * Shifting left by 22 multiplies the adjusted millisecond value by 4194304, which leaves the low
   * 22 bits zero.
   */
  private static long computeNonce() {
    // Id built from the current time, shifted into the upper bits
    return (SimpleTime.getDefault().currentTimeMillis() + 1471228928L - 1420070400000L) << 22L;
  }

  public Map<String, ModelMessageReaction> getReactions() {
    return reactions != null ? reactions : EMPTY_REACTIONS;
  }

  public boolean isPinned() {
    return pinned != null && pinned;
  }

  /**
   * Only presence matters: any non-null webhook id, including 0, counts.
   */
  public boolean isWebhook() {
    return webhookId != null;
  }

  @Getter
  @ToString
  @EqualsAndHashCode
  public static class Call implements Model {
    @Nullable
    private List<Long> participants;
    @Nullable
    private String endedTimestamp;

    public Call() {
    }

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "participants":
          participants = reader.nextList(() -> reader.nextLongOrNull());
          break;
        case "ended_timestamp":
          endedTimestamp = reader.nextString(endedTimestamp);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }

  @Getter
  @ToString
  @EqualsAndHashCode
  public static class Content implements Model {
      private String content;
      private List<ModelUser> mentions;

      public Content(String content, List<ModelUser> mentions) {
          this.content = content;
          this.mentions = mentions;
      }

      @Override
      public void assignField(JsonReader reader) throws IOException {
          switch (reader.nextName()) {
              case "content":
                  content = reader.nextString(content);
                  break;
              case "mentions":
                  mentions = reader.nextList(() -> reader.parse(new ModelUser()));
                  break;
              default:
                  reader.skipValue();
                  break;
          }
      }
  }

  @Data
  public static class Editing {
    private final ModelMessage message;
    private final CharSequence formattedContent;
  }

  @Data
  public static class Chunk {
    private final boolean contiguous;
    private final List<ModelMessage> messages;
  }
}
