// Stand-in for CameraX's Preview use case (androidx.camera.core): shows the camera's picture on the surface provider.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {

    private SurfaceProvider surfaceProvider;

    /** Receives what the camera sees. */
    public interface SurfaceProvider {
        void show(Bitmap frame);
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Override
    public void setBound(boolean bound) {
        Bitmap picture = bound && surfaceProvider != null ? CameraImage.picture() : null;
        if (picture != null) {
            surfaceProvider.show(picture);
        }
    }
}
