/*
 * Checks that DispatchRunnable kind 28 writes a byte array to the write end of a
 * ParcelFileDescriptor pipe, by reading the read end back and comparing the bytes.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;

import android.os.ParcelFileDescriptor;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipeWriteTest {
    @Test
    public void kind28WritesTheBytesIntoThePipe() throws Exception {
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        byte[] data = {1, 2, 3, 4, 5};
        new DispatchRunnable(28, pipe[1], data).run();
        // readAllBytes returns only at end of stream, which comes once the write end is closed.
        // The test itself never closes pipe[1].
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(pipe[0])) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }
}
