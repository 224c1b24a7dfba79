package com.qq.e.ads.nativ;

/**
 * Stand-in for the ad SDK's ad size (width, height in dp, or -1 / -2 for match / wrap).
 */
public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
