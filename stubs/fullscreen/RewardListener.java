// Stand-in for the Google Mobile Ads SDK's user-earned-reward listener.
package fullscreen;

public interface RewardListener {
    void onRewarded(int amount);
}
