/*
 * Robolectric tests that open the wallpaper preview the way a user would, then drive its settings
 * dialog and the option dialogs reached from its chips, checking each change against the preview's
 * RainConfig. openPreview runs before every test and keeps the preview fragment and its config.
 * settings() clicks the preview's settings button, option() then clicks a chip by label, and top()
 * takes the newest child fragment of the preview as the dialog on screen. Each click is followed
 * by idle(), so queued fragment transactions have run before the next lookup. The colour tests
 * also switch on touch mode and send a finger drag through the UI automation shadow.
 */
package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.chip.Chip;
import com.google.android.material.slider.Slider;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUiAutomation;

import app.colorpicker.ColorPickerView;
import app.rain.*;
import app.wallpaper.LiveWallpaperPreviewFragment;
import lwp.matrix.*;

/** The preview's settings dialog and its option dialogs, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsDialogTest {
    /**
     * Chip labels in option-index order: option(i) clicks LABELS[i] and expects the opened
     * dialog's title to be the same text. The indices the tests pass (0 and 5 colours, 1 size, 2
     * characters, 3 and 4 speeds) depend on this order.
     */
    static final String[] LABELS = {"Key color", "Key size", "Key characters", "Falling speed", "Fading speed", "Background color"};
    LiveWallpaperPreviewFragment preview;
    RainConfig config;

    @Before
    public void openPreview() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher entry tagged "wa" replaces the content fragment with the preview. That
        // replacement is queued on the main looper, so idle() must run before the lookup by
        // container id.
        activity.findViewById(android.R.id.content).findViewWithTag("wa").performClick();
        idle();
        preview = (LiveWallpaperPreviewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Tests read and set this one config object directly, and the dialogs are expected to
        // write into the same instance.
        config = preview.previewHelper.view.config;
    }

    /**
     * Runs every task queued on the paused main looper; without it, posted fragment commits and
     * click effects would not have happened yet.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Treats the last child fragment as the dialog on top, or returns null when there is none; the
     * cast throws if the last child is not a DialogFragment.
     */
    DialogFragment top() {
        List<Fragment> shown = preview.getChildFragmentManager().getFragments();
        return shown.isEmpty() ? null : (DialogFragment) shown.get(shown.size() - 1);
    }

    /**
     * findViewsWithText matches views whose text contains the search text, ignoring case, anywhere
     * under the dialog window; get(0) throws when nothing matches, which fails the test.
     */
    static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    Dialog settings() {
        // Opens a fresh settings dialog on each call, so option() always starts from it.
        preview.requireView().findViewById(R.id.settings).performClick();
        idle();
        return top().getDialog();
    }

    /** Clicks the settings dialog's chip of option index; returns the dialog it opens. */
    Dialog option(int index) {
        withText(settings(), LABELS[index]).performClick();
        idle();
        Dialog dialog = top().getDialog();
        // The title check confirms that the chip opened the dialog its label names, which catches
        // a chip wired to the wrong dialog.
        assertEquals(LABELS[index], ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void settingsDialogShowsSixChipsOnAStyledWindowAndBackClosesIt() {
        Dialog dialog = settings();
        assertTrue(top() instanceof SettingsDialog);
        for (String label : LABELS) assertTrue(withText(dialog, label) instanceof Chip);
        // The window background is expected to be a PaintDrawable with alpha 204, which is 80% of
        // 255.
        PaintDrawable background = (PaintDrawable) dialog.getWindow().getDecorView().getBackground();
        assertEquals(204, Color.alpha(background.getPaint().getColor()));
        // Bit 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; it must be cleared so the preview
        // behind the dialog is not dimmed.
        assertEquals(0, dialog.getWindow().getAttributes().flags & 2);
        dialog.onBackPressed();
        idle();
        // No child fragment is left after back and idle, so the dialog fragment was removed and
        // not merely hidden.
        assertNull(top());
    }

    @Test
    public void backInAnOptionDialogReturnsToTheSettingsDialog() {
        option(3).onBackPressed();
        idle();
        assertTrue(top() instanceof SettingsDialog);
        // Only the settings dialog remains: back removes the option dialog and keeps the dialog
        // beneath it.
        assertEquals(1, preview.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void keySizeStepsAndTypedSizes() {
        Dialog dialog = option(1);
        EditText field = dialog.findViewById(R.id.editTextSize);
        float size = config.paint.getTextSize();
        // The field shows the size through String.valueOf, so a size of 12 would read "12.0"; the
        // expected strings use the same float formatting.
        assertEquals(String.valueOf(size), field.getText().toString());
        dialog.findViewById(R.id.btnSizeInc).performClick();
        assertEquals(String.valueOf(size + 1), field.getText().toString());
        dialog.findViewById(R.id.btnSizeDec).performClick();
        // One increase and two decreases leave the size one below the start, and the field and the
        // paint must agree.
        dialog.findViewById(R.id.btnSizeDec).performClick();
        assertEquals(size - 1, config.paint.getTextSize(), 0);
        assertEquals(String.valueOf(size - 1), field.getText().toString());
        // typed with Done; never below 1; empty or non-number text leaves the size
        for (String typed : new String[]{"7", "-3", "", "big"}) {
            field.setText(typed);
            // 6 is EditorInfo.IME_ACTION_DONE, so this fires the field's editor action as the
            // keyboard's Done key would.
            field.onEditorAction(6);
        }
        // Trace: "7" sets 7, "-3" is raised to 1, and "" and "big" leave 1. The field still shows
        // the rejected text rather than being reset.
        assertEquals(1f, config.paint.getTextSize(), 0);
        assertEquals("big", field.getText().toString());
    }

    @Test
    public void characterChipsAddAndRemoveRangesButKeepTheLast() {
        Dialog dialog = option(2);
        Chip digits = dialog.findViewById(R.id.chipLevel1), letters = dialog.findViewById(R.id.chipLevel2);
        // A new config starts with only the digit range checked.
        assertTrue(digits.isChecked());
        assertFalse(letters.isChecked());
        letters.performClick();
        // Adding letters gives [0-9, A-Z]. Removing digits leaves [A-Z], and the next click, which
        // would remove the last range, is refused and the chip shows as checked again.
        assertEquals("[0-9, A-Z]", config.getRangeLabels().toString());
        digits.performClick();
        letters.performClick();
        assertTrue(letters.isChecked());
        assertEquals("[A-Z]", config.getRangeLabels().toString());
        // The HashSet lookup relies on CharRange's equals and hashCode treating two ranges built
        // from the same text as equal.
        assertTrue(new HashSet<>(config.ranges).contains(new CharRange("A-Z")));
    }

    @Test
    public void speedSlidersOpenAtTheSettingAndSetIt() {
        Slider falling = option(3).findViewById(R.id.sliderAllSpeeds);
        // interval .1 is rate 10 on the 0.5-60 scale
        assertEquals((10 - .5f) / 59.5f * 100, falling.getValue(), 1e-3);
        // Position 0 is the slowest rate, 0.5, and the reset interval is its reciprocal: 1 / 0.5 =
        // 2.
        falling.setValue(0);
        assertEquals(2f, config.resetInterval, 1e-5);
        // Dismissing directly lets option(4) start from a fresh settings dialog. The height and
        // line height set next fix the row count used for the background alpha: 400 / 10 = 40.
        top().dismiss();
        config.height = 400;
        config.lineHeight = 10;
        Slider fading = option(4).findViewById(R.id.sliderAllSpeeds);
        // rate .5 on the inverted 1.2-0.05 scale
        assertEquals(.7f / 1.15f * 100, fading.getValue(), 1e-3);
        fading.setValue(100);
        // Position 100 is the low end of the fading scale, 0.05.
        assertEquals(.05f, config.fadeRate, 1e-5);
        // 40 rows at .05: alpha (1 - 0.1^(1/2)) * 255
        assertEquals(174, Color.alpha(config.backgroundColor));
    }

    /** Opens a colour picker in a window in touch mode, as on a touch screen. */
    ColorPickerView picker(int index) {
        // Touch mode is set before the dialog opens so that the picker's window starts in it; the
        // assertion guards that order.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The picker is reached as the parent of its red seek bar.
        ColorPickerView picker = (ColorPickerView) option(index).findViewById(R.id.redSeekBar).getParent();
        assertTrue(picker.isInTouchMode());
        return picker;
    }

    /** A finger's drag on the seek bar from its left to its right end. */
    static void drag(SeekBar bar) {
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        // Events land on the bar's vertical middle, in screen coordinates.
        float y = at[1] + bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] along = {0, .5f, 1, 1};
        // x runs from one pixel inside the left end to one pixel inside the right end; event times
        // step by 10 ms, and the up event repeats the final position.
        for (int i = 0; i < actions.length; i++)
            ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], at[0] + 1 + (bar.getWidth() - 2) * along[i], y, 0));
        idle();
    }

    /**
     * Checks four views together: the red text field, the green seek bar, the hex field as six
     * upper-case digits without alpha, and the swatch made opaque. For Color.YELLOW that is "255",
     * 255, "#FFFF00" and 0xFFFFFF00.
     */
    static void assertShows(ColorPickerView picker, int rgb) {
        assertEquals(String.valueOf(Color.red(rgb)), picker.redEdit.getText().toString());
        assertEquals(Color.green(rgb), picker.greenSeekBar.getProgress());
        assertEquals(String.format("#%06X", rgb & 0xffffff), picker.hexEdit.getText().toString());
        assertEquals(rgb | 0xff000000, ((ColorDrawable) picker.colorPreview.getBackground()).getColor());
    }

    @Test
    public void keyColourFollowsSeekBarsChannelsAndHex() {
        ColorPickerView picker = picker(0);
        assertShows(picker, Color.GREEN);
        // Dragging red from 0 to full turns the starting green into yellow.
        drag(picker.redSeekBar);
        assertShows(picker, Color.YELLOW);
        assertEquals(Color.YELLOW, config.paint.getColor());
        // Each edit is made with that field focused, as when typing.
        picker.greenEdit.requestFocus();
        for (String typed : new String[]{"16", "256", "x"}) picker.greenEdit.setText(typed);
        // "16" is taken; "256" is out of range and "x" is not a number, so neither changes green
        // away from 16.
        assertShows(picker, Color.rgb(255, 16, 0));
        assertEquals(Color.rgb(255, 16, 0), config.paint.getColor());
        picker.hexEdit.requestFocus();
        picker.hexEdit.setText("#abc");
        // Three hex digits are doubled: "abc" becomes aabbcc, with full alpha.
        assertEquals(0xffaabbcc, config.paint.getColor());
        picker.hexEdit.setText("123456");
        picker.hexEdit.setText("12g");
        assertEquals(0xff123456, config.paint.getColor());
        // "12g" is rejected, so the colour stays 0x123456 and the red bar shows 0x12, which is 18.
        assertEquals(0x12, picker.redSeekBar.getProgress());
    }

    @Test
    public void backgroundOpensOpaqueAndKeepsItsAlpha() {
        // The picker shows this background colour without its alpha 27, but writes each change
        // back with alpha 27 kept.
        config.backgroundColor = Color.argb(27, 0, 0, 64);
        ColorPickerView picker = picker(5);
        assertShows(picker, Color.rgb(0, 0, 64));
        drag(picker.blueSeekBar);
        assertEquals(Color.argb(27, 0, 0, 255), config.backgroundColor);
        picker.redEdit.requestFocus();
        picker.redEdit.setText("255");
        assertEquals(Color.argb(27, 255, 0, 255), config.backgroundColor);
    }

    @Test
    public void hexParsing() {
        // Spaces and "#" are dropped and the short form is expanded: f0a becomes ff00aa, opaque.
        assertEquals(0xffff00aa, (int) ColorPickerView.parseHex(" #f0a "));
        // Two digits are read as a plain number, so "ff" is blue 255. An empty body or seven
        // digits give null, while non-hex characters throw.
        assertEquals(0xff0000ff, (int) ColorPickerView.parseHex("ff"));
        assertNull(ColorPickerView.parseHex("#"));
        assertNull(ColorPickerView.parseHex("1234567"));
        assertThrows(IllegalArgumentException.class, () -> ColorPickerView.parseHex("xyz"));
    }
}
