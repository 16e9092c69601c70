/*
 * Base for POST requests. The URL comes from an optional host and port, and the body is signed,
 * encoded once, then cached under the object's lock.
 */
package com.bridavia.android.sdk.api;

import com.bridavia.android.sdk.DeviceIdentity;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.talent.SignedFormEncoder;
import com.bridavia.android.sdk.talent.TalentRequest;
import com.bridavia.android.sdk.util.SignUtil;
import com.selvoza.easyapp.net.http.HttpRequest;
import com.selvoza.easyapp.utils.StringUtils;

public abstract class ShowRequest extends TalentRequest {
    /**
     * Read when the request is constructed, so DeviceIdentity.getInstance must have run first,
     * since peekInstance returns null until then.
     */
    public String imei = DeviceIdentity.peekInstance().getId();

    private byte[] data = null;

    private String host;

    private Integer port;

    @Override
    public String getUrl() {
        // An empty host or a null port falls back to the default server URL.
        return (StringUtils.isEmpty(host) || port == null) ? ImageUrls.getDefaultServerUrl() : ImageUrls.getServerUrl(host, port);
    }

    public void setHost(String host, Integer port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public HttpRequest.RequestMethod getRequestMethod() {
        return HttpRequest.RequestMethod.POST;
    }

    @Override
    public synchronized byte[] getData() {
        // The body is built on the first call only; fields changed afterwards do not reach the
        // cached bytes.
        if (data == null) {
            data = SignedFormEncoder.encodeSignedBody(this, SignUtil.signHeaders(this));
        }
        return data;
    }
}
