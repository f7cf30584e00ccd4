/*
 * Displays one barcode across the whole screen. onCreate hides the status bar and action bar, then
 * reads the id, value and format extras sent by the list screen. When an id is present it records
 * a use of that barcode in the store. It then hands the format and value to a background render
 * task that also receives this activity. Taps on the image and on the value area go to two
 * separate listeners, and without any extras the activity closes at once.
 */
package com.dorrevo.android;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrevo.android.data.BarcodeStore;

public class BarcodeFullscreenActivity extends ClientActivity {

    ImageView barcodeImageView = null;
    LinearLayout valueLayout = null;
    TextView valueText = null;
    ProgressBar progressBar = null;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_barcode_fullscreen);

        this.barcodeImageView = (ImageView) findViewById(R.id.ivBarcodeFullScreenImage);
        this.valueLayout = (LinearLayout) findViewById(R.id.layoutBarcodeFullScreenValue);
        this.valueText = (TextView) findViewById(R.id.tvBarcodeListValue);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBarcodeFullScreenImage);

        Bundle extras = getIntent().getExtras();

        barcodeImageView.setOnClickListener(new FullscreenDismissListener(this));
        valueLayout.setOnClickListener(new FullscreenCloseListener(this));

        if (extras != null) {
            String barcodeId = extras.getString("_id");
            if (barcodeId != null) {
                BarcodeStore.getInstance(this).recordUsage(barcodeId);
            }

            String barcodeValue = extras.getString("_value");
            String barcodeFormat = extras.getString("_format");

            // Value and format are passed even when the extras lack them, so the render task can
            // receive null for either one.
            new FullscreenRenderTask(this, this, barcodeFormat, barcodeValue).execute();
        } else{
            // With no extras there is nothing to render, so the activity finishes here.
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode_fullscreen;
    }
}
