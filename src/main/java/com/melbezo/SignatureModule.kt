/*
 * Exposes to React Native JavaScript, as SignatureModule, a promise returning the app's first
 * signing certificate as a Base64 SHA-1 digest, rejecting with code "ERROR" on any failure.
 */
package com.melbezo

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import java.security.MessageDigest

class SignatureModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "SignatureModule"
  }

  @ReactMethod
  fun getAppSignature(promise: Promise) {
    try {
      val info = reactApplicationContext.packageManager.getPackageInfo(
        reactApplicationContext.packageName,
        PackageManager.GET_SIGNATURES
      )
      // Only the first signature is hashed; a null array throws here and becomes a rejection.
      val signature: Signature = info.signatures!![0]
      val md = MessageDigest.getInstance("SHA")
      md.update(signature.toByteArray())
      // SHA gives 20 bytes, encoded as 28 characters with no trailing newline.
      val signatureString = Base64.encodeToString(md.digest(), Base64.NO_WRAP)
      promise.resolve(signatureString)
    } catch (e: Exception) {
      promise.reject("ERROR", "Failed to get app signature: " + e.message)
    }
  }
}
