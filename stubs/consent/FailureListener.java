// Stand-in for the User Messaging Platform's consent-info-update failure listener.
package consent;

public interface FailureListener {
    void onFailure(String error);
}
