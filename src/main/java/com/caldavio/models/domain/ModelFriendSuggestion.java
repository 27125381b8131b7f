/*
 * Reads a friend suggestion, keeping only the suggested user and skipping other fields.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelFriendSuggestion implements Model {

  private ModelUser suggestedUser;

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "suggested_user":
        // A JSON null gives a null user, since parse returns null for it.
        suggestedUser = reader.parse(new ModelUser());
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
