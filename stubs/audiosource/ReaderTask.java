// Stand-in for CameraX's audio reader task; kind 3 releases the reader.
package audiosource;

public final class ReaderTask implements Runnable {
    public final AudioReader reader;
    public final int kind;

    public ReaderTask(AudioReader reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 3) {
            this.reader.released = true;
        }
    }
}
