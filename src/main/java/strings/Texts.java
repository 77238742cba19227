package strings;

/** Small string helpers. */
public final class Texts {
    private Texts() {
    }

    /** a followed by b. */
    public static String join(String a, String b) {
        return a + b;
    }
}
