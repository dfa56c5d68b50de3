// Stand-in for Flutter's StandardMethodCodec; the engine stand-in passes values as they are.
package J3;

public final class w_2 {
    public static final w_2 a = new w_2();
}
