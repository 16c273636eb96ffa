package com.melbezo

import com.facebook.react.bridge.Promise

/** Records how a module answered, as the JS side would see it. */
class RecordingPromise : Promise {
  var resolved: Any? = null
  var rejectedCode: String? = null
  var answer = "no answer"

  override fun resolve(value: Any?) {
    resolved = value
    answer = "resolve($value)"
  }

  override fun reject(code: String, message: String) {
    rejectedCode = code
    answer = "reject($code, $message)"
  }
}
