/*
 * Starts the backend, launches the app and waits for its first loads, then draws the whole window
 * into a bitmap, saves it as target/screen.png and prints every text that texts(screen) finds,
 * each indented by two spaces.
 */
package com.evlaren;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: launches the app as Android's launcher would, with the backend
 * stand-in running, writes what the screen shows to target/screen.png and prints its texts. The
 * default test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		// The backend has to be running before launch, because the home tab asks for its lists as
		// soon as it is created.
		startBackend();
		Activity activity = launch();
		// Lets the home tab's expert lists arrive and the screen lay out.
		Thread.sleep(1500);
		waitUntil(() -> true);
		View screen = activity.getWindow().getDecorView();
		android.view.ViewGroup tc = (android.view.ViewGroup) activity.findViewById(android.R.id.tabcontent);
		// The bitmap takes its size from the decor view after layout, so the picture has exactly
		// the window's dimensions.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect on the written file.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png; it shows:");
		for (String text : texts(screen)) {
			System.out.println("  " + text);
		}
	}
}
