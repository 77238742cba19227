package scroll;

import androidx.recyclerview.widget.RecyclerView;

/** A posted step on an adapter position; kind 1: binds that position again. */
public final class RebindPosition implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public RebindPosition(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) ((RecyclerView.Adapter) target).notifyItemChanged(position);
    }
}
