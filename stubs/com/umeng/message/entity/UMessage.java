// Stand-in for the Umeng push SDK's message entity: the real SDK is not available in this build.
// Holds the fields the app reads and parses them from a push payload given as JSON, either
// {"msg_id", "display_type", "body": {...}, "extra": {...}} or with the body fields at top level.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    /** "notification" (default) or "custom". */
    public String display_type;
    public String title;
    public String text;
    public String custom;
    public String url;
    public String activity;
    /** What a notification tap does: "go_app" (default), "go_url", "go_activity" or "go_custom". */
    public String after_open;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body == null) body = json;
        msg_id = json.optString("msg_id", null);
        display_type = json.optString("display_type", "notification");
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
        url = body.optString("url", null);
        activity = body.optString("activity", null);
        after_open = body.optString("after_open", "go_app");
        builder_id = body.optInt("builder_id", 0);
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String k = it.next();
                extra.put(k, ex.optString(k));
            }
        }
    }

    @Override
    public String toString() {
        try {
            JSONObject body = new JSONObject().put("title", title).put("text", text)
                    .put("custom", custom).put("url", url).put("activity", activity)
                    .put("after_open", after_open).put("builder_id", builder_id);
            return new JSONObject().put("msg_id", msg_id).put("display_type", display_type)
                    .put("body", body).put("extra", new JSONObject(extra)).toString();
        } catch (JSONException e) {
            return "UMessage{" + msg_id + "}";
        }
    }
}
