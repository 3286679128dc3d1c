// Stand-in for the Five (LINE Ads) SDK's FiveAdFormat (ad service).
package com.elvovia.ad;

public enum FiveAdFormat {
    CUSTOM_LAYOUT
}
