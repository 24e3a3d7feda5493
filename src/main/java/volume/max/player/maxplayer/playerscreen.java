/*
 * Plays a list of video paths received through the intent in ExoPlayer, full screen, and turns
 * drags on an overlay box into seeking, volume or brightness changes. onCreate reads the intent
 * and then any saved state, binds the views and touch handling in init, and builds the player. The
 * lifecycle methods release the player and rebuild it from the position, window and play flag kept
 * in fields. arrayPosition is the shared cursor into address, used by the prev and next buttons,
 * the thumbnail list, player setup and pinning to the floating service. A drag picks its action on
 * its first scroll event and records start values on first use; when the finger lifts, endGesture
 * clears them and applies any pending seek, while the lock flag blocks drags and showing the
 * controller.
 */
package volume.max.player.maxplayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

public class playerscreen extends AppCompatActivity {
   Toast mToast;
   /**
    * True until the side list has been filled once; initVideosList clears it so thumbnails are
    * inflated only on the first opening.
    */
   boolean firstListLoad;
    private PlayerView playerView;
    private LinearLayout llTopBar;
    // Playable variables
    private SimpleExoPlayer player;
    /**
     * This and the next two fields are copied out by releasePlayer and fed back into the next
     * initializePlayer, so playback resumes where it stopped when the activity returns.
     */
    private boolean playWhenReady = true;
    private int currentWindow;
    private long playbackPosition;
    /**
     * Paths of all playable items; prevVideo, nextVideo and the list taps keep arrayPosition
     * within 0 to size minus 1.
     */
    private ArrayList<String> address;
    int arrayPosition;
    private AudioManager audioManager;
    private LinearLayout llLock;
    private LinearLayout llLeftControl;
    private  LinearLayout llRightControl;
    private View liveBox;
    private ImageView lockButton;
    private ImageView volumeButton;
    private ImageView volumnImage;
    LinearLayout llSideList;
    LinearLayout llListOuter;
    private LinearLayout volumeIcon;
    private LinearLayout brightnessIcon;
    private TextView volumeText;
    private TextView brightnessText;

    LinearLayout fastForwardBox;
    TextView videoFastForward;
    TextView videoFastAll;
    TextView videoFastTarget;

    //    Locker
    private boolean isLocked;

    // variable to check Mute
    private boolean isMute ;

    // Values to store various points across activity.
    private float brightness = -1;
    private int mMaxVolume;
    /**
     * Volume at the start of the current vertical drag; -1 means not yet read, and endGesture sets
     * it back to -1.
     */
    private int gestureStartVolume = -1;
    /**
     * Read once in init. The width splits the screen into brightness and volume halves, and the
     * height sizes the gesture box.
     */
    private int screenWidthPixels;
    private int screenHeightPixels;
    /**
     * Seek target in milliseconds built during a horizontal drag; -1 means none is pending. It is
     * applied only when the finger lifts.
     */
    private long newPosition = -1;

    // Controller variables

