/*
 * Builds an IconImageView from an empty attribute set, as a layout would, gives it two 15x13
 * bitmaps and starts its animation. After one draw and 200 ms of looper time, bitmapCounter has
 * moved from the first bitmap to the second.
 */
package com.quaravex.slotmania777.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.SoftReference;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IconImageViewTest {

    @Test
    public void aSymbolViewFromALayoutAnimatesItsBitmaps() {
        IconImageView view = new IconImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        ArrayList<SoftReference<Bitmap>> bitmaps = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            bitmaps.add(new SoftReference<>(Bitmap.createBitmap(15, 13, Bitmap.Config.ARGB_8888)));
        }
        view.setBitmapList(bitmaps);
        // The draw below comes before the looper time, so the view has drawn a frame before it is
        // asked to advance.
        view.startAnimation(0, 0);
        view.draw(new Canvas(Bitmap.createBitmap(15, 13, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, view.bitmapCounter);
    }
}
