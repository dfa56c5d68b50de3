// Stand-in for CameraX's feature-group use-case type.
package E;

public enum d_2 {
    PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE, UNDEFINED
}
