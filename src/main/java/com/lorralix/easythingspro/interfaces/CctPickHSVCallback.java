package com.lorralix.easythingspro.interfaces;

/**
 * Colour temperature picker callbacks (CctPickerView): while dragging, and once when the drag ends.
 */
public interface CctPickHSVCallback {
    void onChangeColor(int rgbColor, int cctValue);

    void onStopChangeColor(int rgbColor, int cctValue);
}
