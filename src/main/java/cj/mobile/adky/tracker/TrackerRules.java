/*
 * Builds a map from macro name to TrackerRule out of a JSON array, replacing any earlier contents.
 */
package cj.mobile.adky.tracker;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackerRules {
    public final HashMap rules = new HashMap();

    public final void parseRules(JSONArray array) {
        // Cleared first, so an empty array leaves no rules at all.
        rules.clear();
        if (array.length() <= 0) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                String macro = item.optString("macro");
                // Items with a missing or empty macro are skipped, and an item that fails to parse
                // is skipped alone without stopping the loop.
                if (!TextUtils.isEmpty(macro)) {
                    TrackerRule trackerRule = new TrackerRule();
                    trackerRule.macro = macro;
                    // action defaults to 1 and value to an empty string when absent.
                    trackerRule.action = item.optInt("action", 1);
                    trackerRule.value = item.optString("value", "");
                    // A repeated macro overwrites the earlier entry: two items with macro X keep
                    // only the later one.
                    rules.put(macro, trackerRule);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
