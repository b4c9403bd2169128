// Stand-in for TedPicker's Config (not served on Maven Central): the picker settings the app sets
// before starting ImagePickerActivity. This picker has no camera, so the camera height and flash
// are only kept.
package com.gun0912.tedpicker;

public class Config {
    int cameraHeight;
    int selectionMin = 1;
    int selectionLimit = Integer.MAX_VALUE;
    boolean flashOn;

    public void setCameraHeight(int dimenRes) {
        cameraHeight = dimenRes;
    }

    public void setSelectionMin(int min) {
        selectionMin = min;
    }

    public void setSelectionLimit(int limit) {
        selectionLimit = limit;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }
}
