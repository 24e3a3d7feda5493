/*
 * Plays one item from a list of video addresses in a small window drawn over other apps, starting
 * at a given position. onStartCommand reads the list, index and position from the intent, builds
 * the view and player, binds them and adds the view to the window manager. The close control calls
 * stopSelf, and onDestroy then removes the window and releases the player, so the fields set in
 * onStartCommand are what onDestroy tears down.
 */
package volume.max.player.maxplayer;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

/**
 * Plays the video that playerscreen pinned in a small window over other apps, from the position
 * the screen had reached. Its close control stops the service.
 */
public class HDVPFloatWidgetService extends Service {
    private WindowManager windowManager;
    private View floatView;
    private SimpleExoPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // address.get(index) below throws unless index lies within the list; a missing index or
        // position defaults to 0.
        ArrayList<String> address = (ArrayList<String>) intent.getSerializableExtra("address");
        int index = intent.getIntExtra("index", 0);
        long position = intent.getLongExtra("position", 0);

        floatView = LayoutInflater.from(this).inflate(R.layout.float_widget, null);
        PlayerView playerView = floatView.findViewById(R.id.player_view);
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // prepare with resetPosition true puts the item at 0 ms, so the seek to the handed
        // position has to come after it or it would be undone.
        player.prepare(new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(this, "ua")).
                createMediaSource(Uri.parse(address.get(index))), true, false);
        player.seekTo(position);

        floatView.findViewById(R.id.float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows over other apps;
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Util.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatView, params);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatView stays null when no start command ran; it and player are set in the same call,
        // so one check covers both.
        if (floatView != null) {
            windowManager.removeView(floatView);
            player.release();
        }
    }
}
