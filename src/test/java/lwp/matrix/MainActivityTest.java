/*
 * Launches MainActivity under Robolectric and checks that its content view holds a view for each
 * of the tags wa, ar and ah.
 */
package lwp.matrix;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherShowsSettingsRows() {
    View root = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
    // Each tag is also the failure message, so a failed assertion names the missing row.
    for (String tag : new String[] {"wa", "ar", "ah"}) assertNotNull(tag, root.findViewWithTag(tag));
  }
}
