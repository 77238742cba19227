package mathutils;

public final class MathUtils {

    /**
     * Linear map of v from [inMin, inMax] to [outMin, outMax]; not clamped, and either range may
     * run downwards.
     */
    public static float mapRange(float v, float inMin, float inMax, float outMin, float outMax) {
        return outMin + (v - inMin) * (outMax - outMin) / (inMax - inMin);
    }
}
