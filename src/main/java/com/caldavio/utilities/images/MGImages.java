/*
 * Wraps Fresco drawee views behind plain ImageView parameters: each styling or loading call casts
 * the view to a DraweeView and, through getHierarchy, attaches a generic hierarchy if none exists
 * before changing placeholder, scaling or rounding. Loading a URL builds a pipeline controller
 * whose image request picks the small or default cache and an optional resize. The avatar helpers
 * start a 128 by 128 crop or encode a file as a data URL, and they report failures as toasts.
 */
package com.caldavio.utilities.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.discorb.R;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.color.ColorCompat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renlalix.media_picker.Encoder;
import com.renlalix.media_picker.MediaPicker;

import java.io.File;
import java.io.IOException;

import rx.functions.Action1;

public class MGImages {
    /**
     * Both width and height must be at or below this bound for a request to count as small; the
     * two-argument setImage passes 0 and 0, so it always counts as small.
     */
    private static final int SMALL_IMAGE_MAX_SIZE = 200;

    public static void requestAvatarCrop(Context context, MediaPicker.Provider provider, File file) {
        // If the picker cannot start, the error it reports is shown in a toast.
        MediaPicker.startForImageCrop(provider, file, 128, 128, ColorCompat.getColor(context, android.R.color.black), error -> {
            AppToast.show(context, R.string.unable_to_open_media_chooser, error);
        });
    }

    public static void requestDataUrl(Context context, File file, String mimeType, Action1<String> callback) {
        try {
            String dataUrl = Encoder.getDataUrl(mimeType, file);
            // The callback runs only when encoding succeeds; an IOException shows a toast and
            // skips the callback entirely.
            if (callback != null) callback.call(dataUrl);
        } catch (IOException e) {
            AppToast.show(context, R.string.avatar_convert_failure_mobile, e);
        }
    }

    public static void setPlaceholderImage(ImageView view, int resourceId) {
        getHierarchy(view).setPlaceholderImage(resourceId);
    }

    public static void setScaleType(ImageView view, ScalingUtils.ScaleType scaleType) {
        getHierarchy(view).setActualImageScaleType(scaleType);
    }

    public static void setCornerRadius(ImageView view, float radius, boolean circle) {
        getHierarchy(view).setRoundingParams(circle ? RoundingParams.asCircle() : RoundingParams.fromCornersRadius(radius));
    }

    /**
     * Only the placeholder changes, so any controller already set on the view stays attached.
     */
    public static void setImage(ImageView view, int resourceId) {
        getHierarchy(view).setPlaceholderImage(resourceId);

    }

    public static void setImage(ImageView view, String url) {
        setImage(view, url, 0, 0);
    }

    public static void setImage(ImageView view, String url, int width, int height) {
        // A null URL detaches the controller instead of building a request.
        if (url == null) {
            getDrawee(view).setController(null);

        } else {
            Uri uri = Uri.parse(url);

            // Passing the current controller lets Fresco reuse it rather than allocate a new one
            // per call.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setOldController(getDrawee(view).getController());
            builder = builder.setUri(uri).setAutoPlayAnimations(true);
            ImageRequestBuilder imageRequest = getImageRequest(url, width, height);

            // The explicit request set here replaces the one setUri derived, so the cache choice
            // and resize options take effect.
            getDrawee(view).setController(builder.setImageRequest(imageRequest.build()).build());
        }
    }

    static ImageRequestBuilder getImageRequest(String url, int width, int height) {
        // Matches the substring anywhere in the URL, including the path or the query.
        boolean isGif = url.contains("gif");
        boolean isSmallImage = (width <= SMALL_IMAGE_MAX_SIZE) && (height <= SMALL_IMAGE_MAX_SIZE);
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setCacheChoice((!isGif && isSmallImage) ? ImageRequest.CacheChoice.SMALL : ImageRequest.CacheChoice.DEFAULT);
        // Resizing needs both sizes to be positive; 300 by 0 gets no resize options.
        if (width > 0 && height > 0) request = request.setResizeOptions(new ResizeOptions(width, height));
        return request;
    }

    private static DraweeView<GenericDraweeHierarchy> getDrawee(ImageView view) {
        // Throws ClassCastException when the view is not a DraweeView.
        return ((DraweeView<GenericDraweeHierarchy>)view);
    }

    private static GenericDraweeHierarchy getHierarchy(ImageView view) {
        // A new hierarchy from the view's resources is set only when the view has none.
        if (!getDrawee(view).hasHierarchy()) {
            getDrawee(view).setHierarchy(new GenericDraweeHierarchyBuilder(view.getResources()).build());
        }
        return getDrawee(view).getHierarchy();
    }

}
