// Stand-in for kotlin.random's default platform Random.
package random;

import java.util.Random;

public final class RandomSource {
    public static final RandomSource defaultInstance = new RandomSource();
    private final Random random = new Random();

    public Random getRandom() {
        return this.random;
    }
}
