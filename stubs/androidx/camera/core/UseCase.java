// Stand-in for CameraX's UseCase (androidx.camera.core), the base of the use cases that the stand-in camera serves.
package androidx.camera.core;

public abstract class UseCase {

    /** Stand-in plumbing: ProcessCameraProvider turns the camera on (true) or off for this use case. */
    public abstract void setBound(boolean bound);
}
