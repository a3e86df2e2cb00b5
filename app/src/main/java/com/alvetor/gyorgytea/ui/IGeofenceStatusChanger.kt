/*
 * Two-argument-free calls for switching geofencing on or off.
 */
package com.alvetor.gyorgytea.ui

interface IGeofenceStatusChanger {
    fun enableGeofence()
    fun disableGeofence()
}
