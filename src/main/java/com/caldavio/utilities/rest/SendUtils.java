/*
 * Turns a list of attachments into multipart form parts and hands them, with the message text, to
 * a callback supplied by the caller. Each attachment becomes one part, in input order. Non-GIF
 * images over 600 KiB are decoded, recompressed at quality 90 and renamed to the new format's
 * extension; everything else is streamed unchanged through AttachmentRequestBody. Failures are
 * logged, and image decoding or compression errors also show a toast, instead of invoking the
 * callback.
 */
package com.caldavio.utilities.rest;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.discorb.R;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.images.MGImagesBitmap;
import com.quavito.flexinput.model.Attachment;
import com.renlalix.media_picker.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action2;

@SuppressWarnings("WeakerAccess")
public class SendUtils {

  private static final String REGEX_FILE_NAME_PATTERN = "(.*)\\.(\\w+)$";


  private static final int ATTACHMENT_SIZE_MAX = 600 * 1024;

  private static final int MAX_PX_SIZE_OF_IMAGE_W = 1080;
  private static final int MAX_PX_SIZE_OF_IMAGE_H = 1920;

  /**
   * Normalize the attachment data into multipart body parts for ease in sending.
   */
  public static void sendCompressedAttachments(final Context context, final String inputMessage,
                                               final List<? extends Attachment> attachments, final Action2<String, MultipartBody.Part[]> sendCallback) {

    // The list is copied so later changes by the caller do not affect this run. concatMap handles
    // one attachment at a time and keeps their order. An empty list still reaches the callback,
    // with a zero-length array.
    Observable.from(new ArrayList<>(attachments))
        .concatMap(attachment -> getAttachmentPartEntry(context, attachment))
        .toList()
        .map(attachmentParts -> toAttachmentParts(attachmentParts))
        .compose(AppTransformers.computation())
        .compose(AppTransformers.ui())
        .compose(AppTransformers.subscribe(
            attachmentPartDescriptors -> sendCallback.call(inputMessage, attachmentPartDescriptors),
            SendUtils.class,
            error -> {
              error.logError("Attachment serialization error");
              // ImageCompressionException extends ImageSerializationException, so it must be
              // tested first. Other errors are only logged.
              if (error.getThrowable() instanceof ImageCompressionException) {
                Toast.makeText(context, R.string.upload_process_file_failed, Toast.LENGTH_LONG).show();
              } else if(error.getThrowable() instanceof ImageSerializationException) {
                Toast.makeText(context, R.string.upload_load_file_failed, Toast.LENGTH_LONG).show();
              }
            }));

  }

