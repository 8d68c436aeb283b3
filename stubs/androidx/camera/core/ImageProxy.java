// Stand-in for CameraX's ImageProxy (androidx.camera.core): one frame of the stand-in camera given to an analyzer.
package androidx.camera.core;

import android.media.Image;

public final class ImageProxy {

    private final Image image;
    private final ImageAnalysis analysis;

    ImageProxy(Image image, ImageAnalysis analysis) {
        this.image = image;
        this.analysis = analysis;
    }

    public Image getImage() {
        return image;
    }

    /** The stand-in camera's picture is upright. */
    public ImageInfo getImageInfo() {
        return () -> 0;
    }

    /** Releases the frame; the camera then hands the analyzer its next one. */
    public void close() {
        image.close();
        analysis.frameClosed();
    }
}
