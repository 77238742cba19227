package tasks;

import android.view.View;

/** A posted step; kind 10: lays out again the list whose adapter was set inside a layout pass. */
public final class RunnableTask implements Runnable {
    public final Object target;
    public final int kind;

    public RunnableTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((View) target).requestLayout();
                break;
            case 11: // carousel relayout after a bounds change (its keyline cache is private to CarouselLayoutManager)
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) target).requestLayout();
                break;
        }
    }
}
