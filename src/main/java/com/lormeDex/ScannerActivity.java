/*
 * Full-screen barcode scanner that returns the first code read. onCreate puts a ScannerCameraView
 * into the scanner frame and wires the close button; onResume starts the camera if the camera
 * permission is held, otherwise requests it with code 2 and starts once granted. A scan vibrates,
 * returns the text under "code" with result code 1 and finishes, while a refused permission
 * finishes with result code 3 and no data. onPause stops the camera each time and onResume starts
 * it again.
 */
package com.lormeDex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import com.google.zxing.Result;
import com.paptap.pt257911.R;

import devTools.AppUtils;

public class ScannerActivity extends Activity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    /**
     * Created in onCreate and used by every later callback.
     */
    private ZXingScannerView scanner;

    private void startScanning() {
        scanner.setResultHandler(this); // Register ourselves as a handler for scan results.
        scanner.startCamera();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClosePopUp || v.getId() == R.id.closeBtn) {
            finish();
        }
        // actionButton restarts the camera and removes the answer layout from the main container;
        // either close id just finishes.
        if(v.getId() == R.id.actionButton) {
            scanner.startCamera();
            RelativeLayout mainContainer = (RelativeLayout) this.findViewById(R.id.container_main);
            mainContainer.removeView(this.findViewById(R.id.answerLayout));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the screen content from a layout resource. The resource will be expanded into the screen.
        setContentView(R.layout.admin_preview_scanner);

        FrameLayout scannerFrame = (FrameLayout) findViewById(R.id.scanner);

        // Programmatically initialize the scanner view
        scanner = new ScannerCameraView(this, this);
        scannerFrame.addView(scanner);

        ImageView closeButton = (ImageView) findViewById(R.id.btnClosePopUp);
        AppUtils.tintImage(closeButton,getColor(R.color.white));
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // if request for camera is cancelled, the result array is empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // yes! we have the permissions.
                    startScanning();

                } else {
                    // Without the permission there is nothing to scan, so the screen ends with
                    // result code 3 and no data.
                    setResult(3, null);
                    finish();
                }
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so a permission revoked while paused is asked for again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    2);
        } else {
            startScanning();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 100 ms buzz as scan feedback.
        v.vibrate(100L);

        Intent result = new Intent();
        result.putExtra("code", rawResult.getText());
        setResult(1, result);
        finish();
    }

}
