// Stand-in for the contrarywind WheelView library (not served by any registry reached here):
// the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
