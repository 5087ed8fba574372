// Stand-in for WebRTC's org.webrtc.Camera2Capturer: no camera hardware here, so a capture thread
// delivers blank frames of the asked size at the asked rate to the observer.
package org.webrtc;

/**
 * initialize keeps only the observer and ignores the SurfaceTextureHelper and Context, which the
 * WebRTC capturer needs to open the camera and take its frames.
 */
public class Camera2Capturer implements CameraVideoCapturer {
    public final String cameraName;
    private CapturerObserver observer;
    private volatile int width;
    private volatile int height;
    private volatile int framerate;
    private Thread thread;

    public Camera2Capturer(String cameraName) {
        this.cameraName = cameraName;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        this.changeCaptureFormat(width, height, framerate);
        if (this.thread != null) {
            return;
        }
        this.observer.onCapturerStarted(true);
        this.thread = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    this.observer.onFrameCaptured(new VideoFrame(new VideoFrame.Buffer(this.width, this.height), 0, System.nanoTime()));
                    Thread.sleep(1000L / Math.max(1, this.framerate));
                }
            } catch (InterruptedException ignored) {
            }
        }, "Camera2Capturer-" + this.cameraName);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    @Override
    public void stopCapture() throws InterruptedException {
        Thread running;
        synchronized (this) {
            running = this.thread;
            this.thread = null;
        }
        if (running != null) {
            running.interrupt();
            running.join();
            this.observer.onCapturerStopped();
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        try {
            this.stopCapture();
        } catch (InterruptedException ignored) {
        }
    }
}
