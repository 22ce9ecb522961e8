/*
 * Platform sent in ClientDeviceData; ANDROID is the only value.
 */
package co.gartetix.app.vacomclientlib.data.model

enum class DevicePlatform {
    ANDROID
}
