package app.button;

import P.D_2;
import P.U_2;

import H.b_2;
import u2.h_2;
import u2.l_2;
import u2.v_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class ButtonHelper {
	public PorterDuff.Mode tintMode;
	public ColorStateList backgroundTint;
	public ColorStateList rippleColor;
	public ColorStateList strokeColor;
	public RippleDrawable rippleDrawable;
	public h_2 rippleMask;
	public l_2 shapeAppearance;
	public final MaterialButton button;
	public boolean toggled;
	public boolean usesCheckedColor = false;
	public boolean initialized = false;
	public boolean strokeEnabled = false;
	public boolean elevationEnabled = true;
	public int strokeWidth;
	public int cornerRadius;
	public int rippleAlpha;
	public int insetLeft;
	public int insetRight;
	public int insetBottom;
	public int insetTop;
	
	public ButtonHelper(MaterialButton materialButton, l_2 shapeAppearanceModel) {
		button = materialButton;
		shapeAppearance = shapeAppearanceModel;
	}
	
	/**
	 * Returns layer 2 when the ripple has three or more layers, otherwise layer 1. Returns null
	 * before updateBackground has run or when only one layer exists.
	 */
	public final v_2 getSecondaryLayer() {
		if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
			return (v_2)(rippleDrawable.getNumberOfLayers() > 2
				? (v_2)rippleDrawable.getDrawable(2)
				: (v_2)rippleDrawable.getDrawable(1));
		}
		return null;
	}
	
	public final h_2 getShapeDrawable(boolean z) {
		// Layer 0 is the InsetDrawable built in updateBackground, wrapping {shapeDrawable2,
		// shapeDrawable}. So false picks index 1 (the tinted shape), and true picks index 0 (the
		// checked-colour shape).
		return rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0 ? (h_2)((LayerDrawable)((InsetDrawable)rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(z ^ true ? 1 : 0) : null;
	}
	
	public final void setShapeAppearance(l_2 shapeAppearanceModel) {
		shapeAppearance = shapeAppearanceModel;
		if (getShapeDrawable(false) != null) {
			getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
		}
		if (getShapeDrawable(true) != null) {
			getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
		}
		if (getSecondaryLayer() != null) {
			getSecondaryLayer().setShapeAppearanceModel(shapeAppearanceModel);
		}
	}
	
	/**
	 * Moves the padding by the change in each inset so the content keeps its offset. Example: top
	 * padding 10, old inset 4, new inset 6 gives top padding 12.
	 */
	public final void updatePadding(int top, int bottom) {
		// touches U_2 so its static state is initialized before the padding helpers run
		WeakHashMap weakHashMap = U_2.a;
		View view = button;
		int hh = D_2.f(view);
		int pT = view.getPaddingTop();
		int hj = D_2.e(view);
		int pB = view.getPaddingBottom();
		
		int oldInsetTop = insetTop;
		int oldInsetBottom = insetBottom;
		// The new insets must be stored before updateBackground, which reads them into the
		// InsetDrawable.
		insetBottom = bottom;
		insetTop = top;
		
		if (!initialized) {
			updateBackground();
		}
		
		D_2.k(view,
			hh,
			(pT + top - oldInsetTop),
			hj,
			(pB + bottom - oldInsetBottom));
	}
	
	/**
	 * The layer order here is relied on by getShapeDrawable and getSecondaryLayer, so reordering
	 * breaks both.
	 */
	public final void updateBackground() {
		h_2 shapeDrawable = new h_2(shapeAppearance);
		MaterialButton button2 = button;
		shapeDrawable.j(button2.getContext());
		b_2.h(shapeDrawable, backgroundTint);
		PorterDuff.Mode mode = tintMode;
		if (mode != null) {
			b_2.i(shapeDrawable, mode);
		}
		int i = cornerRadius;
		ColorStateList colorStateList = rippleColor;
		shapeDrawable.o.k = i;
		shapeDrawable.invalidateSelf();
		shapeDrawable.n(colorStateList);
		h_2 shapeDrawable2 = new h_2(shapeAppearance);
		shapeDrawable2.setTint(0);
		int i2 = cornerRadius;
		// The second layer takes the themed colour only when usesCheckedColor is set; otherwise it
		// uses 0.
		int color = usesCheckedColor ? L1.a_2.o(button2, 2130903334) : 0;
		shapeDrawable2.o.k = i2;
		shapeDrawable2.invalidateSelf();
		shapeDrawable2.n(ColorStateList.valueOf(color));
		
		rippleMask = new h_2(shapeAppearance);
		b_2.g(rippleMask, -1);
		
		InsetDrawable insetDrawable = new InsetDrawable(
			new LayerDrawable(new Drawable[] {
				shapeDrawable2, shapeDrawable
			}),
			insetLeft,
			insetTop,
			insetRight,
			insetBottom
		);
		
		rippleDrawable = new RippleDrawable(s2.a_2.a(strokeColor), insetDrawable, rippleMask);
		button2.setInternalBackground(rippleDrawable);
		// Only valid after rippleDrawable is assigned above, because getShapeDrawable reads its
		// layers.
		h_2 shapeDrawable3 = getShapeDrawable(false);
		if (shapeDrawable3 != null) {
			shapeDrawable3.k(rippleAlpha);
			shapeDrawable3.setState(button2.getDrawableState());
		}
	}
	
	/**
	 * Does nothing before updateBackground has built the layers. The second shape is only touched
	 * when the first exists.
	 */
	public final void updateStroke() {
		h_2 shapeDrawable = getShapeDrawable(false);
		h_2 shapeDrawable2 = getShapeDrawable(true);
		if (shapeDrawable != null) {
			int i = cornerRadius;
			ColorStateList colorStateList = rippleColor;
			shapeDrawable.o.k = i;
			shapeDrawable.invalidateSelf();
			shapeDrawable.n(colorStateList);
			if (shapeDrawable2 != null) {
				int i2 = cornerRadius;
				int color = usesCheckedColor ? L1.a_2.o(button, 2130903334) : 0;
				shapeDrawable2.o.k = i2;
				shapeDrawable2.invalidateSelf();
				shapeDrawable2.n(ColorStateList.valueOf(color));
			}
		}
	}
}
