/*
 * Runs the game on a 640x960 mdpi screen with native graphics, so drawing fills real pixels, then
 * draws the witch view to a bitmap at set points in looper time. Each witch is found by its own
 * colour: the first flies west across the middle, then the second flies east, and only one is seen
 * at a time.
 */
package com.quaravex.slotmania777.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ipo.cleopatraclassicslots.R;
import com.quaravex.slotmania777.game.FlatGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

// the game's reference screen, 640x960, where the witches are drawn at scale 1
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h960dp-mdpi")
public class WitchFlightTest {

    /**
     * Matched exactly in drawAfter, so a witch shows only where its pixels keep these values.
     */
    private static final int WEST_WITCH = 0xFFFF0000; // the placeholder colours of wwitch and ewitch
    private static final int EAST_WITCH = 0xFF0000FF;

    private WitchAnimationView witch;

    // draws the witch view after ms more, and gives the leftmost x of each witch's pixels (-1: not there)
    private int[] drawAfter(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Bitmap frame = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
        witch.draw(new Canvas(frame));
        int[] left = {-1, -1};
        // x runs right to left and each match overwrites, so the last one kept is the leftmost x;
        // y is sampled every fourth row.
        for (int x = 639; x >= 0; x--) {
            for (int y = 0; y < 960; y += 4) {
                int pixel = frame.getPixel(x, y);
                if (pixel == WEST_WITCH) {
                    left[0] = x;
                } else if (pixel == EAST_WITCH) {
                    left[1] = x;
                }
            }
        }
        return left;
    }

    @Test
    public void twoWitchesTakeTurnsCrossingTheScreen() {
        FlatGameActivity activity = Robolectric.buildActivity(FlatGameActivity.class).setup().get();
        witch = activity.findViewById(R.id.witchAnimation);
        assertEquals(View.GONE, witch.getVisibility());

        // 3 s in, only the first witch is found, between x 200 and 440.
        int[] atThree = drawAfter(3000);
        assertTrue("first witch mid-screen: " + atThree[0], atThree[0] > 200 && atThree[0] < 440);
        assertEquals(-1, atThree[1]);
        int[] atFour = drawAfter(1000);
        assertTrue("first witch flies west", atFour[0] < atThree[0]);

        // At 6.5 s the first flight is over; 4 s later only the second witch is found, mid-screen,
        // and a second after that it is further east.
        drawAfter(2500); // the first flight ends: the second begins
        int[] second = drawAfter(4000);
        assertEquals(-1, second[0]);
        assertTrue("second witch mid-screen: " + second[1], second[1] > 200 && second[1] < 440);
        assertTrue("second witch flies east", drawAfter(1000)[1] > second[1]);
    }
}
