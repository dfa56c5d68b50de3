// Stand-in for CameraX's DualOpenGlRenderer (no real GL): two input textures.
package dual;

public final class DualGlRenderer extends effects.GlRenderer {
    public int primaryTextureName;
    public int secondaryTextureName;
}
