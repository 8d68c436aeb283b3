// Stand-in for the device's camera behind CameraX: it sees the picture file named by the system property
// csm.camera.picture and gives it as YUV_420_888 frames, the format CameraX hands to image analysis.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

final class CameraImage extends Image {

    private final int width;
    private final int height;
    private final Plane[] planes;

    private CameraImage(Bitmap picture) {
        width = picture.getWidth();
        height = picture.getHeight();
        int[] argb = new int[width * height];
        picture.getPixels(argb, 0, width, 0, 0, width, height);
        int cw = (width + 1) / 2;
        byte[] y = new byte[width * height];
        byte[] u = new byte[cw * ((height + 1) / 2)];
        byte[] v = new byte[u.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = argb[row * width + col];
                int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                y[row * width + col] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
                if (row % 2 == 0 && col % 2 == 0) {
                    int c = row / 2 * cw + col / 2;
                    u[c] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
                    v[c] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                }
            }
        }
        planes = new Plane[]{new BufferPlane(y, width), new BufferPlane(u, cw), new BufferPlane(v, cw)};
    }

    /** What the camera sees now, or null when the picture file can't be read. */
    static Bitmap picture() {
        String file = System.getProperty("csm.camera.picture");
        return file == null ? null : BitmapFactory.decodeFile(file);
    }

    /** Takes a frame, or null when the camera sees no picture. */
    static Image take() {
        Bitmap picture = picture();
        return picture == null ? null : new CameraImage(picture);
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        // Always 0 here, while a real android.media.Image reports the frame's capture time in
        // nanoseconds.
        return 0;
    }

    public int getTransform() {
        return 0;
    }

    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return planes;
    }

    /**
     * Does nothing, so the planes stay readable after closing, while a real Image frees its
     * buffers and throws IllegalStateException on later use.
     */
    @Override
    public void close() {
    }

    private static final class BufferPlane extends Plane {

        private final byte[] data;
        private final int rowStride;

        BufferPlane(byte[] data, int rowStride) {
            this.data = data;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data);
        }
    }
}
