package com.lorralix.easythingspro.interfaces;

/**
 * Colour wheel callbacks (ColorPickerView): while dragging, and once when the drag ends.
 */
public interface ColorPickHSVCallback {
    void onChangeColor(float[] hsv);

    void onStopChangeColor(float[] hsv, float[] sendHsv);
}
