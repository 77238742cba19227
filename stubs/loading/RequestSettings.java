// Stand-in for the Google Mobile Ads SDK's request configuration (the test devices).
package loading;

import java.util.List;

public final class RequestSettings {
    public final int kind;
    public final List<String> testDeviceIds;

    public RequestSettings(int kind, List<String> testDeviceIds) {
        this.kind = kind;
        this.testDeviceIds = testDeviceIds;
    }
}
