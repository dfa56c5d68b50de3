// Stand-in for a CameraX listener: a(value) receives an M0_2.
package C;

public interface x0_2 {
    void a(M0_2 value);
}
