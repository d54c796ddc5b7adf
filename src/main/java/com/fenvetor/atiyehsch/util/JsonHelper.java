package com.fenvetor.atiyehsch.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class JsonHelper {

    /**
     * Reads the body text of a retrofit.client.Response that Gson has written as JSON: the body's
     * bytes, as UTF-8 text.
     */
    public static String GetJsonBody(JSONObject response) throws JSONException {
        JSONArray bytes = response.getJSONObject("body").getJSONArray("bytes");
        byte[] body = new byte[bytes.length()];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) bytes.getInt(i);
        }
        return new String(body, StandardCharsets.UTF_8);
    }
}
