// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit.vision.barcode), whose models are native: it finds and
// decodes the barcodes in the luminance (Y) plane of a YUV media image with ZXing.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner {

    BarcodeScanner() {
    }

    /** Scans on the calling thread; the task's listeners run on the main thread. */
    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.call(Runnable::run, () -> {
            Image media = image.getMediaImage();
            int width = media.getWidth(), height = media.getHeight();
            Image.Plane plane = media.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            byte[] luminance = new byte[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    luminance[row * width + col] = buffer.get(row * plane.getRowStride() + col * plane.getPixelStride());
                }
            }
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
            List<Barcode> barcodes = new ArrayList<>();
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap)) {
                    barcodes.add(new Barcode(result));
                }
            } catch (NotFoundException none) {
                // no barcode in this image
            }
            return barcodes;
        });
    }
}
