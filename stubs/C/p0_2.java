// Stand-in for CameraX's ImageProxy: one image. YUV_420_888 data is planar I420 (Y, then U, then V).
package C;

import java.nio.ByteBuffer;

public class p0_2 {
    public final int width, height, format;
    /**
     * One buffer; a real ImageProxy has separate planes, whose strides may pad or interleave data.
     */
    public final ByteBuffer data;
    public final long timestamp;
    public boolean closed;

    public p0_2(int width, int height, int format, ByteBuffer data, long timestamp) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.data = data;
        this.timestamp = timestamp;
    }

    public void close() {
        this.closed = true;
    }

    // getImageInfo()
    public Info l() {
        return new Info(this.timestamp);
    }

    public static final class Info {
        private final long timestamp;

        Info(long timestamp) {
            this.timestamp = timestamp;
        }

        // getTimestamp()
        public long e() {
            return this.timestamp;
        }
    }
}
