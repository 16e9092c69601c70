/*
 * Describes one HTTP call for HttpClient.execute; getHeaders may return null for no headers, and
 * getData is sent only when the method is POST.
 */
package com.selvoza.easyapp.net.http;

import java.util.HashMap;

public interface HttpRequest {
    enum RequestMethod {
        GET("GET"),POST("POST");

        private String value;

        RequestMethod(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * HttpClient uses the id only in its warning log line, to link it to the request.
     */
    Integer getId();

    String getUrl();

    RequestMethod getRequestMethod();

    HashMap<String, String> getHeaders();

    byte[] getData();
}
