package S5;

import java.util.Random;

/**
 * The app's own helper, kept in this package by the release build.
 */
public class b_2 {

    /**
     * A string of length characters, each drawn uniformly from chars with random.
     */
    public static String a(int length, char[] chars, Random random) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars[random.nextInt(chars.length)]);
        }
        return builder.toString();
    }
}
