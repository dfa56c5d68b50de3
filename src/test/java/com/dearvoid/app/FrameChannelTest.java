/*
 * Tests the frame channel's encode method. frame() builds a synthetic 16x8 NV21 image. encode
 * sends it with width 16, format 17, and a chosen height and rotation. The JPEG bytes in the reply
 * are decoded and checked for size and for colour on either side.
 */
package com.dearvoid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameChannelTest {
    private final MainActivity activity = Dart.start();

    // 16x8 NV21: red on the left half, blue on the right.
    private static byte[] frame() {
        // NV21 holds a full Y plane (16*8 = 128 bytes) followed by interleaved V/U samples at
        // quarter resolution (64 bytes), giving 192 bytes in total.
        byte[] nv21 = new byte[16 * 8 * 3 / 2];
        // i % 16 is the pixel column, so columns 0 to 7 get one luma value and columns 8 to 15 the
        // other.
        for (int i = 0; i < 128; i++) nv21[i] = (byte) (i % 16 < 8 ? 76 : 29);
        for (int i = 128; i < nv21.length; i += 2) {
            // Each V/U pair covers two columns, and a chroma row spans 16 bytes just as a luma row
            // does, so (i - 128) % 16 < 8 selects the left half.
            boolean left = (i - 128) % 16 < 8;
            nv21[i] = (byte) (left ? 255 : 107);
            nv21[i + 1] = (byte) (left ? 85 : 255);
        }
        return nv21;
    }

    private Object[] encode(byte[] frame, Integer height, int rotation) throws Exception {
        // Map.of rejects null, so height is added with put, which lets a test send a null height.
        Map<String, Object> args = new HashMap<>(Map.of("frame", frame, "width", 16, "rotation", rotation, "format", 17));
        args.put("height", height);
        return Dart.call(activity, MainActivity.FRAME_CHANNEL, "encode", args);
    }

    /**
     * Compares blue, green and red one byte at a time (shifts 0, 8 and 16), allowing each to
     * differ by less than 40 to absorb JPEG loss. Alpha is never compared.
     */
    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 40);
        }
    }

    @Test
    public void encodesUprightJpeg() throws Exception {
        byte[] jpeg = (byte[]) encode(frame(), 8, 0)[1];
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(16, bitmap.getWidth());
        assertEquals(8, bitmap.getHeight());
        assertColour(0xff0000, bitmap.getPixel(2, 4));
        assertColour(0x0000ff, bitmap.getPixel(13, 4));

        // Rotation 90 swaps the dimensions to 8x16 and moves the left (red) half to the top, so
        // (4,2) is red and (4,13) is blue.
        jpeg = (byte[]) encode(frame(), 8, 90)[1];
        bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(8, bitmap.getWidth());
        assertEquals(16, bitmap.getHeight());
        assertColour(0xff0000, bitmap.getPixel(4, 2));
        assertColour(0x0000ff, bitmap.getPixel(4, 13));
    }

    @Test
    public void badFramesFail() throws Exception {
        Object[] failed = {"error", "ENCODE_FAILED", "NV21 to JPEG failed", null};
        // A missing height and a frame cut to 190 of its 192 bytes both give the same
        // ENCODE_FAILED reply with null details.
        assertEquals(Arrays.asList(failed), Arrays.asList(encode(frame(), null, 0)));
        assertEquals(Arrays.asList(failed), Arrays.asList(encode(Arrays.copyOf(frame(), 190), 8, 0)));
    }
}
