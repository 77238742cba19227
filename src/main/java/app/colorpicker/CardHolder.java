/*
 * Wraps one RecyclerView item view and adds no fields or behaviour.
 */
package app.colorpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardHolder extends RecyclerView.ViewHolder {
	public CardHolder(View itemView) {
		super(itemView);
	}
}
