// Stand-in for CameraX's ImageInfo (androidx.camera.core), the metadata of a frame.
package androidx.camera.core;

public interface ImageInfo {

    int getRotationDegrees();
}
