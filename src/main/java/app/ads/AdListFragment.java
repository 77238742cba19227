package app.ads;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.PageIndexer;

import org.json.JSONObject;

import androidx.recyclerview.widget.RecyclerView.Adapter;

/** Base for any list fragment that uses native ads. */
public abstract class AdListFragment extends Fragment
        implements AdStateListener {

    public RecyclerView listView;
    public PageIndexer insertSpec;

    /** Divisor of the list height that gives the number of item rows per screen. */
    public abstract int getSpanCount();

    @Override
    public void onViewCreated(View pageView, Bundle savedInstanceState) {
        // The page layout must contain a RecyclerView with id android.R.id.list.
        listView = (RecyclerView) pageView.findViewById(android.R.id.list);
        listView.getContext();
        var lm = new LinearLayoutManager(listView.getContext());
        listView.setLayoutManager(lm);
        listView.setHasFixedSize(true);
        // The adapter is installed by this listener on the first layout with a non-zero height,
        // not here.
        listView.addOnLayoutChangeListener(new LayoutChangeHandler(this, 0));
    }

    /** Updates the installed `AdInsertAdapter` to show `ad` with `spec`, or no ads if
     *  either is `null`, notifying the inserted or removed ad items. Does nothing if
     *  no adapter is installed. */
    public final void updateAdapter(NativeAd ad, PageIndexer spec) {
        var adapter = (AdInsertAdapter) listView.getAdapter();
        if (adapter != null) {
            if (ad != null && spec != null) {
                ad.attach(this);
                listView.getContext();
            }
            boolean toDelete = ad == null || spec == null;
            // Acts only when ads switch on or off. A new ad or spec while ads stay on changes
            // nothing here.
            if (adapter.hasInsertSpec() != !toDelete) {
                adapter.adSource = ad;
                var oldSpec = adapter.insertSpec;
                adapter.insertSpec = spec;
                int itemCount = adapter.wrapped.getItemCount();
                var n = adapter;
                // Insertions use the new spec. Removals use the old spec, from the last slot down.
                if (adapter.hasInsertSpec())
                    for (int i = 0, l = spec.pageFor(itemCount); i < l; i++)
                        n.notifyItemInserted(spec.span * i + spec.remainder);
                else for (int i = oldSpec.pageFor(itemCount); --i >= 0;)
                    n.notifyItemRemoved(oldSpec.span * i + oldSpec.remainder);
            }
        }
    }

    /** This method should return an adapter suited for the
     *  content of the list view. */
    public abstract Adapter createBaseAdapter();

    /** Wraps the adapter created by {@link #createBaseAdapter()} in an
     *  `AdInsertAdapter` and installs it to the list view. */
    public final void installAdapter(NativeAd ad, PageIndexer spec) {
        listView.getContext();
        var base = createBaseAdapter();
        listView.getContext();
        // A fresh wrapper each time; a null ad or spec yields one with no ad items.
        listView.setAdapter(new AdInsertAdapter(ad, spec, base));
        if (ad != null && spec != null) ad.attach(this);
    }

    @Override
    public void onAdStateChanged(NativeAd ad, boolean reused, Fragment frag, View view) {
        // A null ad reinstalls without ads. A new ad waits until the layout handler has set
        // insertSpec. A reused ad updates the installed adapter in place.
        if (ad == null) installAdapter(null, null);
        else if (!reused) {
            if (insertSpec != null) installAdapter(ad, insertSpec);
        } else if (listView.getAdapter() != null
                && insertSpec != null) updateAdapter(ad, insertSpec);
    }

    @Override
    public final JSONObject toJson() {
        // always an empty obj
        return new JSONObject();
    }

    @Override
    public void onAdViewDestroyed(Fragment adFragment, NativeAd ad) {
        // The adapter is detached only when an ad is given, but the list view reference is always
        // dropped.
        if (ad != null) listView.setAdapter(null);
        listView = null;
    }
}
