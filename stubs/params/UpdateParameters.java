// Stand-in for the User Messaging Platform's consent request parameters.
package params;

public final class UpdateParameters {
    public final int kind;

    public UpdateParameters(int kind) {
        this.kind = kind;
    }
}
