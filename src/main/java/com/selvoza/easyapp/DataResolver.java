/*
 * Converts a JSON node into the requested type: String takes the node's text, and other classes
 * are bound by JsonBinder, then passed through their own parameterless fulFill method when one
 * exists. A null node gives null, and any other failure becomes DataException code 1.
 */
package com.selvoza.easyapp;

import com.selvoza.easyapp.error.DataException;
import com.selvoza.easyapp.utils.JsonBinder;

import java.lang.reflect.Method;

import org.codehaus.jackson.JsonNode;

public class DataResolver {
    private static final String LOG_TAG = "DataResolver";

    public static <T> T resolve(Class<T> clazz, JsonNode dataNode) throws DataException {
        Object o = null;
        try {
            if(dataNode != null) {
                if(String.class.equals(clazz)) {
                    o = dataNode.asText();
                }
                else {
                    o = JsonBinder.fromJsonNode(dataNode, clazz);
                    // optional post-processing hook on the bound type
                    try {
                        Method m = clazz.getDeclaredMethod("fulFill");
                        m.setAccessible(true);
                        // The hook's return value replaces the bound object, so a void fulFill
                        // yields null.
                        o = m.invoke(o);
                    } catch (SecurityException | NoSuchMethodException e) {
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            throw new DataException(1, e );
        }
        return (T) o;
    }
}
