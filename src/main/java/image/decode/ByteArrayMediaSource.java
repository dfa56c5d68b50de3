/*
 * Serves an in-memory byte array to Android media APIs through MediaDataSource; close does
 * nothing, since the array is the only thing held.
 */
package image.decode;

import android.media.MediaDataSource;

public final class ByteArrayMediaSource extends MediaDataSource {
    public final byte[] bytes;

    public ByteArrayMediaSource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return (long)this.bytes.length;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= (long)this.bytes.length) {
            // -1 tells the caller there is no data at or past this position.
            return -1;
        } else {
            int readSize = size;
            // The sum is computed in long so a large size plus position cannot overflow. For
            // example, with 10 bytes, position 8 and size 5, the sum 13 exceeds 10, so only 2
            // bytes are copied.
            if ((long)size + position > (long)this.bytes.length) {
                readSize = (int)((long)this.bytes.length - position);
            }

            System.arraycopy(this.bytes, (int)position, buffer, offset, readSize);
            return readSize;
        }
    }
}
