/*
 * Abstract React Native module base exposing two argument-free methods, activate and deactivate,
 * to JavaScript as "KeepAwake"; subclasses implement them.
 */
package dev.zalsatia.react.keepawake;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeKeepAwakeSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this, so JavaScript must use this exact string.
   */
  public static final String NAME = "KeepAwake";

  public NativeKeepAwakeSpec(ReactApplicationContext context) {
    super(context);
  }

  /**
   * DoNotStrip keeps these methods through ProGuard shrinking so the bridge can still call them.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void activate();

  @ReactMethod
  @DoNotStrip
  public abstract void deactivate();

  @Override
  public String getName() {
    return NAME;
  }
}
