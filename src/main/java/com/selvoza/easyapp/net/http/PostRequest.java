/*
 * Package-private POST request made by HttpClient.post, holding the URL and the body bytes. It
 * sends no extra headers, and like GetRequest it takes its id on the first getId call.
 */
package com.selvoza.easyapp.net.http;

import com.selvoza.easyapp.utils.SequenceGenerator;

import java.util.HashMap;

final class PostRequest implements HttpRequest {
    private Integer id;

    final String url;
    final byte[] data;

    PostRequest(String url, byte[] data) {
        this.url = url;
        // The array is stored, not copied, so changes the caller makes before execute alter what
        // is sent; null means no body is written.
        this.data = data;
    }

    @Override
    public Integer getId() {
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
        return RequestMethod.POST;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public byte[] getData() {
        return data;
    }
}
