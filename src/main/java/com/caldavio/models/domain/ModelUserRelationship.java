/*
 * Reads one relationship between the current user and another user, storing the type as an int
 * from TYPE_NONE to TYPE_INVITE_OUTGOING.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelUserRelationship implements Model {

  public static final int TYPE_NONE = 0;
  public static final int TYPE_FRIEND = 1;
  public static final int TYPE_BLOCKED = 2;
  public static final int TYPE_INVITE_INCOMING = 3;
  public static final int TYPE_INVITE_OUTGOING = 4;

  private long id;
  private int type;
  private ModelUser user;

  public ModelUserRelationship() {
  }

  /**
   * A missing (null) relationship type counts as none.
   */
  public static int getType(Integer type) {
    return type != null ? type : TYPE_NONE;
  }

  public static boolean isType(Integer type, int expected) {
    // Goes through getType, so isType(null, TYPE_NONE) is true and isType(null, TYPE_FRIEND) is
    // false.
    return getType(type) == expected;
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "id":
        id = reader.nextLong(id);
        break;
      case "type":
        // The field is a primitive int, so a relationship parsed without a "type" key reads as 0,
        // the same as TYPE_NONE.
        type = reader.nextInt(type);
        break;
      case "user":
        user = reader.parse(new ModelUser());
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
