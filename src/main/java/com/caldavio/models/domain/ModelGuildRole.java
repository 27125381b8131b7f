/*
 * Holds a guild role read from JSON, sortable by position for display order, with helpers for its
 * color.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelGuildRole implements Model, Comparable<ModelGuildRole> {

  private long id;
  private String name;
  private int color;
  private int position;
  private int permissions;
  private boolean hoist;
  private boolean managed;
  private boolean mentionable;

  public ModelGuildRole() {
  }

  /**
   * A color of 0 means the role has none of its own.
   */
  public boolean isDefaultColor() {
    return color == 0;
  }

  public static int getOpaqueColor(ModelGuildRole role) {
    // Sets the alpha byte to full; color 0x3498DB gives 0xFF3498DB, and a default color of 0 gives
    // 0xFF000000, opaque black.
    return 0xFF000000 | role.color;
  }

  /**
   * Higher positions first; equal positions by id.
   */
  @Override
  public int compareTo(ModelGuildRole other) {
    if (position != other.position) {
      // The reversed subtraction puts higher positions first; with this at 5 and other at 2 it
      // gives 2 - 5 = -3, so this sorts first.
      return other.position - position;
    }
    // Ties fall back to ascending id, so two roles compare equal only when both position and id
    // match.
    return Long.compare(id, other.id);
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "id":
        id = reader.nextLong(id);
        break;
      case "name":
        name = reader.nextString(name);
        break;
      case "color":
        color = reader.nextInt(color);
        break;
      case "position":
        position = reader.nextInt(position);
        break;
      case "permissions":
        permissions = reader.nextInt(permissions);
        break;
      case "hoist":
        hoist = reader.nextBoolean(hoist);
        break;
      case "managed":
        managed = reader.nextBoolean(managed);
        break;
      case "mentionable":
        mentionable = reader.nextBoolean(mentionable);
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
