/*
 * Runs the app the way the launcher would. It resolves the launch intent from the package manager,
 * so the manifest decides which activity starts. It then runs ten seconds of main-looper time so
 * delayed and animated steps finish. After that it walks the decor view tree printing each visible
 * clickable view with a neighbouring label, and renders the decor view into a PNG file.
 */
package com.dranevo.tagfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test of the suite): launches the app as Android does, from the manifest's
 * launcher intent, plays the intro, prints the screen's buttons and writes target/start-screen.png.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws ClassCastException if the launcher entry is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		// Advances the paused main looper's clock by ten seconds, running every task posted for
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen of " + cls.getSimpleName() + ":");
		print(screen);
		// The bitmap takes the decor view's laid-out size; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		// The quality 100 has no effect for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture of the screen: " + png.getAbsolutePath());
	}

	/**
	 * Pre-order walk; a view that is not VISIBLE is skipped together with its whole subtree. A
	 * clickable view's label is the text of the last TextView among its parent's children, or
	 * empty when there is none.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v.hasOnClickListeners()) {
			String word = "";
			if (v.getParent() instanceof ViewGroup) {
				ViewGroup cell = (ViewGroup) v.getParent();
				for (int i = 0; i < cell.getChildCount(); i++)
					if (cell.getChildAt(i) instanceof TextView) word = ((TextView) cell.getChildAt(i)).getText().toString();
			}
			// getResourceEntryName throws if a clickable view has no id.
			System.out.println("  button " + v.getResources().getResourceEntryName(v.getId()) + " \"" + word + "\" "
					+ (v.isEnabled() ? "enabled" : "disabled"));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
