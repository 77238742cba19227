// Stand-in for the User Messaging Platform's consent-info-update success listener.
package consent;

public interface SuccessListener {
    void onSuccess();
}
