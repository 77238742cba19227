package app.ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import views.ViewUtils;

/** A native ad of a pool. Its provider sets {@link #content}, the view to show, once loaded. */
public abstract class NativeAd extends CachedAd {
    /** The fragment the ad was given to; AdCache.findAd looks ads up by it. */
    public Fragment ownerFragment;
    public Object content;
    public ViewGroup container;
    public boolean reused;

    public NativeAd(String key) {
        super(key);
    }

    public void attach(Fragment fragment) {
        ownerFragment = fragment;
    }

    /** Gives the ad to fragment, to be shown in container by {@link #show}. */
    public void attach(Fragment fragment, ViewGroup container, boolean reused) {
        attach(fragment);
        this.container = container;
        this.reused = reused;
    }

    /** Renders the ad into the container it was attached with and makes that visible. */
    public void show(Fragment fragment) {
        if (container == null || content == null) return;
        render(fragment, container, reused);
        container.setVisibility(View.VISIBLE);
    }

    /** Moves the content view into container; a reused ad already there stays as it is. */
    public void render(Fragment fragment, ViewGroup container, boolean reused) {
        if (!(content instanceof View)) return;
        View view = (View) content;
        if (reused && view.getParent() == container) return;
        ViewUtils.detach(view);
        container.removeAllViews();
        container.addView(view);
    }
}
