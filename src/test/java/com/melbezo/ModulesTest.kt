/*
 * Tests each module that AppPackage creates, using a fresh React context and a module map keyed by
 * name for every test. Tests that need an activity in front get one from frontActivity; the rest
 * run with none, which exercises the no-activity path. Package manager state is set through
 * Robolectric before each call, and answers are read back from a RecordingPromise.
 */
package com.melbezo

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Process
import android.view.WindowManager
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import dev.zalsatia.react.keepawake.NativeKeepAwakeSpec
import java.security.MessageDigest
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
  private lateinit var application: Application
  private lateinit var context: ReactApplicationContext
  private lateinit var modules: Map<String, NativeModule>

  @Before
  fun setUp() {
    // Runs before each test, so no test sees another test's current activity or module instances.
    application = RuntimeEnvironment.getApplication()
    context = ReactApplicationContext(application)
    modules = AppPackage().createNativeModules(context).associateBy { it.name }
  }

  /**
   * Builds and resumes a real activity and makes it the context's current one; a test that never
   * calls this leaves getCurrentActivity null.
   */
  private fun frontActivity(): Activity {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    context.onHostResume(activity)
    return activity
  }

  @Test
  fun closeAppFinishesTheActivityAndKillsTheProcess() {
    val activity = frontActivity()
    (modules.getValue("AppModule") as AppModule).closeApp()
    assertTrue(activity.isFinishing)
    assertTrue(ShadowProcess.wasKilled(Process.myPid()))
  }

  @Test
  fun closeAppWithoutActivityStillKills() {
    (modules.getValue("AppModule") as AppModule).closeApp()
    // With no activity in front there is nothing to finish, yet the process kill must still
    // happen.
    assertTrue(ShadowProcess.wasKilled(Process.myPid()))
  }

  @Test
  fun appSignatureIsBase64OfSha1OfFirstCertificate() {
    // Two signatures are set, but the expected value is built from the first only, so hashing any
    // other signature fails the test.
    val certificate = byteArrayOf(1, 2, 3, 4, 5)
    shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName)
      .signatures = arrayOf(Signature(certificate), Signature(byteArrayOf(9)))
    val promise = RecordingPromise()
    (modules.getValue("SignatureModule") as SignatureModule).getAppSignature(promise)
    // A SHA-1 digest is 20 bytes, which Base64 encodes as 28 characters including one padding
    // sign.
    val expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate))
    assertEquals(expected, promise.resolved)
  }

  @Test
  fun appSignatureRejectsWithoutSignatures() {
    // With null signatures the module must reject with code ERROR rather than resolve or throw.
    shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).signatures = null
    val promise = RecordingPromise()
    (modules.getValue("SignatureModule") as SignatureModule).getAppSignature(promise)
    assertEquals("ERROR", promise.rejectedCode)
  }

  @Test
  fun activityEnabledFollowsItsStateAndExistence() {
    val name = "com.melbezo.MainActivity"
    shadowOf(application.packageManager).addOrUpdateActivity(ActivityInfo().apply {
      packageName = application.packageName
      this.name = name
    })
    val checker = modules.getValue("ActivityChecker") as ActivityCheckerModule
    // Each check uses a new promise and returns what it resolved with, so a reject would show up
    // as null.
    fun check(activityName: String) = RecordingPromise().also { checker.isActivityEnabled(activityName, it) }.resolved

    assertEquals(true, check(name))
    // Disabling the declared activity through the package manager must turn the answer for the
    // same name to false.
    application.packageManager.setComponentEnabledSetting(ComponentName(application, name),
      PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
    assertEquals(false, check(name))
    // A name that was never declared resolves false rather than rejecting.
    assertEquals(false, check("com.melbezo.NoSuchActivity"))
  }

  @Test
  fun keepAwakeSetsAndClearsTheScreenFlag() {
    val keepAwake = modules.getValue(NativeKeepAwakeSpec.NAME) as NativeKeepAwakeSpec
    // Before any activity is in front, both calls must return quietly; an exception would fail the
    // test.
    keepAwake.activate()
    keepAwake.deactivate()

    val activity = frontActivity()
    fun screenKeptOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    // The same calls with an activity in front must set the flag and then clear it.
    keepAwake.activate()
    assertTrue(screenKeptOn())
    keepAwake.deactivate()
    assertFalse(screenKeptOn())
  }
}
