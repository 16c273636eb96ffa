/*
 * Exposes a React Native module whose one JavaScript-callable method closes every activity in the
 * app's task and then ends the process.
 */
package com.melbezo

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AppModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "AppModule"
    }

    @ReactMethod
    fun closeApp() {
        val activity = reactApplicationContext.currentActivity
        activity?.finishAffinity()
        // This runs even when no activity is attached, so the process ends either way.
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
