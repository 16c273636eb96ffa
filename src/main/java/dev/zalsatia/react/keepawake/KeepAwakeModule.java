/*
 * Keeps the screen on for JavaScript by setting or clearing the keep-screen-on flag on the window
 * of the activity in front.
 */
package dev.zalsatia.react.keepawake;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;

public class KeepAwakeModule extends NativeKeepAwakeSpec {

  public KeepAwakeModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public void activate() {
    final Activity activity = getReactApplicationContext().getCurrentActivity();
    // With no activity in front the call does nothing; the flag change is posted to the UI thread,
    // where window changes are made.
    if (activity != null) {
      activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }
  }

  @Override
  public void deactivate() {
    final Activity activity = getReactApplicationContext().getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }
  }
}
