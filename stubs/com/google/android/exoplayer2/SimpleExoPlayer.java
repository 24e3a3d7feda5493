// Stand-in for ExoPlayer 2, which no registry here serves: shows no picture and plays no sound,
// but keeps the item, its duration and a position that runs on SystemClock while playing.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    /** The duration of media that can't be read, as ExoPlayer's C.TIME_UNSET. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private Uri uri;
    private long durationMs = TIME_UNSET;
    private int windowIndex;
    private long seekPositionMs;
    private long seekTimeMs;
    private boolean playWhenReady;

    /**
     * resetState is ignored, unlike ExoPlayer, which then resets the timeline and tracks.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        uri = mediaSource.getUri();
        durationMs = mediaSource.readDurationMs();
        if (resetPosition) {
            seekTo(0);
        }
    }

    /**
     * Only records the index; ExoPlayer also switches to that window.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        seekTo(positionMs);
    }

    public void seekTo(long positionMs) {
        seekPositionMs = positionMs;
        seekTimeMs = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        long position = seekPositionMs + (playWhenReady ? SystemClock.elapsedRealtime() - seekTimeMs : 0);
        if (durationMs != TIME_UNSET) {
            position = Math.min(position, durationMs);
        }
        return Math.max(0, position);
    }

    public long getDuration() {
        return durationMs;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        seekTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** The item being played: what the start command prints. */
    public Uri getCurrentUri() {
        return uri;
    }

    /**
     * Only stops play; ExoPlayer's release frees the player for good.
     */
    public void release() {
        setPlayWhenReady(false);
    }
}
