/*
 * Renders MainMenu once in a Robolectric host and saves the window as a PNG image.
 */
package ir.renmeto.goftardemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its Android host: opens MainMenu, the launcher screen, and
 * writes what it shows to target/screen.png. Not a test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// setup takes the activity through create, start, resume and visible, so its views exist
		// before the decor view is measured.
		Activity activity = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Runs the work still queued on the paused main looper, so layout has finished and the
		// decor view has a real width and height.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The bitmap size comes from the laid-out decor view, so this line relies on the idle
		// above.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainMenu is showing; its screen is in target/screen.png");
	}
}
