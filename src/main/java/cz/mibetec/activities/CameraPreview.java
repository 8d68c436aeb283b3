/*
 * Scans QR codes with the back camera and keeps the shared location in AppCSM up to date. onCreate
 * first checks that camera and fine location access are both granted. If they are, it starts
 * periodic location updates and a one-off last-location lookup, then starts the camera. If not, it
 * asks for the permissions, and onRequestPermissionsResult either runs the same setup or closes
 * the screen. startCamera waits for the camera provider, and bindPreview binds the preview,
 * analysis and capture use cases. Its ImageProcessing analyzer stores the code and calls moveTo,
 * which hands it to AppCSM.sendQR. If AppCSM.captured is already set when the provider arrives,
 * bindPreview shows the stored code and closes the screen.
 */
package cz.mibetec.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.util.concurrent.ListenableFuture;

import cz.mibetec.AppCSM;
import cz.mibetec.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraPreview extends AppCompatActivity {
    /**
     * A single thread runs image analysis, so frames are analysed one at a time and off the main
     * thread. It is shut down with the activity.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Tags the permission request so onRequestPermissionsResult can tell this request's answer
     * from any other.
     */
    private int REQUEST_CODE_PERMISSIONS = 1001;
    /**
     * Scanning and location tracking start only when every entry here is granted, as checked by
     * allPermissionsGranted.
     */
    private final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    PreviewView mPreviewView;
    Toolbar toolbar;
    /**
     * Copied from the starting intent and passed unchanged to AppCSM.sendQR in moveTo.
     */
    boolean continuous;
    LocationManager locationManager;
    LocationRequest locationRequest;
    /**
     * Receives the location updates until the activity is destroyed.
     */
    LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.camera_preview);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(this.getString(R.string.qr));
        // A missing "continuous" extra counts as false.
        this.continuous = this.getIntent().getBooleanExtra("continuous", false);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon is read only after home-as-up is enabled on the previous line, since
        // that call is what puts the arrow on the toolbar; the arrow is then tinted white.
        this.toolbar.getNavigationIcon().setColorFilter(this.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.mPreviewView = this.findViewById(R.id.camera);
        // The progress bar stays hidden while scanning and is shown by ImageProcessing once a text
        // QR code has been taken.
        this.findViewById(R.id.progressBar2).setVisibility(View.GONE);
        this.locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // Without both permissions nothing is started here; the same setup then runs in
        // onRequestPermissionsResult after the user answers.
        if(allPermissionsGranted()){
            locationRequest = new LocationRequest();
            // Updates are wanted every 30000 ms (30 s), but ones arriving as often as every 5000
            // ms (5 s) are accepted.
            locationRequest.setInterval(30000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    AppCSM.location = locationResult.getLastLocation();
                }
            };
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            // With a null looper, the callbacks run on the calling thread, which here is the main
            // thread.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);

            // The last known location can be null when the device has no fix yet, and then
            // AppCSM.location is left as it was. Whichever of this lookup or the update callback
            // finishes later leaves its value in AppCSM.location.
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                AppCSM.location = location;
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d("QRLocation", "Error trying to get last GPS location");
                            e.printStackTrace();
                        }
                    });
            startCamera();
        }else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS,
                    REQUEST_CODE_PERMISSIONS);
        }
    }

    private void startCamera() {
        // The provider comes as a future. Its listener runs on the main executor, so bindPreview
        // and its binding happen on the main thread.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider);
                } catch (ExecutionException | InterruptedException e) {
                    // Without a camera there is nothing to scan, so the screen closes.
                    Toast.makeText(CameraPreview.this, "Camera not available.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    void bindPreview(ProcessCameraProvider cameraProvider) {
        // ImageProcessing sets captured once AppCSM.barcode holds a value. When it is already set,
        // no camera is bound at all.
        if (!AppCSM.captured) {
            Preview preview = new Preview.Builder().build();
            CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();
            // The capture rotation is taken from the display's rotation at the moment of binding.
            ImageCapture imageCapture = new ImageCapture.Builder()
                    .setTargetRotation(this.getWindowManager().getDefaultDisplay().getRotation())
                    .build();
            // The analyzer receives the ImageAnalysis so it can detach itself after a hit, and
            // this activity so it can show the progress bar and call moveTo.
            imageAnalysis.setAnalyzer(this.executor, new ImageProcessing(getBaseContext(), imageAnalysis, this));
            preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
            // All three use cases are bound to the back camera in one call and follow this
            // activity's lifecycle.
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis, imageCapture);
        } else {
            // Shows the code captured earlier instead of scanning again, then closes.
            Toast.makeText(this, AppCSM.barcode, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Returns false at the first permission that is not granted; it returns true only after every
     * entry has been checked.
     */
    private boolean allPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers with other request codes go straight to super.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // This checks the actual granted state rather than grantResults. If only the camera is
            // allowed, the check fails, so the toast is shown and the screen closes.
            if(allPermissionsGranted()){
                // The same location and camera setup as in onCreate; a change to one copy has to
                // be made to the other too.
                locationRequest = new LocationRequest();
                locationRequest.setInterval(30000);
                locationRequest.setFastestInterval(5000);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        AppCSM.location = locationResult.getLastLocation();
                    }
                };
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);

                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    AppCSM.location = location;
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d("QRLocation", "Error trying to get last GPS location");
                                e.printStackTrace();
                            }
                        });
                startCamera();
            }else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // super is called for every request code, this one included.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called by ImageProcessing after it has stored the scanned text in AppCSM.barcode.
     */
    public void moveTo() {
        AppCSM.sendQR(this, this.continuous);
    }

    @Override
    protected void onDestroy() {
        // The camera's use cases are unbound in super.onDestroy, so no frame reaches the executor
        // after it is shut down.
        super.onDestroy();
        // The callback stays null when the permissions were never granted, and then no updates
        // were requested.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        // shutdown lets a running analysis task finish but accepts no new ones.
        executor.shutdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow closes the screen, and super still supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
