/*
 * Streams an attachment's bytes from its content URI into an OkHttp request body without first
 * loading them into memory. The media type comes from the content resolver, then from the display
 * name's extension, and application/octet-stream is the last resort. The URI is reopened on every
 * writeTo call, so each write reads the content from the start.
 */
package com.caldavio.utilities.rest;

import android.content.ContentResolver;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import com.caldavio.utilities.app.AppLog;
import com.quavito.flexinput.model.Attachment;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;

public class AttachmentRequestBody extends RequestBody {

    private final ContentResolver contentResolver;
    private final Attachment attachment;

    public AttachmentRequestBody(ContentResolver contentResolver, Attachment attachment) {
        this.contentResolver = contentResolver;
        this.attachment = attachment;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(getMimeType());
    }

    private String getMimeType() {

        // The resolver's answer wins, and the display name is consulted only when it returns null.
        String mimeType = contentResolver.getType(attachment.getUri());

        if (mimeType == null) {

            String displayName = attachment.getDisplayName();
            int extensionIndex = displayName.lastIndexOf('.');

            // For "notes." the extension is empty, so the map yields nothing and the octet-stream
            // default applies. A name with no dot skips straight to that default.
            if (extensionIndex >= 0 && extensionIndex < displayName.length()) {
                String extension = displayName.substring(extensionIndex + 1);
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                if (!TextUtils.isEmpty(mimeType)) {
                    return mimeType;
                }
            }

            mimeType = "application/octet-stream";
        }

        return mimeType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        InputStream inputStream = null;
        Source source = null;

        try {
            inputStream = contentResolver.openInputStream(attachment.getUri());
            sink.writeAll(source = Okio.source(inputStream));
        }
        catch (IOException e) {
            AppLog.i("Could not write to sink", e);
            // Rethrown after logging so the failure reaches OkHttp and the call fails.
            throw e;
        }
        finally {
            Util.closeQuietly(inputStream);
            Util.closeQuietly(source);
        }
    }
}
