package billing;

/** Holds the optional billing module, when the app has one. */
public final class BillingRegistry {
    public static Object manager;

    public static void register(Object billingManager) {
        manager = billingManager;
    }
}
