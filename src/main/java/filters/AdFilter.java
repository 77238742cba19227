package filters;

import app.ads.CachedAd;

/** Which pooled ads may be picked; kind 21: loaded ones (priority 2). */
public final class AdFilter {
    public final int kind;

    public AdFilter(int kind) {
        this.kind = kind;
    }

    public boolean accepts(CachedAd ad) {
        return ad.priority == 2;
    }
}
