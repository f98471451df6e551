package com.zalvedex.love.tulip.flower.photo.frames;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zalvedex.love.tulip.flowers.photo.frames.R;

/**
 * Starts the app under Robolectric, its host here, and does the user's part:
 * mvn -q test -Dtest=StartApp -Dphoto=in.png -Dtap=mir_h,blur,rotate -Dout=screen.png
 * chooses the photo with the Photo button and a gallery answer, taps the buttons named by their ids
 * in order, each effect run to its end, and writes a screenshot of the whole screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Tulip_Frames activity = Robolectric.buildActivity(Tulip_Frames.class).setup().get();
		if (System.getProperty("photo") != null) {
			choose(activity, Files.readAllBytes(Paths.get(System.getProperty("photo"))), Activity.RESULT_OK);
		}
		for (String name : System.getProperty("tap", "").split(",")) {
			if (!name.isEmpty()) {
				tap(activity, activity.getResources().getIdentifier(name, "id", activity.getPackageName()), executor);
			}
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream(System.getProperty("out", "screen.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Taps the Photo button and answers the gallery's request with the given photo; returns the request. */
	static Intent choose(Activity activity, byte[] photo, int resultCode) {
		Uri uri = Uri.parse("content://media/external/images/media/1");
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
		activity.findViewById(R.id.choose).performClick();
		ShadowActivity host = shadowOf(activity);
		Intent request = host.getNextStartedActivityForResult().intent;
		host.receiveResult(request, resultCode, new Intent().setData(uri));
		shadowOf(Looper.getMainLooper()).idle();
		return request;
	}

	/** Taps a button and runs the task it started, if any, to its end. */
	static void tap(Activity activity, int id, PausedExecutorService executor) {
		activity.findViewById(id).performClick();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
