/*
 * Drives playerscreen under Robolectric and checks what its buttons and touch gestures do to the
 * player, the music volume, the window brightness and view visibility. Each test first calls
 * start, which builds the activity on the two test clips with an index and position, and then
 * reaches the player through the PlayerView bound to it. Helpers click views by their text, drag
 * on app_video_box in shares of the player's size, and read visibilities, texts and icon
 * resources.
 */
package volume.max.player.maxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerscreenTest {
    /**
     * b.mp4, item 1, has to last 30 s by its header, as the duration and fast-forward checks
     * expect.
     */
    private final ArrayList<String> videos = new ArrayList<>(Arrays.asList(
            new File("src/test/resources/a.mp4").getAbsolutePath(),
            new File("src/test/resources/b.mp4").getAbsolutePath()));
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private ActivityController<playerscreen> controller;
    private playerscreen screen;

    /**
     * position goes in as a String, like in PlayerLauncher; each call replaces controller and
     * screen, so the helpers act on the latest screen.
     */
    private void start(int index, String position) {
        Intent intent = new Intent(app, playerscreen.class)
                .putExtra("all_paths", videos).putExtra("index", index).putExtra("position", position);
        controller = Robolectric.buildActivity(playerscreen.class, intent).setup();
        screen = controller.get();
    }

    private SimpleExoPlayer player() {
        return ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
    }

    /** The position may run on by the frames that showing the screen takes. */
    private void assertPlaying(int index, long positionMs) {
        assertEquals(videos.get(index), player().getCurrentUri().toString());
        assertEquals(positionMs, player().getCurrentPosition(), 100);
    }

    private void click(String word) {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains word, ignoring case; the first
        // match is clicked, and no match throws, which fails the test.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int iconOf(int id) {
        // Robolectric records the resource a drawable was created from, so icons are compared by
        // resource id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A touch on app_video_box from (x0, y0), moved by (dx, dy) as shares of the player's size. */
    private void drag(float x0, float y0, float dx, float dy, boolean lift) {
        View box = screen.findViewById(R.id.app_video_box);
        View playerView = screen.findViewById(R.id.player_view);
        // Shares become pixels from the player view's laid-out size: on a view 480 high, dy -0.5
        // moves the touch 240 px up.
        float x1 = x0 + dx * playerView.getWidth(), y1 = y0 + dy * playerView.getHeight();
        long t = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        // With lift false no ACTION_UP is sent, so whatever boxes the gesture shows stay up for
        // the caller to check.
        if (lift) {
            box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        }
    }

    private void tap() {
        drag(100, 200, 0, 0, true);
    }

    private void assertControllerShown(boolean shown) {
        // Hidden means INVISIBLE, not GONE, for the top bar and both bottom rows.
        int expected = shown ? View.VISIBLE : View.INVISIBLE;
        assertEquals(expected, visibility(R.id.ll_top_bar));
        assertEquals(expected, visibility(R.id.linearLayout3));
        assertEquals(expected, visibility(R.id.linearLayout4));
    }

    @Test
    public void playsTheChosenItemFromItsPosition() {
        start(1, "1500");
        assertPlaying(1, 1500);
        assertEquals(30000, player().getDuration());
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() {
        // On the first item Prev keeps both the item and its 4000 ms; on the last item Next
        // changes nothing; Prev from 5000 ms on item 1 goes to item 0 at 0 ms.
        start(0, "4000");
        click("Prev");
        assertPlaying(0, 4000);
        click("Next");
        assertPlaying(1, 0);
        click("Next");
        assertPlaying(1, 0);
        player().seekTo(5000);
        click("Prev");
        assertPlaying(0, 0);
    }

    @Test
    public void lockIgnoresGesturesUntilUnlocked() {
        start(0, "0");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        screen.findViewById(R.id.lockBtn).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.llLock));
        assertControllerShown(false);

        // Unlocked, this drag would raise 5 to 12, as in dragsSetVolumeBrightnessAndPosition, so
        // an unchanged 5 shows that the lock held it back.
        drag(300, 400, 0, -0.5f, false);
        tap();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.GONE, visibility(R.id.app_video_volume_box));
        assertControllerShown(false);

        click("Unlock");
        assertEquals(View.GONE, visibility(R.id.llLock));
        assertControllerShown(true);
        assertEquals(R.drawable.lock_open, iconOf(R.id.lockBtn));
    }

    @Test
    public void muteAndUnmuteRestoreTheLastDraggedVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        start(0, "0");
        screen.findViewById(R.id.volumnBtn).performClick();
        screen.findViewById(R.id.volumnBtn).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // From 5, a half-height drag up reaches 12; unmuting below must restore this dragged 12,
        // not the 5 the screen started with.
        drag(300, 400, 0, -0.5f, true);
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        screen.findViewById(R.id.volumnBtn).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.volume_off, iconOf(R.id.volumnBtn));
        screen.findViewById(R.id.volumnBtn).performClick();
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.volume_up, iconOf(R.id.volumnBtn));
    }

    @Test
    public void rotateTurnsTheScreen() {
        start(0, "0");
        click("Rotate");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // The second Rotate runs in a landscape configuration, and screen is taken again because
        // the configuration change may recreate the activity.
        RuntimeEnvironment.setQualifiers("+land");
        screen = controller.configurationChange().get();
        click("Rotate");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void videoListIsBuiltOnceAndPlaysTheTappedItem() {
        start(1, "3000");
        click("List");
        assertEquals(View.VISIBLE, visibility(R.id.llsideListouter));
        assertEquals(View.VISIBLE, visibility(R.id.closeList));
        screen.findViewById(R.id.closeList).performClick();
        assertEquals(View.GONE, visibility(R.id.llsideListouter));
        assertEquals(View.GONE, visibility(R.id.closeList));

        // Opening the list a second time must not add rows again, so the count stays at the two
        // clips.
        click("List");
        ViewGroup list = screen.findViewById(R.id.llsideList);
        assertEquals(videos.size(), list.getChildCount());
        list.getChildAt(0).findViewById(R.id.iv_image).performClick();
        assertPlaying(0, 0);
        assertEquals(View.GONE, visibility(R.id.llsideListouter));
        assertEquals(View.GONE, visibility(R.id.closeList));
        // Next reaching item 1 shows that the tapped row 0 became the current item.
        click("Next");
        assertPlaying(1, 0);
    }

    @Test
    public void pinPlaysTheSameItemInAFloatingWindowUntilClosed() {
        start(0, "0");
        click("Next");
        // Next and a half-width drag right leave item 1 at a position that Pop out must hand on,
        // with the list and index, before the screen finishes.
        drag(50, 200, 0.5f, 0, true);
        long position = player().getCurrentPosition();
        click("Pop out");
        assertTrue(screen.isFinishing());

        // getNextStartedService returns the intent playerscreen passed to startService, which is
        // then fed to the service unchanged.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(videos, started.getSerializableExtra("address"));
        assertEquals(1, started.getIntExtra("index", -1));
        assertEquals(position, started.getLongExtra("position", -1));

        ServiceController<HDVPFloatWidgetService> service =
                Robolectric.buildService(HDVPFloatWidgetService.class, started).create().startCommand(0, 1);
        // Idling the main looper runs any posted work before the window list is read; the floating
        // view is the last one added.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        View window = views.get(views.size() - 1);
        SimpleExoPlayer floating = ((PlayerView) window.findViewById(R.id.player_view)).getPlayer();
        assertEquals(videos.get(1), floating.getCurrentUri().toString());
        // Both players take their position from SystemClock, so the floating one starts within 100
        // ms of the handed position.
        assertEquals(position, floating.getCurrentPosition(), 100);
        assertTrue(floating.getPlayWhenReady());

        window.findViewById(R.id.float_close).performClick();
        // The close control only asks the service to stop; Robolectric does not destroy it on its
        // own, so destroy is run by hand.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(windows.getViews().contains(window));
        // The player used here turns play-when-ready off on release, which is how the release is
        // seen.
        assertFalse(floating.getPlayWhenReady());
    }

    @Test
    public void dragsSetVolumeBrightnessAndPosition() {
        start(1, "0");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // x 300 lies on the volume side; 12 of Robolectric's music maximum of 15 shows as 80%.
        drag(300, 400, 0, -0.5f, false);
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("80%", text(R.id.app_video_volume));
        assertEquals(View.VISIBLE, visibility(R.id.app_video_volume_box));

        // x 50 lies on the brightness side, so the same kind of drag changes window brightness
        // instead of volume.
        drag(50, 400, 0, -0.25f, false);
        assertEquals(0.75f, screen.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals("75%", text(R.id.app_video_brightness));
        assertEquals(View.VISIBLE, visibility(R.id.app_video_brightness_box));

        player().seekTo(10000);
        // From 10000 ms a half-width drag right moves 10 s forward, to 00:20 of the 30 s clip; the
        // lift then hides all three boxes.
        drag(50, 200, 0.5f, 0, true);
        assertEquals("+10s", text(R.id.app_video_fastForward));
        assertEquals("00:20/", text(R.id.app_video_fastForward_target));
        assertEquals("00:30", text(R.id.app_video_fastForward_all));
        assertEquals(20000, player().getCurrentPosition());
        assertEquals(View.GONE, visibility(R.id.app_video_volume_box));
        assertEquals(View.GONE, visibility(R.id.app_video_brightness_box));
        assertEquals(View.GONE, visibility(R.id.app_video_fastForward_box));
    }

    @Test
    public void tapTogglesTheController() {
        start(0, "0");
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // box is read once, so the checks rely on playerscreen changing this LayoutParams object
        // in place; shown, it must be height / 1.08 truncated, so a height of 800 gives 740.
        ViewGroup.LayoutParams box = screen.findViewById(R.id.app_video_box).getLayoutParams();
        tap();
        assertControllerShown(false);
        assertEquals(height, box.height);
        tap();
        assertControllerShown(true);
        assertEquals((int) (height / 1.08), box.height);
    }

    @Test
    public void backFinishes() {
        start(0, "0");
        click("Back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void positionSurvivesStopAndRecreate() {
        start(1, "2000");
        // idleFor also moves SystemClock 3 s on, so the item started at 2000 ms stands at 5000 ms
        // when the screen stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause().stop();
        controller.restart().resume();
        assertPlaying(1, 5000);
        assertTrue(player().getPlayWhenReady());
        screen = controller.recreate().get();
        assertPlaying(1, 5000);
        click("Prev");
        // After Prev, recreate must come back on item 0 at 0 ms, so what survives is the current
        // item, not the intent's index.
        screen = controller.recreate().get();
        assertPlaying(0, 0);
    }

    @Test
    public void volumeAndBrightnessAreClamped() {
        start(0, "0");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        // Drags of nearly the whole height must stop at the stream maximum going up from 10 and at
        // 0 going down from 5, which shows as off.
        drag(300, 460, 0, -0.99f, true);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        drag(300, 5, 0, 0.99f, false);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("off", text(R.id.app_video_volume));
        assertEquals(R.drawable.volume_off, iconOf(R.id.app_video_volume_icon));

        drag(50, 460, 0, -0.99f, true);
        assertEquals("100%", text(R.id.app_video_brightness));
        // Brightness stops at 1%, window brightness 0.01, at the bottom rather than 0.
        drag(50, 5, 0, 0.99f, true);
        assertEquals("1%", text(R.id.app_video_brightness));
        assertEquals(0.01f, screen.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    @Test
    public void timeShowsHoursOnlyWhenThereAreAny() {
        start(0, "0");
        // generateTime is reached by reflection: 3725000 ms is 1 h 2 min 5 s and shows as
        // 01:02:05, while 65000 ms, 1 min 5 s, has no hours field and shows as 01:05.
        assertEquals("01:02:05", ReflectionHelpers.callInstanceMethod(screen, "generateTime",
                ClassParameter.from(long.class, 3725000L)));
        assertEquals("01:05", ReflectionHelpers.callInstanceMethod(screen, "generateTime",
                ClassParameter.from(long.class, 65000L)));
    }
}
