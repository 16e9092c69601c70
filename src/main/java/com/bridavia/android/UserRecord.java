/*
 * Fills a record from a JSON array by position; toString reports only the name.
 */
package com.bridavia.android;

import org.json.JSONArray;
import org.json.JSONException;

public class UserRecord {
    public String name;
    public int age;

    public String nick;
    public String alias;

    /**
     * Index 0 is name, 1 is age, 2 is nick and 3 is alias; a missing entry yields "" or 0.
     */
    public void parseJson(String jsonStr) {
        try {
            JSONArray array = new JSONArray(jsonStr);
            name = array.optString(0);
            age = array.optInt(1);
            nick = array.optString(2);
            alias = array.optString(3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("User[");
        builder.append("name:").append(name);
        builder.append("]");
        return builder.toString();
    }
}
