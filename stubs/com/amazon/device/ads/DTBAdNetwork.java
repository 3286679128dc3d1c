// Stand-in for Amazon APS's DTBAdNetwork (ad service).
package com.amazon.device.ads;

public enum DTBAdNetwork {
    ADMOB
}
