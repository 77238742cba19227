/*
 * Draws the launcher activity's whole window into an ARGB bitmap and saves it as a PNG under
 * target, printing the absolute path.
 */
package lwp.matrix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the launcher activity and saves its first screen as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    // setup() makes the activity visible, so the decor view is laid out before its width and
    // height are read.
    View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The target folder must already exist, or FileOutputStream throws.
    File png = new File("target/start.png").getAbsoluteFile();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Start screen: " + png);
  }
}
