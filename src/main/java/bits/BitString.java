package bits;

/** Reads the IAB TCF bit strings ('0'/'1' characters, bit 1 first). */
public final class BitString {
    private BitString() {
    }

    /** Whether bit n (1-based) is '1'; a null or too short string has it unset. */
    public static boolean isSet(int n, String bits) {
        return bits != null && n >= 1 && n <= bits.length() && bits.charAt(n - 1) == '1';
    }
}
