// Stand-in for CameraX's ImageAnalysis use case (androidx.camera.core): while bound and an analyzer is set, hands it
// the camera's frames on its executor, one at a time, the next after the previous one was closed.
package androidx.camera.core;

import android.media.Image;
import android.util.Log;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    private Executor executor;
    private Analyzer analyzer;
    private boolean bound;
    /** A frame is with the analyzer and not closed yet. */
    private boolean frameOut;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        nextFrame();
    }

    public synchronized void clearAnalyzer() {
        analyzer = null;
    }

    @Override
    public synchronized void setBound(boolean bound) {
        this.bound = bound;
        nextFrame();
    }

    synchronized void frameClosed() {
        frameOut = false;
        nextFrame();
    }

    private void nextFrame() {
        if (!bound || analyzer == null || frameOut) {
            return;
        }
        frameOut = true;
        Analyzer target = analyzer;
        executor.execute(() -> {
            Image image = CameraImage.take();
            if (image != null) {
                target.analyze(new ImageProxy(image, this));
            } else {
                Log.w("CameraX", "the camera sees no picture (csm.camera.picture)");
            }
        });
    }
}
