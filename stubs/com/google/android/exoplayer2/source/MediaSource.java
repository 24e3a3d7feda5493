// Stand-in for ExoPlayer 2, which no registry here serves.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * ExoPlayer's MediaSource has neither method.
 */
public interface MediaSource {
    Uri getUri();

    /** The media's duration in ms, or SimpleExoPlayer.TIME_UNSET when it can't be read. */
    long readDurationMs();
}
