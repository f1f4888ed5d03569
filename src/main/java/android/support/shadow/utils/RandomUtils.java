/*
 * One shared Random behind an inclusive-range helper.
 */
package android.support.shadow.utils;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * min 到 max 之间的整数，含两端
     */
    public static int randomInt(int min, int max) {
        // randomInt(1, 3) draws nextInt(3), 0 to 2, and returns 1 to 3.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
