/*
 * Holds one connected third-party account read from JSON and maps its platform type to an icon
 * resource and a profile link. assignField runs once per JSON key and fills id, username and
 * platformType. The icon and link lookups read those fields afterwards, so the type must already
 * be set. Equality, hashing and the string form cover all three fields.
 */
package com.caldavio.models.domain;

import com.caldavio.app_models.R;

import java.io.IOException;

public final class ModelConnectedAccount implements Model {
  private String id;
  private String platformType;
  private String username;

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ModelConnectedAccount)) {
      return false;
    }
    ModelConnectedAccount other = (ModelConnectedAccount) o;
    String thisId = getId();
    String otherId = other.getId();
    // Null-safe comparison: two null ids match, but null against non-null does not. The same
    // pattern repeats for platformType and username.
    if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
      return false;
    }
    String thisPlatformType = getPlatformType();
    String otherPlatformType = other.getPlatformType();
    if (thisPlatformType == null ? otherPlatformType != null : !thisPlatformType.equals(otherPlatformType)) {
      return false;
    }
    String thisUsername = getUsername();
    String otherUsername = other.getUsername();
    return thisUsername == null ? otherUsername == null : thisUsername.equals(otherUsername);
  }

  @Override
  public final int hashCode() {
    // Each field folds in as result*59 plus its hash, using 43 for a null field. With all three
    // null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
    int result = 1;
    String id = getId();
    result = result * 59 + (id == null ? 43 : id.hashCode());
    String platformType = getPlatformType();
    result = result * 59 + (platformType == null ? 43 : platformType.hashCode());
    String username = getUsername();
    result = result * 59 + (username == null ? 43 : username.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    return "ModelConnectedAccount(id=" + getId() + ", platformType=" + getPlatformType() + ", username="
        + getUsername() + ")";
  }

  public final String getId() {
    return this.id;
  }

  public final String getPlatformType() {
    return this.platformType;
  }

  public final String getUsername() {
    return this.username;
  }

  @Override
  public final void assignField(Model.JsonReader reader)
      throws IOException {
    // The JSON key decides the field: "name" fills username and "type" fills platformType. The
    // value of any other key is skipped so the reader moves on to the next key.
    switch (reader.nextName()) {
      case "id":
        this.id = reader.nextString(this.id);
        break;
      case "name":
        this.username = reader.nextString(this.username);
        break;
      case "type":
        this.platformType = reader.nextString(this.platformType);
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  public final int getConnectedPlatformImage() {
    String type = this.platformType;
    // Kept when the type matches none of the cases below.
    int image = R.color.theme_transparent;
    // A switch on a String throws NullPointerException when platformType is null.
    switch (type) {
      case "battlenet":
        image = R.drawable.ic_battlenet;
        break;
      case "facebook":
        image = R.drawable.ic_facebook;
        break;
      case "leagueoflegends":
        image = R.drawable.ic_league_of_legends;
        break;
      case "reddit":
        image = R.drawable.ic_reddit;
        break;
      case "skype":
        image = R.drawable.ic_skype;
        break;
      case "steam":
        image = R.drawable.ic_steam;
        break;
      case "twitch":
        image = R.drawable.ic_twitch;
        break;
      case "twitter":
        image = R.drawable.ic_twitter;
        break;
      case "youtube":
        image = R.drawable.ic_youtube;
    }
    return image;
  }

  // Platforms without a public profile page (battlenet, leagueoflegends, skype) yield null.
  public final String getPlatformProfileUrl() {
    String type = this.platformType;
    // Steam and YouTube links are built from the account id, the other platforms from the
    // username.
    switch (type) {
      case "facebook":
        return "https://www.facebook.com/" + this.username;
      case "reddit":
        return "https://reddit.com/u/" + this.username;
      case "twitch":
        return "https://twitch.tv/" + this.username;
      case "twitter":
        return "https://www.twitter.com/" + this.username;
      case "steam":
        return "https://steamcommunity.com/profiles/" + this.id;
      case "youtube":
        return "https://youtube.com/channel/" + this.id;
    }
    return null;
  }

  /**
   * These values match the case labels used in getConnectedPlatformImage and
   * getPlatformProfileUrl.
   */
  public static class ConnectedAccountProviders {
    public static final String BATTLENET = "battlenet";

    public static final String FACEBOOK = "facebook";

    public static final String LEAGUE_OF_LEGENDS = "leagueoflegends";

    public static final String REDDIT = "reddit";

    public static final String SKYPE = "skype";

    public static final String STEAM = "steam";

    public static final String TWITCH = "twitch";

    public static final String TWITTER = "twitter";

    public static final String YOUTUBE = "youtube";
  }
}
