/*
 * Hands the React Native host the app's native modules as a list of four, each created here on the
 * same React context.
 */
package com.melbezo

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

import dev.zalsatia.react.keepawake.KeepAwakeModule

class AppPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(
      AppModule(reactContext),
      SignatureModule(reactContext),
      ActivityCheckerModule(reactContext),
      KeepAwakeModule(reactContext)
    )
  }
}
