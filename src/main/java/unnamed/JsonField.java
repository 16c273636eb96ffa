/*
 * Holds a key and a JSON object and, when handled, puts that object under the key into the given
 * JSONObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonField implements JsonHandler {

    public final String key;
    public final JSONObject value;

    public JsonField(String key, JSONObject value) {
        this.key = key;

        // A null value becomes a new empty JSONObject, so handle never stores null.
        if (value == null) {
            this.value = new JSONObject();
        } else {
            this.value = value;
        }
    }

    @Override
    public void handle(JSONObject json) throws JSONException {
        json.put(key, value);
    }
}
