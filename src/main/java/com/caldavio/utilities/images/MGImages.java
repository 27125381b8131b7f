package com.caldavio.utilities.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.discorb.R;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.color.ColorCompat;
import com.facebook.drawee.backends.pipeline.c_2;
import com.facebook.drawee.d.o;
import com.facebook.drawee.e.a_2;
import com.facebook.drawee.e.e_2;
import com.facebook.imagepipeline.c.d_2;
import com.renlalix.media_picker.Encoder;
import com.renlalix.media_picker.MediaPicker;

import java.io.File;
import java.io.IOException;

import rx.b.b_2;

/**
 * Helpers that load images into views which must also be Fresco drawee views; the casts below fail
 * otherwise.
 */
public class MGImages {
    private static final int SMALL_IMAGE_MAX_SIZE = 200;

    public static void requestAvatarCrop(Context context, MediaPicker.Provider provider, File file) {
        // Failure to open the cropper is reported as a toast.
        MediaPicker.startForImageCrop(provider, file, 128, 128, ColorCompat.getColor(context, android.R.color.black), error -> {
            AppToast.show(context, R.string.unable_to_open_media_chooser, error);
        });
    }

    /**
     * With a null callback the file is still encoded and the result dropped; an IOException shows
     * a toast and the callback is not called.
     */
    public static void requestDataUrl(Context context, File file, String mimeType, b_2<String> callback) {
        try {
            String dataUrl = Encoder.getDataUrl(mimeType, file);
            if (callback != null) callback.call(dataUrl);
        } catch (IOException e) {
            AppToast.show(context, R.string.avatar_convert_failure_mobile, e);
        }
    }

    public static void setPlaceholderImage(ImageView view, int resourceId) {
        // Makes the same call as setImage(view, resourceId).
        getHierarchy(view).az(resourceId);
    }

    public static void setScaleType(ImageView view, o.b_2 scaleType) {
        getHierarchy(view).a(scaleType);
    }

    public static void setCornerRadius(ImageView view, float radius, boolean circle) {
        getHierarchy(view).a(circle ? e_2.kF() : e_2.l(radius));
    }

    public static void setImage(ImageView view, int resourceId) {
        getHierarchy(view).az(resourceId);

    }

    public static void setImage(ImageView view, String url) {
        setImage(view, url, 0, 0);
    }

    public static void setImage(ImageView view, String url, int width, int height) {
        // A null url detaches the current controller instead of being parsed.
        if (url == null) {
            getDrawee(view).setController(null);

        } else {
            Uri uri = Uri.parse(url);

            // The builder is given the view's current controller.
            com.facebook.drawee.backends.pipeline.e_2 builder = (com.facebook.drawee.backends.pipeline.e_2) c_2.jT().a(getDrawee(view).getController());
            builder = (com.facebook.drawee.backends.pipeline.e_2) builder.n(uri).kk();
            com.facebook.imagepipeline.k.c_2 imageRequest = getImageRequest(url, width, height);

            getDrawee(view).setController(((com.facebook.drawee.backends.pipeline.e_2) builder.x(imageRequest.no())).kl());
        }
    }

    static com.facebook.imagepipeline.k.c_2 getImageRequest(String url, int width, int height) {
        // Any "gif" substring counts, in path or query, and such URLs never take the SMALL option.
        boolean isGif = url.contains("gif");
        // Unsized calls pass 0 x 0, which counts as small; 200 x 200 is small, 201 x 50 is not.
        boolean isSmallImage = (width <= SMALL_IMAGE_MAX_SIZE) && (height <= SMALL_IMAGE_MAX_SIZE);
        com.facebook.imagepipeline.k.c_2 request = com.facebook.imagepipeline.k.c_2.r(Uri.parse(url))
                .a(com.facebook.imagepipeline.k.b_2.b_3.FULL_FETCH)
                .a((!isGif && isSmallImage) ? com.facebook.imagepipeline.k.b_2.a_2.SMALL : com.facebook.imagepipeline.k.b_2.a_2.DEFAULT);
        // Only a positive width and height set a resize; 0 or negative leaves the size unset.
        if (width > 0 && height > 0) request = request.b(new d_2(width, height));
        return request;
    }

    private static com.facebook.drawee.view.c_2 getDrawee(ImageView view) {
        // Throws ClassCastException when the view is not a c_2.
        return ((com.facebook.drawee.view.c_2)view);
    }

    private static a_2 getHierarchy(ImageView view) {
        // A new hierarchy from the view's resources is set only when kK() is false; the result is
        // then cast to a_2.
        if (!getDrawee(view).kK()) {
            getDrawee(view).setHierarchy(new com.facebook.drawee.e.b_2(view.getResources()).kD());
        }
        return (a_2) getDrawee(view).getHierarchy();
    }

}
