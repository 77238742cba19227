/*
 * Holds a MaterialButton's background settings and builds its background as a RippleDrawable. The
 * ripple's content is an InsetDrawable around a LayerDrawable of a checked shape and a tinted
 * shape, and its mask is rippleMask. getShapeDrawable and getSecondaryLayer dig those layers back
 * out of the installed ripple. setShapeAppearance and updateStroke restyle the existing layers in
 * place, and updatePadding rebuilds the background with new insets while initialized is false.
 */
package com.google.android.material.button;

import androidx.core.view.ViewCompat;

import androidx.core.graphics.drawable.DrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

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
	public ColorStateList strokeColor;
	public ColorStateList rippleColor;
	public RippleDrawable rippleDrawable;
	public MaterialShapeDrawable rippleMask;
	public ShapeAppearanceModel shapeAppearance;
	public final MaterialButton button;
	public boolean toggled;
	/**
	 * When set, the checked shape's stroke takes the theme's colorSurface; otherwise that stroke
	 * colour is 0.
	 */
	public boolean usesCheckedColor = false;
	public boolean initialized = false;
	public boolean strokeEnabled = false;
	public boolean elevationEnabled = true;
	public int cornerRadius;
	public int strokeWidth;
	public int elevation;
	public int insetLeft;
	public int insetRight;
	public int insetBottom;
	public int insetTop;
	
	public ButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
		button = materialButton;
		shapeAppearance = shapeAppearanceModel;
	}
	
	/**
	 * The ripple built in updateBackground has two layers, content and mask, so this returns the
	 * mask at index 1. Index 2 is used only when a third layer exists.
	 */
	public final Shapeable getSecondaryLayer() {
		if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
			return (Shapeable)(rippleDrawable.getNumberOfLayers() > 2
				? (Shapeable)rippleDrawable.getDrawable(2)
				: (Shapeable)rippleDrawable.getDrawable(1));
		}
		return null;
	}
	
	public final MaterialShapeDrawable getShapeDrawable(boolean checkedLayer) {
		// Layer 0 is the InsetDrawable built in updateBackground, wrapping {checkedShape,
		// shapeDrawable}. So false picks index 1 (the tinted shape), and true picks index 0 (the
		// checked-colour shape).
		return rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0 ? (MaterialShapeDrawable)((LayerDrawable)((InsetDrawable)rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(checkedLayer ^ true ? 1 : 0) : null;
	}
	
	/**
	 * Restyles the existing layers rather than rebuilding them. Before updateBackground has run,
	 * every lookup returns null and the model is only stored for the next build.
	 */
	public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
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
	 * Shifts padding by the change in inset so content keeps its place inside the inset
	 * background. For example, top padding 20, an old top inset of 6 and a new one of 10 give 24.
	 */
	public final void updatePadding(int top, int bottom) {
		View view = button;
		int paddingStart = ViewCompat.getPaddingStart(view);
		int paddingTop = view.getPaddingTop();
		int paddingEnd = ViewCompat.getPaddingEnd(view);
		int paddingBottom = view.getPaddingBottom();
		
		int oldInsetTop = insetTop;
		int oldInsetBottom = insetBottom;
		// The old insets are read before these assignments, and updateBackground reads the new
		// ones, so this order matters.
		insetBottom = bottom;
		insetTop = top;
		
		if (!initialized) {
			updateBackground();
		}
		
		ViewCompat.setPaddingRelative(view,
			paddingStart,
			(paddingTop + top - oldInsetTop),
			paddingEnd,
			(paddingBottom + bottom - oldInsetBottom));
	}
	
	public final void updateBackground() {
		// This shape is the tinted one that getShapeDrawable(false) finds at index 1 of the layer
		// list below.
		MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearance);
		MaterialButton button2 = button;
		shapeDrawable.initializeElevationOverlay(button2.getContext());
		DrawableCompat.setTintList(shapeDrawable, backgroundTint);
		// A null mode leaves the drawable's default tint mode in place.
		PorterDuff.Mode mode = tintMode;
		if (mode != null) {
			DrawableCompat.setTintMode(shapeDrawable, mode);
		}
		int i = strokeWidth;
		ColorStateList colorStateList = strokeColor;
		shapeDrawable.setStrokeWidth(i);
		shapeDrawable.invalidateSelf();
		shapeDrawable.setStrokeColor(colorStateList);
		MaterialShapeDrawable checkedShape = new MaterialShapeDrawable(shapeAppearance);
		// Tint 0 is a fully transparent fill, so only this shape's stroke shows.
		checkedShape.setTint(0);
		int i2 = strokeWidth;
		int color = usesCheckedColor ? com.google.android.material.color.MaterialColors.getColor(button2, com.google.android.material.R.attr.colorSurface) : 0;
		checkedShape.setStrokeWidth(i2);
		checkedShape.invalidateSelf();
		checkedShape.setStrokeColor(ColorStateList.valueOf(color));
		
		rippleMask = new MaterialShapeDrawable(shapeAppearance);
		DrawableCompat.setTint(rippleMask, -1);
		
		InsetDrawable insetDrawable = new InsetDrawable(
			new LayerDrawable(new Drawable[] {
				checkedShape, shapeDrawable
			}),
			insetLeft,
			insetTop,
			insetRight,
			insetBottom
		);
		
		// The mask confines the ripple to the button shape, and the ripple colour goes through
		// RippleUtils before use.
		rippleDrawable = new RippleDrawable(com.google.android.material.ripple.RippleUtils.sanitizeRippleDrawableColor(rippleColor), insetDrawable, rippleMask);
		button2.setInternalBackground(rippleDrawable);
		// The lookup goes through the ripple just installed, so it must come after rippleDrawable
		// is assigned. Only the tinted shape gets the elevation and the button's current drawable
		// state.
		MaterialShapeDrawable tintedShape = getShapeDrawable(false);
		if (tintedShape != null) {
			tintedShape.setElevation(elevation);
			tintedShape.setState(button2.getDrawableState());
		}
	}
	
	/**
	 * Reapplies the stroke settings from updateBackground to the existing layers and keeps the
	 * same colorSurface-or-0 rule for the checked stroke. The checked shape is touched only when
	 * the tinted shape exists.
	 */
	public final void updateStroke() {
		MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
		MaterialShapeDrawable checkedShape = getShapeDrawable(true);
		if (shapeDrawable != null) {
			int i = strokeWidth;
			ColorStateList colorStateList = strokeColor;
			shapeDrawable.setStrokeWidth(i);
			shapeDrawable.invalidateSelf();
			shapeDrawable.setStrokeColor(colorStateList);
			if (checkedShape != null) {
				int i2 = strokeWidth;
				int color = usesCheckedColor ? com.google.android.material.color.MaterialColors.getColor(button, com.google.android.material.R.attr.colorSurface) : 0;
				checkedShape.setStrokeWidth(i2);
				checkedShape.invalidateSelf();
				checkedShape.setStrokeColor(ColorStateList.valueOf(color));
			}
		}
	}
}
