/*
 * Checks PlaybackReceiver under Robolectric. It must refuse construction with null arguments and
 * registration with a null context. Once registered, it must receive a local playback broadcast.
 * The fake controls write each call's name into a shared list, so an empty list shows that no
 * control was invoked.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackReceiverTest {
  /**
   * Filled by the fake controls and read by the assertions; JUnit builds a new test instance for
   * each test, so each test starts with an empty list.
   */
  private val calls = mutableListOf<String>()

  private val controls = object : PlaybackReceiver.PlayerControls {
    override fun requestFocus() { calls += "requestFocus" }
    override fun play() { calls += "play" }
    override fun resume() { calls += "resume" }
    override fun togglePlayPause() { calls += "togglePlayPause" }
    override fun stop() { calls += "stop" }
    override fun fastForward() { calls += "fastForward" }
    override fun rewind() { calls += "rewind" }
    override fun skipPrevious() { calls += "skipPrevious" }
    override fun skipNext() { calls += "skipNext" }
    override fun setQueue(list: List<Parcelable>) { calls += "setQueue" }
    override fun release() { calls += "release" }
    override fun reset() { calls += "reset" }
  }

  @Test
  fun nullControlsAndNullContextAreRefused() {
    assertThrows(IllegalArgumentException::class.java) { PlaybackReceiver(null, null) }
    // Valid controls are not enough: registering with a null context is refused as well.
    assertThrows(IllegalArgumentException::class.java) { PlaybackReceiver(controls, null).register(null) }
  }

  @Test
  fun registeredReceiverGetsThePlaybackBroadcast() {
    val context = RuntimeEnvironment.getApplication()
    var received = 0
    // The subclass counts a delivery only after the real handling has run, so the count shows that
    // the broadcast arrived even when no command matched.
    val receiver = object : PlaybackReceiver(controls, null) {
      override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        received++
      }
    }
    receiver.register(context)

    val intent = Intent(PlaybackReceiver.ACTION_PLAYBACK).putExtra(PlaybackReceiver.EXTRA_COMMAND, "play")
    // LocalBroadcastManager returns true only when a registered receiver matches the action, so
    // this also proves that register took effect.
    assertTrue(LocalBroadcastManager.getInstance(context).sendBroadcast(intent))
    // Local broadcasts are delivered through the main looper, so it is drained here; without this,
    // the count would still be 0.
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals(1, received)
    // The command names are hidden strings left empty, so no command matches.
    assertEquals(emptyList<String>(), calls)
  }
}
