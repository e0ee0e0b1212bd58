/*
 * Stand-in for Tencent LiteAV's TXDeviceManager (native SDK, can't run on the JVM): camera
 * switching only; TRTCCloud reads the camera from here.
 */
package com.tencent.liteav.device;

public class TXDeviceManager {
    private final Runnable onSwitch;
    private boolean frontCamera = true;

    public TXDeviceManager(Runnable onSwitch) { this.onSwitch = onSwitch; }

    /** Returns 0 (success). */
    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        if (onSwitch != null) onSwitch.run();
        return 0;
    }

    public boolean isFrontCamera() { return frontCamera; }
}
