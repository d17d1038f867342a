package strings;

/**
 * String joins that the release build moved out of their callers.
 */
public class StringUtils {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(Object first, String second, String third) {
        return String.valueOf(first) + second + third;
    }
}
