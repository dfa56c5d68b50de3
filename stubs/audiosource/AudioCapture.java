// Stand-in for CameraX's AudioSource: state (0/1 active, 2 released, 3 stopped), target, stream, reader.
package audiosource;

import audio.AudioBufferStream;
import streams.StreamTarget;

public final class AudioCapture {
    public int state;
    public StreamTarget target;
    public final AudioBufferStream sink = new AudioBufferStream();
    public final AudioReader reader = new AudioReader();
    public boolean reading = true;
    public double level;

    public void setTarget(StreamTarget target) {
        this.target = target;
    }

    public void stopReading() {
        this.reading = false;
    }

    public void setState(int state) {
        this.state = state;
    }
}
