/*
 * Sets the package state that the modules read: a signing certificate, one declared activity and a
 * resumed activity in front. It then looks up each of the four modules by its name and prints what
 * each one answers. The printed lines are the output; nothing is asserted.
 */
package com.melbezo

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.Signature
import android.os.Process
import android.view.WindowManager
import com.facebook.react.bridge.ReactApplicationContext
import dev.zalsatia.react.keepawake.NativeKeepAwakeSpec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/**
 * The README's start: does the React Native host's part and no more. It sets what the host would
 * hold, takes the modules from the app's package and calls them as the JS side would.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
  @Test
  fun run() {
    val application = RuntimeEnvironment.getApplication()
    val packageManager = shadowOf(application.packageManager)
    // Signature parses this text as hex; without it, the package would list no signatures for
    // SignatureModule to hash.
    packageManager.getInternalMutablePackageInfo(application.packageName).signatures =
      arrayOf(Signature("0123456789abcdef"))
    // Only MainActivity is declared, so the loop below prints the answer for a declared activity
    // and for a missing one.
    packageManager.addOrUpdateActivity(ActivityInfo().apply {
      packageName = application.packageName
      name = "com.melbezo.MainActivity"
    })
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val context = ReactApplicationContext(application)
    // Makes the built activity the one that KeepAwake and AppModule act on.
    context.onHostResume(activity)

    // Modules are keyed by getName(), so a renamed module makes getValue below throw
    // NoSuchElementException.
    val modules = AppPackage().createNativeModules(context).associateBy { it.name }
    println("modules: ${modules.keys}")

    val signature = RecordingPromise()
    (modules.getValue("SignatureModule") as SignatureModule).getAppSignature(signature)
    println("SignatureModule.getAppSignature() -> ${signature.answer}")

    val checker = modules.getValue("ActivityChecker") as ActivityCheckerModule
    for (name in listOf("com.melbezo.MainActivity", "com.melbezo.OtherActivity")) {
      val enabled = RecordingPromise()
      checker.isActivityEnabled(name, enabled)
      println("ActivityChecker.isActivityEnabled(\"$name\") -> ${enabled.answer}")
    }

    val keepAwake = modules.getValue(NativeKeepAwakeSpec.NAME) as NativeKeepAwakeSpec
    fun screenKeptOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    // The test runs on the main thread, so runOnUiThread applies the flag at once and the check
    // right after sees the change.
    keepAwake.activate()
    println("KeepAwake.activate() -> screen kept on: ${screenKeptOn()}")
    keepAwake.deactivate()
    println("KeepAwake.deactivate() -> screen kept on: ${screenKeptOn()}")

    (modules.getValue("AppModule") as AppModule).closeApp()
    // Robolectric records the kill instead of ending the JVM, so this line still prints.
    println("AppModule.closeApp() -> activity finishing: ${activity.isFinishing}, process killed: " +
      ShadowProcess.wasKilled(Process.myPid()))
  }
}
