// Stand-in for Amazon APS's DTBLoadException (ad service).
package com.amazon.device.ads;

public class DTBLoadException extends Exception {
    public DTBLoadException(String message) {
        super(message);
    }
}
