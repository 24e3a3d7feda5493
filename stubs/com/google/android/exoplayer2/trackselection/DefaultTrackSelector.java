// Stand-in for ExoPlayer 2, which no registry here serves: selects no tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
