/*
 * Reads a ban as the banned user and the given reason, skipping any other fields.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelBan implements Model {

  private ModelUser user;
  private String reason;

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "user":
        user = reader.parse(new ModelUser());
        break;
      case "reason":
        // The current value is the default, so a JSON null leaves the field as it was.
        reason = reader.nextString(reason);
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
