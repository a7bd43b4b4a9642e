// Stand-in for the contrarywind WheelView library (not served by any registry reached here):
// told the index a WheelView settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