  /**
   * Helper that converts an Attachment to an AttachmentPartEntry.  We must do this asynchronously
   * as we may need to compress the image attachment for smaller sizes.
   */
  private static Observable<AttachmentPartEntry> getAttachmentPartEntry(final Context context,
                                                                final Attachment attachment) {

    final String mimeType = getMimeType(attachment, context.getContentResolver());

    // GIFs and non-images are always sent as originals, whatever their size.
    if (isCompressionNeeded(context.getContentResolver(), attachment) && MimeType.isImage(mimeType) && !mimeType.contains("gif")) {

      AppLog.i("Sending compressed image");

      // The 1080 by 1920 limits are passed to the bitmap loader, and a null bitmap becomes
      // ImageSerializationException.
      return MGImagesBitmap.create(attachment.getUri().toString(), MAX_PX_SIZE_OF_IMAGE_W, MAX_PX_SIZE_OF_IMAGE_H, false, true)
          .getBitmapObservable()
          .map(bitmap -> {

            if (bitmap == null) {
              throw new ImageSerializationException();
            }

            final Bitmap.CompressFormat compressFormat;
            final String extension;

            // Matching is by substring, so image/png and image/webp keep their format, and any
            // other image type, such as image/bmp, is re-encoded as JPEG.
            if (mimeType.contains("png")) {
              compressFormat = Bitmap.CompressFormat.PNG;
              extension = "png";
            } else if (mimeType.contains("webp")) {
              compressFormat = Bitmap.CompressFormat.WEBP;
              extension = "webp";
            } else {
              compressFormat = Bitmap.CompressFormat.JPEG;
              extension = "jpg";
            }

            // The buffer is presized to the raw pixel byte count, so it need not grow for output
            // up to that size. PNG ignores the quality argument.
            final ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getByteCount());
            if (!bitmap.compress(compressFormat, 90, stream)) {
              throw new ImageCompressionException();
            }

            // JPEG output always gets image/jpeg, because the original type may name another
            // format. PNG and WEBP keep the original type string.
            final RequestBody attachmentBody = RequestBody.create(MediaType.parse(compressFormat == Bitmap.CompressFormat.JPEG ? "image/jpeg" : mimeType), stream.toByteArray());

            // photo.bmp re-encoded as JPEG is sent as photo.jpg.
            return new AttachmentPartEntry(toExtension(attachment.getDisplayName(), extension), attachmentBody);
          });

    } else {
      AppLog.i("Sending original attachment");
      return Observable.just(new AttachmentPartEntry(attachment.getDisplayName(), new AttachmentRequestBody(context.getContentResolver(), attachment)));
    }

  }

  /**
   * Helper that uses the defined size to return whether compression for this attachment is needed.
   */
  private static boolean isCompressionNeeded(ContentResolver contentResolver, Attachment attachment) {

    // Starts at Integer.MAX_VALUE so a stream that cannot be opened or read counts as too large.
    // available() gives the bytes readable without blocking, which is taken here as the file size.
    int fileSize = Integer.MAX_VALUE;
    InputStream inputStream = null;

    try {
      if ((inputStream = contentResolver.openInputStream(attachment.getUri())) != null) {
        fileSize = inputStream.available();
        inputStream.close();
      }
    } catch (IOException | NullPointerException e) {
      AppLog.e("Could not read file size", e);
    }

    return fileSize > ATTACHMENT_SIZE_MAX;
  }

  /**
   * Convenience method that collects a list of AttachmentPartEntry to an array of
   * MultipartBody.Part.
   */
  static MultipartBody.Part[] toAttachmentParts(List<AttachmentPartEntry> attachmentPartEntries) {

    // Form fields are named file0, file1 and so on, by position in the list.
    final MultipartBody.Part[] attachmentParts = new MultipartBody.Part[attachmentPartEntries.size()];
    for (int i = 0; i < attachmentParts.length; i++) {
      AttachmentPartEntry partEntry = attachmentPartEntries.get(i);
      attachmentParts[i] = MultipartBody.Part.createFormData("file" + i, partEntry.fileName, partEntry.attachmentBody);
    }

    return attachmentParts;
  }


  /**
   * Replaces only the last extension: the greedy group turns "a.b.png" into "a.b.jpg", and a name
   * without an extension, such as "photo", becomes "photo.jpg".
   */
  private static String toExtension(String fileName, String desiredExtension) {
    Pattern fileNamePattern = Pattern.compile(REGEX_FILE_NAME_PATTERN);
    Matcher fileNameMatcher = fileNamePattern.matcher(fileName);
    String strippedName = fileNameMatcher.matches() ? fileNameMatcher.group(1) : fileName;
    return strippedName + "." + desiredExtension;
  }

  /**
   * Unlike AttachmentRequestBody, an extension unknown to MimeTypeMap yields null here.
   * Octet-stream is used only when the name has no extension at all.
   */
  private static String getMimeType(final Attachment attachment, ContentResolver contentResolver) {

    String mimeType = contentResolver.getType(attachment.getUri());

    if (mimeType == null) {

      Pattern fileNamePattern = Pattern.compile(REGEX_FILE_NAME_PATTERN);
      Matcher fileNameMatcher = fileNamePattern.matcher(attachment.getDisplayName());

      if (fileNameMatcher.matches()) {
        String extension = fileNameMatcher.group(2);
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      } else {
        mimeType = "application/octet-stream";
      }
    }

    return mimeType;
  }


  /**
   * Pairs the file name sent in the part header with its body until toAttachmentParts builds the
   * parts.
   */
  static class AttachmentPartEntry {

    final String fileName;
    final RequestBody attachmentBody;

    public AttachmentPartEntry(String fileName, RequestBody attachmentBody) {
      this.fileName = fileName;
      this.attachmentBody = attachmentBody;
    }
  }

  /**
   * Unchecked, so it can be thrown from inside the map lambda.
   */
  private static class ImageSerializationException extends IllegalStateException {}

  private static class ImageCompressionException extends ImageSerializationException {}

}
