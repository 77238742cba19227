/*
 * Reacts to view bounds changes in one of two ways, chosen by kind. For kind 0 the target is an
 * AdListFragment, and each new positive list height yields a new ad spacing. That spacing either
 * installs the first ad-inserting adapter, using an ad from the shared pool, or updates an
 * installed adapter while notifying only the ad positions that move. Any other kind treats the
 * target as a CarouselLayoutManager and posts a task for it when the bounds change.
 */
package app.ads;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;

import app.colorpicker.PageIndexer;
import app.remoteconfig.RemoteConfigUpdater;
import tasks.RunnableTask;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0 -> {
                AdListFragment fragment = (AdListFragment) target;
                int height = b - t;
                // Width-only changes are ignored. A zero height would give an item height of 0 and
                // a spacing of 1, which would put an ad at every position.
                if (height == oldBottom - oldTop || height <= 0) return;

                int span = fragment.getSpanCount();
                // Ceiling division: a height of 1000 with span 3 gives 333 plus 1, so 334.
                int itemHeight = (height / span) + ((height % span) == 0 ? 0 : 1);
                // One ad after every screenful of items
                RecyclerView.LayoutManager layoutManager = fragment.listView.getLayoutManager();
                // Multiplied by the grid's column count, or by 1 for other managers. An item
                // height of 334 in a linear list gives 335, so with remainder 1 the ads sit at
                // positions 1, 336, 671 and so on.
                int adExtraVirtHeight = itemHeight * (layoutManager instanceof GridLayoutManager
                        ? ((GridLayoutManager) layoutManager).getSpanCount() : 1) + 1;

                fragment.insertSpec = new PageIndexer(1, adExtraVirtHeight, true);
                var adapter = (AdInsertAdapter) fragment.listView.getAdapter();
                if (adapter == null) {
                    var pool = (AdCache) RemoteConfigUpdater.instance.settings;
                    NativeAd ad = null;
                    if (pool != null) {
                        pool.removeExpired();
                        // Prefer the ad already assigned to this fragment
                        ad = pool.findAd(fragment);
                        // Without an ad already assigned to the fragment, the pool's strategy
                        // picks one; the reset that follows lets it load ads into the pool as
                        // needed.
                        if (ad == null) ad = (NativeAd) ((AdSelectionStrategy) pool.strategy).pick();
                        pool.removeExpired();
                        ((AdSelectionStrategy) pool.strategy).reset();
                    }
                    // With no ad the adapter is still installed, so the list shows its items
                    // without ad slots.
                    if (ad != null) fragment.installAdapter(ad, fragment.insertSpec);
                    else fragment.installAdapter(null, null);
                    new Handler().post(new RunnableTask(fragment.listView, 10));
                    return;
                }
                // Nothing needs notifying when no ads are shown or the spacing is unchanged.
                if (!adapter.hasInsertSpec()
                        || adapter.insertSpec.span == adExtraVirtHeight) return;

                var oldSpec = adapter.insertSpec;
                // The old remainder and hasTail are kept, so only the spacing between ads changes.
                adapter.insertSpec = new PageIndexer(oldSpec.remainder, adExtraVirtHeight, oldSpec.hasTail);
                if (!adapter.hasInsertSpec()) return;

                var newSpec = adapter.insertSpec;
                int itemCount = adapter.wrapped.getItemCount();
                int oldCount = oldSpec.pageFor(itemCount);
                var oldAdPositions = new ArrayList<Integer>(oldCount);
                for (int i = 0; i < oldCount; i++)
                    oldAdPositions.add(i * oldSpec.span + oldSpec.remainder);
                int newCount = newSpec.pageFor(itemCount);
                var newAdPositions = new ArrayList<Integer>(newCount);
                for (int i = 0; i < newCount; i++)
                    newAdPositions.add(i * newSpec.span + newSpec.remainder);

                // Positions present under both specs stay ad slots and need no notification, for
                // example the first slot at the remainder when both specs place one there.
                var commonAdPositions = new HashSet<>(oldAdPositions);
                commonAdPositions.retainAll(newAdPositions);
                // Notify only the ad positions that differ between the two specs
                var n = adapter;
                // Removals run from the highest position down, so each notified index still refers
                // to the layout before that removal; insertions then run upward.
                for (int i = oldAdPositions.size() - 1; i >= 0; i--) {
                    final int pos = oldAdPositions.get(i);
                    if (!commonAdPositions.contains(pos)) n.notifyItemRemoved(pos);
                }
                for (int i = 0; i < newAdPositions.size(); i++) {
                    final int pos = newAdPositions.get(i);
                    if (!commonAdPositions.contains(pos)) n.notifyItemInserted(pos);
                }
            }
            default -> {
                CarouselLayoutManager mgr = (CarouselLayoutManager) target;
                // Relayout the carousel when the view bounds change
                if (l != oldLeft || t != oldTop || r != oldRight || b != oldBottom)
                    v.post(new RunnableTask(mgr, 11));
            }
        }
    }
}
