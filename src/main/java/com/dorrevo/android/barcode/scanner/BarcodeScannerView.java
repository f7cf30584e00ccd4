/*
 * A camera preview surface that, while started, turns each frame's luminance plane into a grey
 * bitmap and runs the shared decoder with fixed format hints. The first result is posted to the
 * listener on the main thread. start() and stop() own the camera, and the surface callbacks track
 * whether a surface exists. The preview begins once both camera and surface are present, whichever
 * arrives second.
 */
package com.dorrevo.android.barcode.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorrevo.android.barcode.BarcodeFormats;
import com.dorrevo.android.barcode.scan.ScanResult;
import com.dorrevo.android.barcode.scan.ScanResultListener;
import com.dorrevo.android.decode.BarcodeDecoder;
import com.dorrevo.android.decode.DecodeResult;
import com.dorrevo.android.util.log.QuickLog;
import com.google.zxing.DecodeHintType;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera preview that decodes its frames with the app's decoder and hands the first code read to
 * the listener, once, on the main thread. The camera is held only between start() and stop().
 */
public class BarcodeScannerView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Filled once in the constructor and passed unchanged to every decode.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    /**
     * Bound to the main looper, so the listener runs on the main thread whatever thread delivers
     * the frames.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ScanResultListener listener = null;
    private Camera camera = null;
    private int frameWidth;
    private int frameHeight;
    private boolean surfaceReady = false;
    /**
     * Set after the first successful decode and not reset anywhere here, so a view delivers at
     * most one result, even across stop and start.
     */
    private boolean delivered = false;

    public BarcodeScannerView(Context context) {
        super(context);
        getHolder().addCallback(this);
        // The same formats and Codabar handling as the photo import.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormats.getFormats()));
        hints.put(DecodeHintType.RETURN_CODABAR_START_END, true);
    }

    public void setScanResultListener(ScanResultListener listener) {
        this.listener = listener;
    }

    /** Opens the back camera; the preview starts as soon as the view's surface exists. */
    public void start() {
        // Calling start twice keeps the camera already open.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera, so the null check
            // below covers that case too.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // Camera in use by another app or not permitted: nothing is scanned.
            QuickLog.error(QuickLog.classTag(), "Cannot open the camera", e);
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is used only when offered; otherwise the camera's default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Read after setParameters; onPreviewFrame relies on these sizes to know where the
        // luminance plane ends.
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        camera.setPreviewCallback(this);
        // If the surface already exists, surfaceCreated will not fire again, so the preview starts
        // here.
        if (surfaceReady) {
            startPreview();
        }
    }

    /** Stops the preview and releases the camera. */
    public void stop() {
        if (camera == null) {
            return;
        }
        // The callback is cleared before release, so no frame arrives for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void startPreview() {
        try {
            // The display must be attached before startPreview.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            QuickLog.error(QuickLog.classTag(), "Cannot show the camera preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; the next surfaceCreated restarts the preview.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Frames come as NV21: the first width * height bytes are the luminance (Y) plane. */
    @Override
    public void onPreviewFrame(byte[] data, Camera previewCamera) {
        if (delivered || data == null) {
            return;
        }
        // Only the first width*height bytes are read; the chroma bytes after them are ignored.
        int[] pixels = new int[frameWidth * frameHeight];
        for (int i = 0; i < pixels.length; i++) {
            // Each byte is masked to 0..255 and multiplied by 0x010101 to copy it into red, green
            // and blue. For example, 0x80 becomes 0x808080, or 0xff808080 with full alpha.
            pixels[i] = 0xff000000 | (data[i] & 0xff) * 0x010101;
        }
        Bitmap frame = Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        final DecodeResult decoded = BarcodeDecoder.decode(frame, hints);
        frame.recycle();
        if (decoded == null) {
            return;
        }
        // Set before posting, so frames that arrive before the post runs are ignored.
        delivered = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs; if none is set then, the result is
                // dropped.
                if (listener != null) {
                    listener.onScanResult(new ScanResult(decoded));
                }
            }
        });
    }
}
