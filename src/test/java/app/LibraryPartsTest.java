/*
 * Runs library-derived helpers against real views under Robolectric and checks them through public
 * view state. The helpers are a button helper's background layers, padding, stroke and saved
 * state; motion specs built from animator resources and from animator lists, with the
 * interpolation helpers; an emoji helper switched by attribute; a side sheet state set through a
 * listener; and a carousel relayout that is posted for a bounds change but not for unchanged
 * bounds.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.*;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.*;
import android.os.*;
import android.view.View;
import android.widget.TextView;
import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.R;
import com.google.android.material.button.*;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.*;
import com.google.android.material.sidesheet.SideSheetBehavior;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import app.ads.LayoutChangeHandler;
import app.button.*;
import app.motion.*;
import app.remoteconfig.TextViewEmojiHelper;
import app.settings.ColorChangeListener;

/** Copied library parts and merged library branches on real views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryPartsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity. The theme set right
     * after gives the Material views the attributes they read, such as colorSurface.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);
    { activity.setTheme(lwp.matrix.R.style.AppTheme); }

    @Test
    public void buttonHelperLayersPaddingStrokeAndSavedState() {
        MaterialButton button = new MaterialButton(activity);
        button.setStrokeWidth(9);
        ButtonHelper helper = new ButtonHelper(button, new ShapeAppearanceModel());
        helper.usesCheckedColor = true;
        helper.strokeColor = ColorStateList.valueOf(0xff00ff00);
        helper.strokeWidth = 3;
        button.setPaddingRelative(10, 10, 10, 10);
        helper.insetBottom = 3;
        // The expected paddings move each side by the new inset minus the stored one: top 10 + 6 -
        // 0 = 16, bottom 10 + 1 - 3 = 8.
        helper.updatePadding(6, 1);                              // builds the background on first use
        assertEquals(16, button.getPaddingTop());
        assertEquals(8, button.getPaddingBottom());
        assertEquals(9, button.getStrokeWidth());           // still its own background, not overwritten
        // The built background is a ripple whose first layer insets a two-layer stack. Layer 1 is
        // the main shape, layer 0 is the shape taken with true, and the ripple's mask is the
        // secondary layer.
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        assertSame(layers.getDrawable(1), helper.getShapeDrawable(false));
        assertSame(layers.getDrawable(0), helper.getShapeDrawable(true));
        assertSame(ripple.findDrawableByLayerId(android.R.id.mask), helper.getSecondaryLayer());
        assertEquals(MaterialColors.getColor(button, R.attr.colorSurface), helper.getShapeDrawable(true).getStrokeColor().getDefaultColor());
        ShapeAppearanceModel round = new ShapeAppearanceModel().withCornerSize(9);
        helper.setShapeAppearance(round);
        // setShapeAppearance hands the same model instance to all three layers, not a copy.
        for (Shapeable s : new Shapeable[] {helper.getShapeDrawable(false), helper.getShapeDrawable(true), helper.getSecondaryLayer()})
            assertSame(round, s.getShapeAppearanceModel());
        helper.strokeWidth = 5;
        // updateStroke reads helper.strokeWidth again, so the new 5 reaches the layer.
        helper.updateStroke();
        assertEquals(5f, helper.getShapeDrawable(true).getStrokeWidth(), 0f);

        ButtonSavedState state = new ButtonSavedState(androidx.customview.view.AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel p = Parcel.obtain();
        state.writeToParcel(p, 0);
        // Rewinding to 0 makes the read start where the write began; without it createFromParcel
        // would start past the written data.
        p.setDataPosition(0);
        assertTrue(ButtonSavedState.CREATOR.createFromParcel(p).checked);
    }

    static TimeInterpolator curve(MotionSpec spec, String property) { return ((AnimationTiming) spec.timings.get(property)).interpolator; }

    @Test
    public void motionSpecTimingsValuesInterpolatorsAndEquality() {
        MotionSpec set = MotionSpec.fromResource(activity, R.animator.mtrl_fab_show_motion_spec);
        assertEquals(30, ((AnimationTiming) set.timings.get("opacity")).delay);
        assertNotNull(set.propertyValues.get("iconScale"));
        MotionSpec in = MotionSpec.fromResource(activity, android.R.animator.fade_in);
        MotionSpec out = MotionSpec.fromResource(activity, android.R.animator.fade_out); // same timing, values reversed
        assertSame(InterpolationUtils.fastOutLinearInInterpolator, curve(in, "alpha"));
        // The specs and their hashes are equal although the values are reversed, so equals and
        // hashCode compare timings alone.
        assertEquals(in, out);
        assertEquals(in.hashCode(), out.hashCode());
        assertNotEquals(in, set);
        assertNull(MotionSpec.fromResource(activity, 0));
        ArrayList<Animator> list = new ArrayList<>();
        list.add(ObjectAnimator.ofFloat(null, "x", 0, 1));
        list.add(ObjectAnimator.ofFloat(null, "y", 0, 1));
        list.get(1).setInterpolator(new android.view.animation.DecelerateInterpolator());
        MotionSpec xy = MotionSpec.fromAnimators(list);
        // The default interpolator of an ObjectAnimator maps to fast-out-slow-in, and a
        // DecelerateInterpolator maps to linear-out-slow-in.
        assertSame(InterpolationUtils.fastOutSlowInInterpolator, curve(xy, "x"));
        assertSame(InterpolationUtils.linearOutSlowInInterpolator, curve(xy, "y"));
        list.add(ValueAnimator.ofFloat(0, 1));
        // A plain ValueAnimator has no property name, and fromAnimators rejects it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MotionSpec.fromAnimators(list));
        // lerp does not clamp: fraction 1.5 from 10 to 20 gives 10 + 1.5 * 10 = 25. clampedLerp
        // with 0.7, past the 0.6 end, returns the end value 100.
        assertEquals(25f, InterpolationUtils.lerp(10, 20, 1.5f), 0f);
        assertEquals(100f, InterpolationUtils.clampedLerp(0, 100, 0.2f, 0.6f, 0.7f), 0f);
        assertEquals(2, InterpolationUtils.lerpInt(0.5f, 0, 3));
    }

    @Test
    public void emojiHelperFollowsTheAttributeAndReachesTheViewHelper() {
        TextView text = new TextView(activity);
        TextViewEmojiHelper helper = new TextViewEmojiHelper(text);
        // The attribute set to false turns emoji support off; the later call with null attributes
        // turns it back on, which is the default.
        helper.applyAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0);
        assertFalse(helper.emojiHelper.isEnabled());
        helper.applyAttributes(null, 0);
        assertTrue(helper.emojiHelper.isEnabled());
        // Installs an EmojiCompat instance whose loader never finishes, so one exists while the
        // helper wraps the transformation. The reset to null afterwards keeps it out of other
        // tests.
        EmojiCompat.reset(new EmojiCompat.Config(loader -> {}) {});
        text.setAllCaps(true);
        helper.setEmojiInputEnabled(true);                       // wraps the all-caps transformation
        EmojiCompat.reset((EmojiCompat) null);
        assertEquals("EmojiTransformationMethod", text.getTransformationMethod().getClass().getSimpleName());
    }

    @Test
    public void sideSheetStateAndCarouselRelayoutBranches() {
        SideSheetBehavior<View> sheet = new SideSheetBehavior<>();
        // The integer becomes the sheet's state: 2 is refused with IllegalArgumentException, while
        // 3 is applied and the call returns true.
        assertThrows(IllegalArgumentException.class, () -> new ColorChangeListener(sheet, 2).onColorChanged(null));
        assertTrue(new ColorChangeListener(sheet, 3).onColorChanged(null));
        assertEquals(3, sheet.getState());

        RecyclerView list = new RecyclerView(activity);
        CarouselLayoutManager carousel = new CarouselLayoutManager();
        list.setLayoutManager(carousel);
        activity.setContentView(list);
        LayoutChangeHandler handler = new LayoutChangeHandler(carousel, 1);
        // Draining the looper first clears the work queued by setContentView, so the idle checks
        // below see only what the handler posts.
        shadowOf(Looper.getMainLooper()).idle();
        handler.onLayoutChange(list, 0, 0, 100, 100, 0, 0, 100, 100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());      // same bounds: nothing posted
        assertFalse(list.isLayoutRequested());
        // Bottom 120 against the old 100 is a bounds change; running the one posted task leaves a
        // layout pending on the list.
        handler.onLayoutChange(list, 0, 0, 100, 120, 0, 0, 100, 100);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(list.isLayoutRequested());
    }
}
