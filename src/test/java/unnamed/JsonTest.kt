/*
 * Checks that JsonGroup builds one JSON object keyed by its fields' names, and null when it has no
 * fields. Also checks that JsonArrayWriter puts only non-empty groups into an array.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonTest {
  /**
   * Each field is named after its key and holds an object whose k is that same key, so any value
   * found can be traced back to its field.
   */
  private fun group(vararg keys: String) = JsonGroup().apply {
    keys.forEach { addEntry(JsonField(it, JSONObject().put("k", it))) }
  }

  @Test
  fun groupBuildsAnObjectOfItsFieldsAndNullWhenEmpty() {
    val json = group("a", "b").toJson()!!
    assertEquals(setOf("a", "b"), json.keys().asSequence().toSet())
    assertEquals("b", json.getJSONObject("b").getString("k"))
    assertNull(group().toJson())
  }

  @Test
  fun arrayWriterKeepsOnlyNonEmptyGroups() {
    val json = JSONObject()
    // Of the four entries, the null and the empty group are dropped, leaving 2, with group b at
    // index 1.
    JsonArrayWriter(linkedSetOf(group("a"), null, group(), group("b"))).handle(json)
    // The writer's key is a hidden string left empty.
    val array = json.getJSONArray("")
    assertEquals(2, array.length())
    assertEquals("b", array.getJSONObject(1).getJSONObject("b").getString("k"))

    // A null set still writes an array, empty this time, in place of the earlier one under the
    // same key.
    JsonArrayWriter(null).handle(json)
    assertEquals(0, json.getJSONArray("").length())
  }
}
