/*
 * Drives Tulip_Frames through its buttons under Robolectric, checking each effect's pixels on
 * small photos built in memory. photo() encodes a colour function as PNG bytes, choose() passes
 * them through the gallery pick, and apply() taps a button and then drains the paused executor and
 * the main looper, so a task's background work and its result both finish before assertions.
 * shown() reads back whatever bitmap img holds. Tulip_Frames and Effect_mir keep their state in
 * statics, so start() resets it before each test.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.util.function.IntBinaryOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.zalvedex.love.tulip.flowers.photo.frames.R;

/** Each job through Tulip_Frames' buttons, on photos that the tests make and choose from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class TulipFramesTest {

	private static final int GREY = Color.rgb(200, 200, 200);
	/**
	 * Columns 0 to 3 are black and columns 4 onward are grey, so the edge lies between x = 3 and x
	 * = 4.
	 */
	private static final IntBinaryOperator EDGE = (x, y) -> x < 4 ? Color.BLACK : GREY;
	/**
	 * Tasks queue here and do not run until runAll(), which lets a test see an effect's dialog
	 * while the work is still pending.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private Tulip_Frames activity;

	/**
	 * The statics outlive each activity, so without this a photo, a rotation count or a mirror
	 * from an earlier test would carry over. The executor is swapped in before the activity is
	 * built.
	 */
	@Before
	public void start() {
		Tulip_Frames.baseBmp = null;
		Tulip_Frames.rotDegree = 0;
		Effect_mir.newBmp1 = null;
		ShadowPausedAsyncTask.overrideExecutor(executor);
		activity = Robolectric.buildActivity(Tulip_Frames.class).setup().get();
	}

	@Test
	public void startsAsTheLauncherShowingImg() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(Tulip_Frames.class.getName(), launch.getComponent().getClassName());
		assertSame(activity.findViewById(R.id.img), Tulip_Frames.img);
	}

	@Test
	public void choosesAPhotoThatDropsTheMirrorWhileACancelledPickChangesNothing() {
		// No photo is chosen yet, so the tap must only toast, with no task, dialog or image.
		apply(R.id.blur);
		assertEquals("Choose a photo first", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(Tulip_Frames.img.getDrawable());

		Intent request = StartApp.choose(activity, photo(2, 1, (x, y) -> x == 0 ? Color.BLUE : Color.GREEN), Activity.RESULT_OK);
		assertEquals(Intent.ACTION_PICK, request.getAction());
		Bitmap first = Tulip_Frames.baseBmp;
		assertEquals(Color.BLUE, first.getPixel(0, 0));
		assertEquals(Color.GREEN, first.getPixel(1, 0));
		assertSame(first, shown());

		// Mirroring sets Effect_mir.newBmp1, so the cancelled pick below can be seen to leave both
		// the mirror and the base photo in place.
		apply(R.id.mir_h);
		StartApp.choose(activity, photo(1, 1, (x, y) -> Color.CYAN), Activity.RESULT_CANCELED);
		assertSame(first, Tulip_Frames.baseBmp);
		assertNotNull(Effect_mir.newBmp1);

		StartApp.choose(activity, photo(1, 1, (x, y) -> Color.CYAN), Activity.RESULT_OK);
		assertEquals(Color.CYAN, Tulip_Frames.baseBmp.getPixel(0, 0));
		assertNull(Effect_mir.newBmp1);
	}

	@Test
	public void greyscaleShowsWeightedGreyWhileItsDialogWaits() {
		choose(photo(2, 1, (x, y) -> x == 0 ? Color.rgb(200, 100, 50) : Color.WHITE));
		// The click alone starts the task; the dialog must still be showing until the queued work
		// is run.
		activity.findViewById(R.id.black).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wait.isShowing());
		// 124 fits 0.299·200 + 0.587·100 + 0.114·50 = 124.2, truncated; white stays white because
		// those weights sum to 1.
		assertEquals(Color.rgb(124, 124, 124), shown().getPixel(0, 0));
		assertEquals(Color.WHITE, shown().getPixel(1, 0));
	}

	@Test
	public void mirrorsBothWaysAndLaterEffectsStartFromTheMirror() {
		int[] c = { Color.rgb(10, 20, 30), Color.rgb(40, 50, 60), Color.rgb(70, 80, 90), Color.rgb(100, 110, 120) };
		choose(photo(2, 2, (x, y) -> c[y * 2 + x]));
		// Each mirror starts from the base photo: base [c0 c1; c2 c3] flipped vertically gives [c2
		// c3; c0 c1], then flipped horizontally gives [c1 c0; c3 c2].
		apply(R.id.mir_v);
		assertEquals(c[2], shown().getPixel(0, 0));
		assertEquals(c[1], shown().getPixel(1, 1));
		apply(R.id.mir_h);
		assertEquals(c[1], shown().getPixel(0, 0));
		assertEquals(c[2], shown().getPixel(1, 1));
		apply(R.id.black);
		// Greyscale starts from the mirror: c[1] = (40,50,60) gives 11.96 + 29.35 + 6.84 = 48.15,
		// hence 48, whereas c[0] would give about 18.
		assertEquals(Color.rgb(48, 48, 48), shown().getPixel(0, 0));
	}

	@Test
	public void rotatesTheBasePhotoClockwiseByAFurther90EachTap() {
		int[] c = { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.YELLOW };
		choose(photo(3, 2, (x, y) -> c[y * 3 + x]));
		// The mirror is set first to show that rotation ignores it and turns baseBmp.
		apply(R.id.mir_h);
		apply(R.id.rotate);
		Bitmap turned = shown();
		assertEquals(2, turned.getWidth());
		assertEquals(3, turned.getHeight());
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < 3; x++) {
				assertEquals(c[y * 3 + x], turned.getPixel(1 - y, x));
			}
		}
		// rotDegree is now 180, so (x,y) maps to (2−x, 1−y) and c[0] at (0,0) lands at (2,1).
		apply(R.id.rotate);
		assertEquals(3, shown().getWidth());
		assertEquals(c[0], shown().getPixel(2, 1));
	}

	@Test
	public void blurKeepsFlatAreasAndGivesAnEdgeInBetweenValues() {
		choose(photo(8, 3, EDGE));
		apply(R.id.blur);
		assertEquals(Color.BLACK, shown().getPixel(0, 1));
		// Fits 1-2-1 weights across the edge: (0 + 2·0 + 200)/4 = 50 at x = 3 and (0 + 2·200 +
		// 200)/4 = 150 at x = 4.
		assertEquals(Color.rgb(50, 50, 50), shown().getPixel(3, 1));
		assertEquals(Color.rgb(150, 150, 150), shown().getPixel(4, 1));
		assertEquals(GREY, shown().getPixel(7, 1));
	}

	@Test
	public void diffuseScattersPixelsNearAnEdgeOnly() {
		choose(photo(16, 16, (x, y) -> x < 8 ? Color.BLACK : GREY));
		apply(R.id.diffuse);
		boolean scattered = false;
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				// Bilinear sampling may be off by one in a channel.
				int red = Color.red(shown().getPixel(x, y));
				// Columns at least four away from the edge at x = 8 must keep their colour.
				if (x < 4 || x >= 12) {
					assertEquals(x < 8 ? 0 : 200, red, 1);
				}
				scattered |= Math.abs(red - (x < 8 ? 0 : 200)) > 1;
			}
		}
		assertTrue(scattered);
	}

	@Test
	public void embossTurnsFlatAreasMidGreyAndLightsAnEdge() {
		choose(photo(8, 8, EDGE));
		apply(R.id.emboss);
		assertEquals(Color.rgb(127, 127, 127), shown().getPixel(0, 3));
		assertEquals(Color.rgb(201, 201, 201), shown().getPixel(3, 3));
		assertEquals(Color.rgb(127, 127, 127), shown().getPixel(7, 3));
	}

	@Test
	public void glowAddsTwiceTheBlurredImageClampedAtWhite() {
		choose(photo(8, 8, (x, y) -> x < 4 ? Color.rgb(40, 40, 40) : Color.rgb(100, 100, 100)));
		apply(R.id.glow);
		// 40 + 2·40 = 120, while 100 + 2·100 = 300 clamps to 255.
		assertEquals(Color.rgb(120, 120, 120), shown().getPixel(0, 3));
		assertEquals(Color.WHITE, shown().getPixel(7, 3));
	}

	@Test
	public void noiseMovesEachChannelBy25AtMost() {
		choose(photo(8, 8, (x, y) -> Color.rgb(100, 100, 100)));
		apply(R.id.noise);
		boolean changed = false;
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				int p = shown().getPixel(x, y);
				assertEquals(255, Color.alpha(p));
				for (int channel : new int[] { Color.red(p), Color.green(p), Color.blue(p) }) {
					assertTrue(Math.abs(channel - 100) <= 25);
					changed |= channel != 100;
				}
			}
		}
		assertTrue(changed);
	}

	@Test
	public void oilPaintsOverASpeck() {
		// A one-pixel speck in flat grey must vanish, leaving every pixel grey.
		choose(photo(8, 8, (x, y) -> x == 3 && y == 3 ? Color.MAGENTA : GREY));
		apply(R.id.oil);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				assertEquals(GREY, shown().getPixel(x, y));
			}
		}
	}

	private void choose(byte[] photo) {
		StartApp.choose(activity, photo, Activity.RESULT_OK);
	}

	/**
	 * Idling the main looper after runAll() delivers the task's result to img.
	 */
	private void apply(int button) {
		StartApp.tap(activity, button, executor);
	}

	/**
	 * Expects img to hold a BitmapDrawable, so it fails if no image has been shown yet.
	 */
	private static Bitmap shown() {
		return ((BitmapDrawable) Tulip_Frames.img.getDrawable()).getBitmap();
	}

	/**
	 * The PNG is written at quality 100, and the tests compare decoded pixels for exact equality.
	 */
	private static byte[] photo(int width, int height, IntBinaryOperator colour) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				bmp.setPixel(x, y, colour.applyAsInt(x, y));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
