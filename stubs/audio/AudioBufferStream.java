// Stand-in for CameraX's BufferedAudioStream: buffer size in whole frames, stop flag.
package audio;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioBufferStream {
    public int bufferSize;
    public int bytesPerFrame;
    public final AtomicBoolean stopped = new AtomicBoolean();
}
