/*
 * Builds image URLs for guild icons and user avatars from a base plus the object's id and its icon
 * or avatar value, and loads them into image views through MGImages. The overloads that take a
 * model go through getForGuild or getForUser, so a model without an image reaches MGImages as a
 * null URL.
 */
package com.caldavio.utilities.icon;

import android.widget.ImageView;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.images.MGImages;

/**
 * Guild icons and user avatars: their image URLs on the API server, shown in image views.
 */
public final class IconUtils {

    private static final String PROPERTY_BASE_URL = "api.base.url";

    private IconUtils() {
    }

    private static String getImagesBaseUrl() {
        // The system property api.base.url overrides the base; since paths are appended directly,
        // a base must end with a slash.
        return System.getProperty(PROPERTY_BASE_URL, "https://cdn.caldavio.com/");
    }

    /**
     * The guild icon's URL, or null for a guild without an icon.
     */
    public static String getForGuild(ModelGuild guild) {
        if (guild == null || guild.getIcon() == null) {
            return null;
        }
        // Example: base B, guild id 5 and icon x give B followed by icons/5/x.jpg.
        return getImagesBaseUrl() + "icons/" + guild.getId() + "/" + guild.getIcon() + ".jpg";
    }

    /**
     * The avatar's URL, or null for a user without an avatar.
     */
    public static String getForUser(ModelUser user) {
        if (user == null || user.getAvatar() == null) {
            return null;
        }
        return getImagesBaseUrl() + "avatars/" + user.getId() + "/" + user.getAvatar() + ".jpg";
    }

    public static void setIcon(ImageView view, String url) {
        MGImages.setImage(view, url);
    }

    /**
     * sizeRes: the dimension the image is shown at, which it is fetched at too.
     */
    public static void setIcon(ImageView view, String url, int sizeRes) {
        // The dimension resolves to pixels and is used for both sides, so the image is requested
        // square.
        int size = view.getResources().getDimensionPixelSize(sizeRes);
        MGImages.setImage(view, url, size, size);
    }

    public static void setIcon(ImageView view, ModelGuild guild) {
        setIcon(view, getForGuild(guild));
    }

    public static void setIcon(ImageView view, ModelGuild guild, int sizeRes) {
        setIcon(view, getForGuild(guild), sizeRes);
    }

    public static void setIcon(ImageView view, ModelUser user, int sizeRes) {
        setIcon(view, getForUser(user), sizeRes);
    }
}
