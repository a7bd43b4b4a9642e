// Stand-in for the BASS native audio library (no registry serves it): a plain stand-in with no
// audio engine behind it, so no channel has data and every read gives back nothing.
package com.un4seen.bass;

import java.nio.ByteBuffer;

public class BASS {
    public static final int BASS_DATA_FFT2048 = 0x80000003;

    /** Returns -1, BASS's error answer: no channel plays here. */
    public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        return -1;
    }
}
