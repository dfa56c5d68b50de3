// Stand-in for CameraX's encoder MediaCodec callback.
package codec;

public final class EncoderInput {
    public MediaEncoder encoder;
    public boolean codecReset;
}
