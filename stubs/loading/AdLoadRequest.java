// Stand-in for the Google Mobile Ads SDK's ad request.
package loading;

import common.MultiCallback;

public final class AdLoadRequest {
    public final MultiCallback options;

    public AdLoadRequest(MultiCallback options) {
        this.options = options;
    }
}
