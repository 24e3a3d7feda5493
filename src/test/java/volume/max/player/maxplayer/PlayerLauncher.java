/*
 * Besides opening the screen, prints the item, position and duration the player reports and writes
 * the drawn screen to target/playerscreen.png. main runs the test through JUnitCore so that the
 * class can be started as a program.
 */
package volume.max.player.maxplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The start: does the part of the screen that opens playerscreen, with the videos and index given
 * as -Dvideos=a.mp4,b.mp4 -Dindex=1, under Robolectric as the host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerLauncher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PlayerLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Failures are printed with their traces and the exit status is 1, so a calling script can
        // tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ArrayList<String> videos = new ArrayList<>();
        // Without -Dvideos getProperty gives null and split throws; each name is made absolute
        // against the working directory.
        for (String video : System.getProperty("videos").split(",")) {
            videos.add(new File(video).getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), playerscreen.class)
                .putExtra("all_paths", videos)
                .putExtra("index", Integer.getInteger("index", 0))
                .putExtra("position", "0");
        playerscreen screen = Robolectric.buildActivity(playerscreen.class, intent).setup().get();

        SimpleExoPlayer player = ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
        System.out.println("playing " + player.getCurrentUri() + " at " + player.getCurrentPosition()
                + " ms of " + player.getDuration() + " ms");

        View root = screen.getWindow().getDecorView();
        // createBitmap throws on a 0 width or height, so this relies on setup having laid out the
        // decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        File png = new File("target/playerscreen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
