package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.PageIndexer;
import app.colorpicker.CardHolder;

import scroll.RebindPosition;

import views.ViewUtils;

import lanroro.admob.AdmobNative;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

/** Wrapper adapter: delegates everything to {@link #wrapped} but injects ad items
 *  into the dataset at positions defined by {@link #insertSpec}. */
public final class AdInsertAdapter extends Adapter {

    /** The adapter providing the actual data. */
    public final Adapter wrapped;
    /** The layout rule used to determine where ad items are placed. */
    public PageIndexer insertSpec;
    /** The native ad providing the ad view. */
    public NativeAd adSource;
    /** View type assigned to ad item views to differentiate them from normal ones. */
    public final int adViewType;
    /** The view holder to which the ad view is currently attached. */
    public ViewHolder adHolder;
    /** The holder the ad view was attached to before {@link #adHolder}. */
    public ViewHolder previousAdHolder;
    /** Set while the ad view waits to be reattached on the next bind. */
    public boolean adAttached;


    public AdInsertAdapter(NativeAd adProvider, PageIndexer layoutSpec, Adapter wrapped) {
        this.insertSpec = layoutSpec;
        this.wrapped = wrapped;
        // Ensure unique view types:
        // If wrapping another wrapper, inherit its type and increment.
        int baseType = (wrapped instanceof AdInsertAdapter)
                ? ((AdInsertAdapter) wrapped).adViewType
                : wrapped.getItemViewType(0);
        // A nested wrapper takes the inner wrapper's ad type plus one, so each level's ad items
        // get a distinct type.
        this.adViewType = baseType + 1;
        this.adHolder = null;
        this.previousAdHolder = null;
        this.adSource = adProvider;
    }

    /** Returns true if ad insertion is possible and active. */
    public boolean hasInsertSpec() {
        return insertSpec != null && adSource != null;
    }

    // --------------------------
    // Methods delegated to `wrapped`, with positions adjusted via toAdPosition()
    // --------------------------

    @Override
    public int getItemCount() {
        int count = wrapped.getItemCount();
        // Adds one item for each ad slot that pageFor reports for the wrapped item count.
        if (hasInsertSpec()) count += insertSpec.pageFor(count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slots sit at remainder, remainder + span, remainder + 2 * span, and so on. For
        // example, remainder 1 and span 5 put ads at 1, 6 and 11.
        if (hasInsertSpec()
                && position >= insertSpec.remainder
                && (position - insertSpec.remainder) % insertSpec.span == 0)
            return adViewType;

        return wrapped.getItemViewType(toAdPosition(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders whose view type equals adViewType are ad slots and are never passed to wrapped.
        if (holder.getItemViewType() == adViewType) {
            bindAd(holder);
            return;
        }
        wrapped.onBindViewHolder(holder, toAdPosition(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List payloads) {
        if (holder.getItemViewType() == adViewType) {
            // A payload-only update leaves the ad content as it is; only a full bind renders it
            // again.
            if (payloads.isEmpty()) bindAd(holder);
            return;
        }
        wrapped.onBindViewHolder(holder, toAdPosition(position), payloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == adViewType) {
            // For ad view, return an empty holder that can host that ad view
            View adView = new CardView(parent.getContext(), null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height following the
            // ad.
            adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new CardHolder(adView);
        } else {
            return wrapped.onCreateViewHolder(parent, viewType);
        }
    }

    public void bindAd(ViewHolder holder) {
        var source = adSource;
        // An ad that has its own view is moved between holders instead of rendered
        if ((Object) ((AdmobNative) source).ad instanceof View) {
            // The flag is cleared by the first ad bind after it was set, even for another holder,
            // so reattachment is tried once.
            if (adAttached) {
                if (holder == adHolder) attachAdView();
                adAttached = false;
            }
            return;
        }
        ViewGroup container = (ViewGroup) holder.itemView;
        // Cleared first so the card never keeps an earlier ad's views; with no loaded ad the slot
        // stays empty.
        container.removeAllViews();
        if (((AdmobNative) source).ad != null) source.render(source.ownerFragment, container, false);
    }

    // --------------------------
    // Attaching / detaching ad views to view holders
    // --------------------------

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // The newest ad holder takes the view, and the holder it replaces is kept as the fallback
        // for when the newest is released.
        if (holder.getItemViewType() == adViewType
                && (Object) ((AdmobNative) adSource).ad instanceof View) {
            previousAdHolder = adHolder;
            adHolder = holder;
            attachAdView();
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        if (holder.getItemViewType() != adViewType) return;
        if (!((Object) ((AdmobNative) adSource).ad instanceof View)) return;

        // Releasing the owning holder hands the ad back to the fallback holder, if any.
        if (holder == adHolder) {
            var p = previousAdHolder;
            if (p == null) {
                adHolder = null;
                return;
            }
            // switch to the previous holder
            adHolder = p;
            previousAdHolder = null;

            // Adapter position of the holder now owning the ad, or -1
            View pendingView = p.itemView;
            ViewParent parent = pendingView.getParent();
            int pos;
            if (parent != null) {
                RecyclerView recyclerView = (RecyclerView) parent;
                ViewHolder pendingHolder = recyclerView.getChildViewHolder(pendingView);
                if (pendingHolder != null) {
                    RecyclerView owner = recyclerView;
                    pos = owner != null ? pendingHolder.getAbsoluteAdapterPosition() : -1;
                } else {
                    pos = -1;
                }
            } else {
                pos = -1;
            }
            // With no position, adHolder still names the fallback holder but nothing schedules
            // reattachment.
            if (pos != -1) {
                // bindAd reattaches the ad view when that position is bound again
                adAttached = true;
                // Posted rather than run directly, so it happens after the current release has
                // finished.
                var action = new RebindPosition(pos, 1, this);
                holder.itemView.post(action);
            }
        } else if (holder == previousAdHolder) previousAdHolder = null;
    }

    /** Reattaches the ad view to the current `adHolder` item view */
    public void attachAdView() {
        var source = adSource;
        var view = (View) (Object) ((AdmobNative) source).ad;
        var holderView = adHolder.itemView;
        if (view.getParent() == holderView) return; // Already attached to adHolder view holder
        ViewUtils.detach(view); // detach the view to allow attaching it to parent
        var group = (ViewGroup) holderView;
        // Clears anything a previous non-view render left in the card.
        group.removeAllViews();
        group.addView(view);
    }

    // --------------------------
    // Helper method
    // --------------------------

    /** Converts a position in the wrapper adapter to the position in the wrapped adapter. */
    public int toAdPosition(int position) {
        // For example, with remainder 1 and span 5, position 0 maps to 0, 2 maps to 1 and 7 maps
        // to 5. Ad positions never get here, because getItemViewType and
        // onBindViewHolder handle them first.
        int adjust = hasInsertSpec()
                ? (position > insertSpec.remainder ? (position - insertSpec.remainder) / insertSpec.span + 1 : 0)
                : 0;
        return position - adjust;
    }
}
