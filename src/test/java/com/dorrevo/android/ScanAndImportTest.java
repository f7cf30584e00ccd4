/*
 * Drives the barcode entry screen through its two ways of reading a code and checks the form that
 * each fills. The scan path opens the scanner from the menu, feeds made-up camera preview frames
 * to the scanner's camera, and hands the scanner's result back to the entry screen. The import
 * path writes a picture to a file, answers the picker with it, and waits for background decoding
 * to post back. Both paths end by checking the value field, the format button and whether the code
 * container is visible.
 */
package com.dorrevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.PhotoOptionsChooser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanAndImportTest {

	/**
	 * Returns a white w x h picture with the rendered code scaled up and centred. A null value
	 * gives plain white, which the tests use as a frame or photo with nothing to read.
	 */
	private static Bitmap picture(String format, String value, int w, int h) {
		return TestSupport.onWhite(value == null ? null : BarcodeUtils.loadBitmap(format, value), w, h);
	}

	/** A 640x480 NV21 preview frame: Y from the picture's luminance, U and V 128. */
	private static byte[] frame(String format, String value) {
		// NV21 starts with a luma plane of one byte per pixel, so argb index i matches byte i for
		// the first 307200 bytes.
		int[] argb = new int[640 * 480];
		picture(format, value, 640, 480).getPixels(argb, 0, 640, 0, 0, 640, 480);
		// After the 640x480 luma plane, NV21 has an interleaved chroma plane of half that size:
		// 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		for (int i = 0; i < nv21.length; i++) {
			int p = i < argb.length ? argb[i] : 0;
			// Luma uses the 0.299/0.587/0.114 weights in integer thousandths, so white gives 255,
			// stored as byte -1. The chroma bytes are all 128, which leaves the frame without
			// colour.
			nv21[i] = (byte) (i < argb.length ? (299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000 : 128);
		}
		return nv21;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Runs one full scan round trip and asserts that the entry form ends up holding the given
	 * value and format.
	 */
	private void scan(String format, String value) {
		StoreBarcodeActivity store = Robolectric.setupActivity(StoreBarcodeActivity.class);
		shadowOf(store).clickMenuItem(R.id.action_scan);
		// The scanner is started with the exact intent the entry screen requested, so its result
		// can later be matched to that request.
		Intent scanIntent = shadowOf(store).getNextStartedActivityForResult().intent;
		ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup();
		ScanActivity scanner = controller.get();
		// Expects the camera preview SurfaceView to be the first child of the scanner's content
		// view.
		SurfaceView view = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder); // what the window does once the view is on screen
		}
		// The camera is read from the view's private field named camera; the preview must already
		// be running once the surface exists.
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(view, "camera"));
		assertTrue(camera.isPreviewing());

		// A blank frame comes first, so the scanner has to keep reading after a frame in which it
		// finds nothing.
		camera.invokePreviewCallback(frame("QR_CODE", null)); // nothing to read yet
		camera.invokePreviewCallback(frame(format, value));
		// Idling the main looper runs whatever the scanner posted from its preview callback before
		// finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scanner.isFinishing());
		controller.pause();
		assertTrue(camera.isReleased());

		// Gives the scanner's result code and intent to the entry screen as the answer to its scan
		// request.
		shadowOf(store).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals(value, text(store, R.id.edtStoreBarcodeValue));
		assertEquals(format, text(store, R.id.btnStoreBarcodeFormat));
		assertEquals(View.VISIBLE, store.findViewById(R.id.layoutStoreBarcodeContainer).getVisibility());
	}

	@Test
	public void scanFillsFormFromPreviewFrames() {
		scan("QR_CODE", "hello");
	}

	/** Menu Import, then the picker's result (a file:// URI, or an intent with no data after a camera shot). */
	private StoreBarcodeActivity importPhoto(Bitmap photo, boolean fromCamera) throws Exception {
		// Storage is reported as mounted before the entry screen is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StoreBarcodeActivity store = Robolectric.setupActivity(StoreBarcodeActivity.class);
		// A camera shot is expected in the app's temp photo file and arrives with no data. A
		// picked file is a PNG in the cache directory and arrives as its file URI.
		File file = fromCamera ? PhotoOptionsChooser.getTempPhotoFile(store) : new File(store.getCacheDir(), "photo.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(fromCamera ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out);
		}
		shadowOf(store).clickMenuItem(R.id.action_import);
		Intent chooser = shadowOf(store).getNextStartedActivityForResult().intent;
		shadowOf(store).receiveResult(chooser, Activity.RESULT_OK, fromCamera ? new Intent() : new Intent().setData(Uri.fromFile(file)));
		// Polls for up to 750 x 20 ms = 15 s and stops as soon as the value field is filled or any
		// toast appears, so a failed decode also ends the wait.
		for (int i = 0; i < 750 && text(store, R.id.edtStoreBarcodeValue).isEmpty() && ShadowToast.shownToastCount() == 0; i++) {
			// Sleeping lets background decoding run; idling then delivers to the main thread
			// whatever it posted.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After a camera import the temp photo file must be gone; a picked file is not checked.
		assertFalse(fromCamera && file.exists());
		return store;
	}

	@Test
	public void importFillsFormFromPngAndCameraJpeg() throws Exception {
		// Both sources run in turn with the same 600x200 CODE_128 picture, each on a fresh entry
		// screen.
		for (boolean fromCamera : new boolean[] {false, true}) {
			StoreBarcodeActivity store = importPhoto(picture("CODE_128", "CARD-0042", 600, 200), fromCamera);
			assertEquals("CARD-0042", text(store, R.id.edtStoreBarcodeValue));
			assertEquals("CODE_128", text(store, R.id.btnStoreBarcodeFormat));
			assertEquals(View.VISIBLE, store.findViewById(R.id.layoutStoreBarcodeContainer).getVisibility());
		}
	}

	@Test
	public void importOfPictureWithoutBarcodeShowsError() throws Exception {
		// With a blank picture the wait ends on the toast, the form stays empty and the container
		// stays hidden.
		StoreBarcodeActivity store = importPhoto(picture(null, null, 600, 200), false);
		assertEquals(store.getString(R.string.str_activity_store_barcode_error_importing_barcode), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(store, R.id.edtStoreBarcodeValue));
		assertEquals(View.GONE, store.findViewById(R.id.layoutStoreBarcodeContainer).getVisibility());
	}
}
