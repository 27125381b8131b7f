/*
 * Reads one voice server region from JSON: a string id, its display name, and the deprecated and
 * optimal flags.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelVoiceRegion implements Model {

  /**
   * Unlike most models here, the id is a string, not a long.
   */
  private String id;
  private String name;
  private boolean deprecated;
  private boolean optimal;

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "id":
        id = reader.nextString(id);
        break;
      case "name":
        name = reader.nextString(name);
        break;
      case "deprecated":
        deprecated = reader.nextBoolean(deprecated);
        break;
      case "optimal":
        optimal = reader.nextBoolean(optimal);
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
