/*
 * Exposes to React Native JavaScript, as the module named ActivityChecker, a promise-based check
 * of whether an activity of this app exists and is not disabled; a missing activity resolves false
 * instead of rejecting.
 */
package com.melbezo

import android.content.ComponentName
import android.content.pm.PackageManager

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ActivityCheckerModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "ActivityChecker"
  }

  @ReactMethod
  fun isActivityEnabled(activityName: String, promise: Promise) {
    try {
      val packageManager = reactApplicationContext.packageManager
      // The component uses this app's own package, so activityName should be the activity's full
      // class name within it.
      val componentName = ComponentName(reactApplicationContext, activityName)

      // Check if activity exists
      val activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)

      // Check if activity is enabled
      val enabledSetting = packageManager.getComponentEnabledSetting(componentName)
      // DEFAULT and ENABLED states both count as enabled; only the two disabled states give false.
      val isEnabled = (enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) &&
                     (enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)

      promise.resolve(isEnabled)
    } catch (e: PackageManager.NameNotFoundException) {
      promise.resolve(false) // Activity not found in package
    }
  }
}
