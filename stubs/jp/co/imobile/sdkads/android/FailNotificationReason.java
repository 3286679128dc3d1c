// Stand-in for the i-mobile SDK's FailNotificationReason (ad service).
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    PARAM
}
