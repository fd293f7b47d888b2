/*
 * Checks photoAlbum's conversion of a bitmap to a JPEG base64 data URI and back, its scaling of
 * large bitmaps, and that doCallback reaches the callback that was set.
 */
package com.ellatra.aoquwawa.ui.main;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    private static final String PREFIX = "data:image/jpeg;base64,";

    @Test
    public void scalesTheLongSideTo1280AndDecodesBack() {
        // 1000 by 2560: the long side scales by 1280/2560 = 0.5, so the width becomes 500 and the
        // ratio holds.
        String uri = photoAlbum.bitmapToBase64(Bitmap.createBitmap(1000, 2560, Bitmap.Config.ARGB_8888));
        assertTrue(uri.startsWith(PREFIX));
        // base64ToBitmap takes the bare base64, so the data URI prefix is cut off first.
        Bitmap back = photoAlbum.base64ToBitmap(uri.substring(PREFIX.length()));
        assertEquals(500, back.getWidth());
        assertEquals(1280, back.getHeight());
    }

    @Test
    public void keepsASmallBitmapsSize() {
        // 640 by 480 is within 1280 on both sides, so the bitmap comes back at its own width.
        String uri = photoAlbum.bitmapToBase64(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        assertEquals(640, photoAlbum.base64ToBitmap(uri.substring(PREFIX.length())).getWidth());
    }

    @Test
    public void doCallbackReachesTheCallbackSet() {
        List<String> values = new ArrayList<>();
        photoAlbum.setCallback(values::add);
        photoAlbum.doCallback("photo");
        assertEquals(List.of("photo"), values);
    }
}
