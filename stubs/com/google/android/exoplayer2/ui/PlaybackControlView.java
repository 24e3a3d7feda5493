// Stand-in for ExoPlayer 2, which no registry here serves.
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
