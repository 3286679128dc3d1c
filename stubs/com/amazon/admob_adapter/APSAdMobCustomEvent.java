// Stand-in for Amazon APS's AdMob adapter (ad service): the class that keys the bid's bundle in an
// AdMob request.
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
