package app.colorpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwatchHolder extends RecyclerView.ViewHolder {
	/**
	 * Adds no state or behaviour beyond its superclass constructor.
	 */
	public SwatchHolder(View itemView) {
		super(itemView);
	}
}
