// Stand-in for ExoPlayer 2, which no registry here serves: opens a media Uri as a stream.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DefaultDataSourceFactory {
    private final Context context;

    /**
     * userAgent is dropped; ExoPlayer's factory sends it on HTTP requests.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
    }

    /** A plain path or a file Uri is read from the file system, any other Uri through the ContentResolver. */
    public InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
