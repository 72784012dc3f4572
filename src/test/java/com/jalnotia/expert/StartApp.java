package com.jalnotia.expert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalnotia.expert.activity.StartActivity;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.usercenter.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches the manifest's launcher as a phone does, against the API server
 * replacement, waits out the splash and prints the screen it lands on, with a screenshot in target/start.png.
 * Not part of the test run (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("API server replacement at " + server.baseUrl());
		Activity main = Robolectric.buildActivity(ExpertMainActivity.class).setup().get();
		Activity splash = next(main, StartActivity.class);
		idleFor(1500);
		Activity screen = next(splash, GuideActivity.class);
		idleFor(500);
		View decor = screen.getWindow().getDecorView();
		System.out.println("Landed on " + screen.getClass().getSimpleName() + ", showing: " + texts(decor));
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
