// Stand-in for the User Messaging Platform's privacy-options requirement status.
package status;

public final class RequirementStatus {
    private RequirementStatus() {
    }

    /** UNKNOWN 1, NOT_REQUIRED 2, REQUIRED 3: the numbers Admob.showConsentDialog reads. */
    public static int parse(String name) {
        switch (name) {
            case "NOT_REQUIRED":
                return 2;
            case "REQUIRED":
                return 3;
            default:
                return 1;
        }
    }
}
