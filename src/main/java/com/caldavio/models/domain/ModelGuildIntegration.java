/*
 * Holds a guild integration read from JSON: its identity, type, sync state, expiry settings and
 * linked user, skipping unknown fields.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelGuildIntegration implements Model {

  private long id;
  private String name;
  private String type;
  private boolean enabled;
  private boolean syncing;
  /**
   * expireBehavior and expireGracePeriod are stored as the raw integers sent, with no mapping
   * here.
   */
  private int expireBehavior;
  private int expireGracePeriod;
  /**
   * Null when the JSON has no user or gives null, since parse returns null for a JSON null.
   */
  private ModelUser user;

  public ModelGuildIntegration() {
  }

  /**
   * Returns the name unchanged, null included.
   */
  public String getDisplayName() {
    return name;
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
      case "type":
        type = reader.nextString(type);
        break;
      case "enabled":
        enabled = reader.nextBoolean(enabled);
        break;
      case "syncing":
        syncing = reader.nextBoolean(syncing);
        break;
      case "expire_behavior":
        expireBehavior = reader.nextInt(expireBehavior);
        break;
      case "expire_grace_period":
        expireGracePeriod = reader.nextInt(expireGracePeriod);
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
