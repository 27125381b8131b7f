/*
 * Holds a reaction on a message: how many users added an emoji and whether the current user did.
 * Emoji keys a reaction by its name, or by name and id, and Update carries one user's change to
 * one message.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelMessageReaction implements Model {

  private int count;
  private boolean me;
  private Emoji emoji;

  public ModelMessageReaction() {
  }

  /**
   * Builds a reaction directly, without JSON.
   */
  public ModelMessageReaction(int count, boolean me, Emoji emoji) {
    this.count = count;
    this.me = me;
    this.emoji = emoji;
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "count":
        count = reader.nextInt(count);
        break;
      case "me":
        me = reader.nextBoolean(me);
        break;
      case "emoji":
        emoji = reader.parse(new Emoji());
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * A unicode emoji has only a name; a custom emoji also has an id.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class Emoji implements Model {
    private Long id;
    private String name;

    public Emoji() {
    }

    public Emoji(Long id, String name) {
      this.id = id;
      this.name = name;
    }

    public boolean isCustom() {
      return id != null;
    }

    /**
     * "name:id" for a custom emoji, the name otherwise.
     */
    public String getKey() {
      // Example: name "party" with id 42 gives "party:42", while a unicode emoji with no id gives
      // just its name.
      return isCustom() ? name + ":" + id : name;
    }

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "id":
          // Unlike the other fields, a JSON null sets id to null rather than keeping the old
          // value, which makes the emoji non-custom.
          id = reader.nextLongOrNull();
          break;
        case "name":
          name = reader.nextString(name);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }

  /**
   * One user's reaction added to or removed from a message.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class Update {
    /**
     * Lombok's constructor takes userId, channelId, messageId, then emoji, in that order.
     */
    private final long userId;
    private final long channelId;
    private final long messageId;
    private final Emoji emoji;
  }
}
