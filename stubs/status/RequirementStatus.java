// Stand-in for the User Messaging Platform's privacy-options requirement status.
package status;

public final class RequirementStatus {
    private RequirementStatus() {
    }

    /** UNKNOWN 0, NOT_REQUIRED 1, REQUIRED 2. */
    public static int parse(String name) {
        switch (name) {
            case "NOT_REQUIRED":
                return 1;
            case "REQUIRED":
                return 2;
            default:
                return 0;
        }
    }
}