    LinearLayout closeList;
    /**
     * Mirrors the controller's visibility as reported by the listener set in init; single taps use
     * it to choose between showing and hiding.
     */
    private boolean isControllarVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerscreen);
        mToast = Toast.makeText(playerscreen.this,"", Toast.LENGTH_SHORT);
        // Intent extras are read first so that saved state read below overrides the starting item
        // and position, for example after a rotation recreates the activity.
        getIntentData();
        if (savedInstanceState != null) {
            playbackPosition = savedInstanceState.getLong("position");
            arrayPosition = savedInstanceState.getInt("index", arrayPosition);
        }
        // init must run before initializePlayer, which attaches the player to the playerView found
        // there.
        init();
        initializePlayer();
    }

    /**
     * The position extra is a String. "0" keeps the default playbackPosition of 0, and any other
     * value is parsed as a millisecond offset that initializePlayer seeks to.
     */
    private void getIntentData(){
        Bundle bundle = getIntent().getExtras();
        address = (ArrayList<String>) bundle.getSerializable("all_paths");
        arrayPosition = (int) bundle.getSerializable("index");
        String indexPosition = (String) bundle.getSerializable("position");
            if( !"0".equals(indexPosition)){
                playbackPosition = Long.valueOf(indexPosition);
            }

    }

    public  void init() {
        isLocked = false;
        isMute = false;
        // Assigning ID values to variables
        playerView = findViewById(R.id.player_view);
        llTopBar = findViewById(R.id.ll_top_bar);
        brightnessIcon = findViewById(R.id.app_video_brightness_box);
        volumeText =  findViewById(R.id.app_video_volume);
        brightnessText =  findViewById(R.id.app_video_brightness);
        volumeIcon = findViewById(R.id.app_video_volume_box);
        volumnImage = findViewById(R.id.app_video_volume_icon);
        lockButton = findViewById(R.id.lockBtn);
        volumeButton = findViewById(R.id.volumnBtn);

        llLeftControl = findViewById(R.id.linearLayout3);
        llRightControl = findViewById(R.id.linearLayout4);
        llLock = findViewById(R.id.llLock);
        llSideList = findViewById(R.id.llsideList);
        llListOuter = findViewById(R.id.llsideListouter);
        closeList = findViewById(R.id.closeList);
        firstListLoad = true;

        videoFastAll = findViewById(R.id.app_video_fastForward_all);
        videoFastTarget = findViewById(R.id.app_video_fastForward_target);
        videoFastForward = findViewById(R.id.app_video_fastForward);

        fastForwardBox = findViewById(R.id.app_video_fastForward_box);

        // Screen dimensions in pixels
        screenWidthPixels = getResources().getDisplayMetrics().widthPixels;
        screenHeightPixels = getResources().getDisplayMetrics().heightPixels;

        /*
         * Get the maximum music stream volume
         */
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // mMaxVolume is the scale for both the drag percent and the percentage label in
        // onVolumeSlide.
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        /*
         * Touches on the video box go through the gesture detector first;
         * when a finger is lifted, the gesture overlays are hidden.
         */
        GestureDetector gestureDetector = new GestureDetector(this, new PlayerGestureListener());

        liveBox = findViewById(R.id.app_video_box);
        liveBox.setClickable(true);
        liveBox.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Because onSingleTapUp returns true, a lift that ends a tap is reported as
                // handled and returns here. Lifts after a scroll fall through, so endGesture can
                // apply a pending seek.
                if (gestureDetector.onTouchEvent(event))
                    return true;
                final int action = event.getAction();

                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // hide overlays
                        endGesture();
                        break;
                }
                // Returning false passes the event on to the view's own touch handling, which
                // setClickable above enables.
                return false;
            }
        });

        playerView.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                ViewGroup.LayoutParams params = liveBox.getLayoutParams();
                if(visibility == View.VISIBLE){
                    // The gesture box is shortened while the controller shows, e.g. a 1920 px
                    // height gives 1777 in portrait and a 1080 px height gives 885 in landscape.
                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        params.height = (int)(screenHeightPixels / 1.08);
                    }else{
                        params.height = (int)(screenHeightPixels / 1.22);
                    }
                    isControllarVisible = true;
                        llTopBar.setVisibility(View.VISIBLE);
                        llLeftControl.setVisibility(View.VISIBLE);
                        llRightControl.setVisibility(View.VISIBLE);
                }else{
                    // With the controller hidden, the box takes the full screen height, so drags
                    // work over the whole screen.
                    params.height = screenHeightPixels;
                    isControllarVisible = false;
                    llTopBar.setVisibility(View.INVISIBLE);
                    llLeftControl.setVisibility(View.INVISIBLE);
                    llRightControl.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Moves one item back without wrapping. Preparing with resetPosition true starts the new item
     * at its default position instead of the old offset; nextVideo does the same forward, and its
     * bound check keeps the index below address.size().
     */
    public void prevVideo(View view){
        if(arrayPosition > 0){
            player.prepare(buildMediaSource(Uri.parse(address.get(--arrayPosition))), true, false);
        }
    }
    public void nextVideo(View view){
        if(arrayPosition+1 < address.size()){
            player.prepare(buildMediaSource(Uri.parse(address.get(++arrayPosition))), true, false);
        }
    }
    /**
     * While locked, onScroll ignores drags and single taps can only hide the controller, not show
     * it. llLock is the overlay shown in that state.
     */
    public  void toggleLock(View view){
        Log.v("toggle_lock","lock_toggle");
        if(isLocked){
            isLocked = false;
            llLock.setVisibility(View.GONE);
            lockButton.setImageURI(Uri.parse("android.resource://volume.max.player.maxplayer/"+R.drawable.lock_open));
            playerView.showController();
        }else{
            isLocked = true;
            llLock.setVisibility(View.VISIBLE);
            playerView.hideController();
        }
    }
    /**
     * Muting sets the music stream to 0. Unmuting restores index, the level last set by a volume
     * gesture, or the level at start when there was none.
     */
    public void toggleVolume(View view){
        if(isMute){
            isMute = false;
            volumeButton.setImageURI(Uri.parse("android.resource://volume.max.player.maxplayer/"+ R.drawable.volume_up));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,0);
        }else{
            isMute = true;
            volumeButton.setImageURI(Uri.parse("android.resource://volume.max.player.maxplayer/"+ R.drawable.volume_off));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,0);
        }
    }
    /**
     * Switches between fixed landscape and fixed portrait based on the current configuration. The
     * requested orientation stays fixed afterwards instead of following the sensor.
     */
    public void toggleOrientation(View view){
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    /**
     * Shows the side list on every call, but inflates one thumbnail per path only on the first
     * call, so later calls reuse those views.
     */
    public void initVideosList(View view){
        llListOuter.setVisibility(View.VISIBLE);
        closeList.setVisibility(View.VISIBLE);
        if(firstListLoad) {
            firstListLoad = false;
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < address.size(); i++) {
                View v = vi.inflate(R.layout.basic_videoitem_view, null);
                ImageView image = v.findViewById(R.id.iv_image);
                Glide.with(this)
                        .load(address.get(i))
                        .skipMemoryCache(false)
                        .into(image);
                // A copy of i is needed because the click listener can capture only an effectively
                // final local.
                int pos = i;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llListOuter.setVisibility(View.GONE);
                        closeList.setVisibility(View.GONE);
                        arrayPosition = pos;
                        // Closes the list and starts that item from its beginning, and updates
                        // arrayPosition so prev, next and pin continue from it.
                        player.prepare(buildMediaSource(Uri.parse(address.get(pos))), true, false);
                    }
                });
                llSideList.addView(v);
            }
        }
    }
    public void closeList(View view){
        llListOuter.setVisibility(View.GONE);
        closeList.setVisibility(View.GONE);
    }
    /**
     * Passes the list, the current index and the current millisecond position to
     * HDVPFloatWidgetService, then leaves this screen as a back press would.
     */
    public  void pinVideo(View view){
        Intent intent = new Intent(this,HDVPFloatWidgetService.class);
        intent.putExtra("address", address);
        intent.putExtra("index", arrayPosition);
        intent.putExtra("position",player.getCurrentPosition());
        startService(intent);
        onBackPressed();
    }
    /**
     * Clears both start-value markers so the next gesture re-reads the current volume and
     * brightness, seeks to the target that a horizontal drag shows, and hides all gesture
     * overlays.
     */
    private void endGesture() {
        gestureStartVolume = -1;
        brightness = -1f;
        // A tap or a vertical drag leaves newPosition at -1, so only a horizontal drag causes a
        // seek here.
        if (newPosition >= 0) {
            player.seekTo(newPosition);
            newPosition = -1;
        }
        volumeIcon.setVisibility(View.GONE);
        brightnessIcon.setVisibility(View.GONE);
        fastForwardBox.setVisibility(View.GONE);
    }
    /*
     * PlayerGestureListener: detects the gestures made on the screen
     * (down, scroll and single tap).
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * State for one drag, decided on its first scroll event and kept until the next onDown.
         */
        private boolean volumeControl;
        private boolean firstTouch;
        private boolean toSeek;

        @Override
        public boolean onDown(MotionEvent event) {
            // Each new touch resets the choice of axis and side, so a drag cannot switch from
            // seeking to volume partway through.
            firstTouch = true;
            return super.onDown(event);
        }

        /*
         * Scrolling volume or brightness, position
         *
         * First touch the screen left to control brightness
         * Right control volume.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // e1 is the down event, so each percent is measured from where the drag began, not
            // from the previous scroll event. distanceX and distanceY are per-event steps and only
            // pick the axis.
            float mOldX = e1.getX(), mOldY = e1.getY();
            float y = e2.getY();
            float x = e2.getX();
            if (!isLocked) {
                if (firstTouch) {
                    // Example: a first step of distanceX 12 and distanceY 5 picks seeking, and
                    // equal values also pick seeking.
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    // On a 1080 px wide screen, a drag starting at x 700 controls volume and one
                    // starting at x 300 controls brightness.
                    volumeControl = mOldX > screenWidthPixels * 0.5F;
                    firstTouch = false;
                }

                if (toSeek) {
                    onProgressSlide(-(mOldX - x) / playerView.getWidth());
                } else {
                    // Upward drags give a positive percent because screen y grows downward; a drag
                    // across the full view height gives 1.0.
                    float percent = ((mOldY - y) / (playerView.getHeight()));
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /*
         * Single tap toggles the controller
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // While locked, a tap on a hidden controller does nothing, but a visible controller is
            // hidden either way.
            if(!isControllarVisible ){
                if(!isLocked){
                    playerView.showController();
                }
            }else{
                playerView.hideController();
            }
            return true;
        }
    }

    // Volume level last set by a gesture, first the level at start
    int index;
    /*
     * Adjust the volume on gesture
     */
    private void onVolumeSlide(float percent) {
        // The start volume is read only on the first event of a drag, because percent is relative
        // to the drag start; this keeps repeated events from adding up.
        if (gestureStartVolume == -1) {
            gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (gestureStartVolume < 0) {
                gestureStartVolume = 0;
            }
        }
        // Example with mMaxVolume 15, a start of 5 and percent 0.4: index is 6 + 5 = 11, clamped
        // to 0..15, and the label below shows 100*11/15 = 73%.
        index = (int) (percent * mMaxVolume) + gestureStartVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // Set the current volume to the audio player
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        int i = ((int) (100 * ((1.0 * index) / (1.0 * mMaxVolume))));
       // Change volume ICON accordingly
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        // Only the 0 and 1 to 9 percent cases change the icon; above 9 it keeps whatever it showed
        // last.
        if (i ==0) {
            ImageView icon = (ImageView) volumeIcon.getChildAt(0);
            icon.setImageURI(Uri.parse("android.resource://volume.max.player.maxplayer/"+R.drawable.volume_off));
        }
        if (i < 10 && i > 0) {
            ImageView icon = (ImageView) volumeIcon.getChildAt(0);
            icon.setImageURI(Uri.parse("android.resource://volume.max.player.maxplayer/"+R.drawable.volume_up));
        }


        volumeText.setText(s);
        volumeIcon.setVisibility(View.VISIBLE);
    }

    /*
     * Seek the video on a horizontal gesture
     */
    private void onProgressSlide(float percent) {
        // Example: at 30000 of 600000 ms with percent 0.25, deltaMax is 100000 and delta is 25000,
        // so the target is 55000 and the labels read +25s and 00:55/10:00.
        long position = player.getCurrentPosition();

        long duration = player.getDuration();
        // The jump is capped at 100 seconds or the time remaining, whichever is smaller, and the
        // same cap also scales backward drags.
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);

        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        int showDelta = (int) delta / 1000;
        String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
        fastForwardBox.setVisibility(View.VISIBLE);
        videoFastForward.setText(text+"s");
        String all = generateTime(newPosition);
        videoFastTarget.setText(all + "/");
        videoFastAll.setText(generateTime(duration));
    }
    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up; 65000 gives 01:05 and
     * 3725000 gives 01:02:05.
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /*
     * Controlling brightness on gesture
     */
    private void onBrightnessSlide(float percent) {
        // A negative window brightness means the window follows the system setting, so it becomes
        // a 0.5 start, as zero does. The start is read once and kept for the whole drag.
        if (brightness < 0) {
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        brightnessIcon.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Example: a start of 0.5 and a drag up 30% of the view height give 0.8 and the label 80%.
        // Results are held within 0.01 to 1.0, so the screen never goes fully dark.
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        int i1 = (int) (lpa.screenBrightness * 100);
        String s = i1 + "%";

        brightnessText.setText(s);
        // Window brightness affects only this window; the system brightness setting is left
        // unchanged.
        getWindow().setAttributes(lpa);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Toast.makeText(this, "saving",
                Toast.LENGTH_SHORT).show();
        // The player may already be released when the state is saved
        savedInstanceState.putLong("position", player != null ? player.getCurrentPosition() : playbackPosition);
        // These keys match the ones onCreate reads back.
        savedInstanceState.putInt("index", arrayPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // Rebuilds the player after a release in onPause or onStop. Right after onCreate the
        // player already exists, so this step is skipped.
        if (player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and lower the player is released as early as onPause. onStop releases it on
        // every version, and the null check in releasePlayer makes the second call do nothing.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }


    private void initializePlayer() {
        // The seekTo before prepare records the saved window and position on the new instance.
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(), new DefaultLoadControl());
            playerView.setPlayer(player);

            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
        }
        MediaSource mediaSource = buildMediaSource(Uri.parse(address.get(arrayPosition)));
        // prepare with resetPosition true discards the earlier seek, so the saved position is
        // applied again after it.
        player.prepare(mediaSource, true, false);
        if (player != null) {
            player.seekTo(playbackPosition);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Saved before release so that initializePlayer can restore the position, the window
            // and the play-or-pause state.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // DefaultDataSourceFactory reads file, content and http(s) URIs alike, with "ua" as the
        // user agent for network requests.
        return new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(this, "ua")).
                createMediaSource(uri);
    }

    private void hideSystemUi() {
        // Immersive sticky mode hides the status and navigation bars; a swipe from an edge shows
        // them briefly before they hide again.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Runs the superclass back handling for a button in the layout, as the system back key would.
     */
    public void onBackButtonPressed(View view){
        super.onBackPressed();
    }
}
