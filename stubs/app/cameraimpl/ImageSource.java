// Stand-in for CameraX's ImageReaderProxy as a listener sees it.
package app.cameraimpl;

public interface ImageSource {
    C.p0_2 acquireLatestImage();
}
