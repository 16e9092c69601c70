/*
 * Package-private GET request made by HttpClient.get: fixed method, no headers and no body, so
 * execute only opens the URL and reads the reply.
 */
package com.selvoza.easyapp.net.http;

import com.selvoza.easyapp.utils.SequenceGenerator;

import java.util.HashMap;

final class GetRequest implements HttpRequest {
    final String url;
    private Integer id;

    GetRequest(String url) {
        this.url = url;
    }

    @Override
    public Integer getId() {
        // The id is taken from SequenceGenerator on the first call and then reused, so a request
        // that is never logged uses up no number.
        if (id == null) {
            id = SequenceGenerator.next();
        }

        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getRequestMethod() {
        return RequestMethod.GET;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public byte[] getData() {
        return null;
    }

}
