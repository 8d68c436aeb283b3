// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit.vision.barcode), the entry to barcode scanning.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
