// Stand-in for CameraX's ImageCapture use case (androidx.camera.core); the app binds it but takes no pictures.
package androidx.camera.core;

public final class ImageCapture extends UseCase {

    public static final class Builder {

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    @Override
    public void setBound(boolean bound) {
    }
}
