/*
 * Declares a single callback that receives a JSON object and may throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonHandler {
    void handle(JSONObject json) throws JSONException;
}
