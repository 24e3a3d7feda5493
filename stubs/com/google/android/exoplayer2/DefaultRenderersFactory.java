// Stand-in for ExoPlayer 2, which no registry here serves: renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    /**
     * Drops the context, which ExoPlayer's factory keeps.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
