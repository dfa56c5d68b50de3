/*
 * Configures an Android ImageDecoder once the image header is known, before pixels are decoded. It
 * sets the target color space from ColorSpaceCompat and applies the shared DecoderSetup
 * configuration. When the wrapped BitmapDecoder has a target, it passes the target id and the
 * header's width and height to FlutterJNI.
 */
package image.decode;

import imaging.BitmapDecoder;
import imaging.DecoderSetup;

import android.graphics.ImageDecoder;
import android.util.Size;

import io.flutter.embedding.engine.FlutterJNI;

import compat.ColorSpaceCompat;

import bridge.DecodeTarget;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final BitmapDecoder decoder;

    public ImageHeaderListener(BitmapDecoder decoder) { this.decoder = decoder; }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        BitmapDecoder bitmapDecoder = this.decoder;
        decoder.setTargetColorSpace(ColorSpaceCompat.defaultColorSpace());
        DecoderSetup.configure(decoder);
        DecodeTarget target = bitmapDecoder.target;
        // Without a target, the decoder is still configured but no dimensions are passed on; the
        // size comes from the header info, not from the decoded bitmap.
        if (target != null) {
            Size size = info.getSize();
            int width = size.getWidth();
            int height = size.getHeight();
            // Report the image dimensions to the engine.
            FlutterJNI.b(target.id, width, height);
        }
    }
}
