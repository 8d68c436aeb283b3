/*
 * Reads barcodes from camera frames for CameraPreview using the ML Kit barcode scanner. Each frame
 * with an image is turned into an InputImage with its rotation and handed to the scanner. When the
 * scanner finds a plain-text QR code, the success listener stores its raw value in AppCSM.barcode,
 * detaches this analyzer, shows the progress bar and calls the activity's moveTo. The completion
 * listener then closes the frame and sets AppCSM.captured whenever a code is stored, and
 * CameraPreview.bindPreview checks that flag.
 */
package cz.mibetec.activities;

import android.content.Context;
import android.media.Image;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import cz.mibetec.AppCSM;
import cz.mibetec.R;

import java.util.List;

public class ImageProcessing implements ImageAnalysis.Analyzer {
    
    /**
     * Created with default options, so formats are not limited here; the format check happens in
     * onSuccess.
     */
    private BarcodeScanner client = BarcodeScanning.getClient();
    Context context;
    ImageAnalysis imageAnalysis;
    CameraPreview activity;

    /**
     * context is used for toasts, imageAnalysis to detach this analyzer, and activity for its
     * views and moveTo.
     */
    public ImageProcessing(Context context, ImageAnalysis imageAnalysis, CameraPreview activity) {
        this.context = context;
        this.imageAnalysis = imageAnalysis;
        this.activity = activity;
    }

    public void analyze(final ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        // Only frames with a media image are scanned. Their proxy is closed in the completion
        // listener below, any other one at once.
        if (mediaImage != null) {
            // The rotation is passed along so the scanner reads the frame upright.
            InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
            // These task listeners are added without an executor, so they run on the main thread,
            // where the view and toast calls are allowed.
            this.client.process(image).addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                public void onSuccess(List<Barcode> barcodes) {
                    for (Barcode barcode : barcodes) {
                        Log.d("RAW BARCODE", barcode.getRawValue());
                        // The first barcode that is not a QR code shows a toast and ends the loop,
                        // so later barcodes in that frame are skipped. For example, with [EAN, QR]
                        // only the toast appears.
                        if (barcode.getFormat() == Barcode.FORMAT_QR_CODE) {
                            // Only QR codes of plain text are taken. Other QR codes are passed
                            // over without a message.
                            if (barcode.getValueType() == Barcode.TYPE_TEXT) {
                                AppCSM.barcode = barcode.getRawValue();
                                // After this, the ImageAnalysis passes no further frames to this
                                // analyzer.
                                ImageProcessing.this.imageAnalysis.clearAnalyzer();
                                ImageProcessing.this.activity.findViewById(R.id.progressBar2).setVisibility(View.VISIBLE);
                                ImageProcessing.this.activity.moveTo();
                            }
                        } else {
                            Toast.makeText(ImageProcessing.this.context, R.string.noQR, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                public void onFailure(Exception e) {
                    Log.d("EXCEPTION BARCODE", e.getMessage());
                }
            }).addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                public void onComplete(Task<List<Barcode>> task) {
                    // This runs after success and after failure, so each scanned frame is closed.
                    // An unclosed ImageProxy would keep the analysis from delivering new frames.
                    imageProxy.close();
                    Log.d("IMAGE", "CLOSED");
                    // AppCSM.barcode is static, so a value stored by any earlier scan also sets
                    // the flag.
                    if (AppCSM.barcode != null) {
                        AppCSM.captured = true;
                        Log.d("IMAGE", "HAS BARCODE");
                    }
                }
            });
        } else {
            // A frame without an image is released at once so the next one can arrive.
            imageProxy.close();
        }
    }
}
