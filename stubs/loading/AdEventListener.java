// Stand-in for the Google Mobile Ads SDK's ad listener (load failure of a native ad).
package loading;

public interface AdEventListener {
    void onFailed(LoadFailure failure);
}
