/*
 * Reads one channel permission overwrite from JSON and tests its deny mask. The type text,
 * compared with TYPE_ROLE or TYPE_MEMBER, tells whether the id belongs to a role or a member.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Allows and denies permission bits on a channel for one role or one member; the id is theirs.
 */
@Getter
@EqualsAndHashCode
@ToString
public class ModelPermissionOverwrite implements Model {

  public static final String TYPE_ROLE = "role";
  public static final String TYPE_MEMBER = "member";

  private Long id;
  private String type;
  private int allow;
  private int deny;

  public ModelPermissionOverwrite() {
  }

  /**
   * True when the overwrite exists and denies every bit of the permission.
   */
  public static boolean denies(ModelPermissionOverwrite overwrite, int permission) {
    // Every requested bit must be denied. With deny 0b0110, permission 0b0010 gives true, but
    // 0b1010 gives false because bit 0b1000 is not denied. A permission of 0 gives true for any
    // non-null overwrite.
    return overwrite != null && (overwrite.deny & permission) == permission;
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "id":
        // The id is boxed and read with nextLongOrNull, unlike the primitive ids of the other
        // models.
        id = reader.nextLongOrNull();
        break;
      case "type":
        type = reader.nextString(type);
        break;
      case "allow":
        allow = reader.nextInt(allow);
        break;
      case "deny":
        deny = reader.nextInt(deny);
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
