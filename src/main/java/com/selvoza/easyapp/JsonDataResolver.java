/*
 * Turns a Jackson JSON tree into an instance of the requested class. For String targets it takes
 * the node's text. Other types are bound through JsonUtils and then, if the class declares a
 * no-argument fulFill method, replaced by that method's return value. A null node yields null, and
 * any failure is wrapped in a NetworkException with code 1.
 */
package com.selvoza.easyapp;

import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.lang.reflect.Method;

import org.codehaus.jackson.JsonNode;

public class JsonDataResolver {

    private static final String TAG = "DataResolver";

    @SuppressWarnings("unchecked")
    public static <T> T resolve(final Class<T> responseClass, final JsonNode data)
            throws NetworkException {
        RLog.info(TAG, "resolveJsonData class " + responseClass.getName());
        // Null-checked because a null node is accepted and simply resolves to a null result.
        RLog.info(TAG, "resolveJsonData data " + (data == null ? null : data.asText()));
        T result = null;
        if (data != null) {
            try {
                // Exact class match: only a String target skips binding and uses the node's text
                // value.
                if (String.class.equals(responseClass)) {
                    result = (T) data.asText();
                } else {
                    result = JsonUtils.treeToValue(data, responseClass);
                    try {
                        // getDeclaredMethod finds only methods declared on responseClass itself,
                        // not inherited ones, and setAccessible lets a private fulFill be called.
                        final Method method = responseClass.getDeclaredMethod("fulFill");
                        method.setAccessible(true);
                        // The returned value replaces the parsed object through an unchecked cast,
                        // so fulFill has to return something assignable to T.
                        result = (T) method.invoke(result);
                    } catch (SecurityException | NoSuchMethodException e) {
                        // no fulFill method: keep the parsed value
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // Binding errors, access errors and exceptions thrown inside fulFill all end up
                // here as code 1, with the cause kept.
                throw new NetworkException(1, e);
            }
        }
        return result;
    }
}
