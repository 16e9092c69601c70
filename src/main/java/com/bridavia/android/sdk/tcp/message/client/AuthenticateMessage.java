/*
 * Login request, command 1, filled entirely at construction. The device ID, user token, client
 * info, channel, app version code and a sequence number all come from app-wide singletons. Its
 * body is produced by SignUtil rather than plain JSON serialization and is cached after the first
 * call.
 */
package com.bridavia.android.sdk.tcp.message.client;

import android.content.Context;

import com.bridavia.android.sdk.DeviceIdentity;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.ShowSdkClient;
import com.bridavia.android.sdk.tcp.message.ClientMessage;
import com.bridavia.android.sdk.util.SignUtil;
import com.selvoza.easyapp.utils.AppInfo;
import com.selvoza.easyapp.utils.SequenceGenerator;
import com.selvoza.easyapp.utils.StringUtils;

public class AuthenticateMessage extends ClientMessage {

    public int type = 2;
    public String did;

    public String token;
    public String info;
    public String channelid;
    public String appversion;
    public int seq;

    /**
     * Cached signed body; it stays empty until getBody first runs.
     */
    private String body;

    /**
     * A new SequenceGenerator value is drawn for each instance, and the token is read through
     * ShowSdkClient with a null Context.
     */
    public AuthenticateMessage() {
        this.command = 1;
        this.did = DeviceIdentity.peekInstance().getId();
        this.token = ShowSdkClient.getInstance((Context) null).getUserManager().getToken();
        this.info = ImageUrls.getClientInfo();
        this.channelid = AppInfo.getInstance().getMetaData(AppInfo.CHANNEL_KEY);
        this.appversion = "" + AppInfo.getInstance().getVersionCode();
        this.seq = SequenceGenerator.next();
    }

    /**
     * Signs once and then reuses the result; synchronized so that concurrent callers don't sign
     * twice. Fields changed after the first call do not reach the sent body.
     */
    @Override
    synchronized public String getBody() {
        if (StringUtils.isEmpty(body)) {
            this.body = SignUtil.signMessage(this);
        }
        return body;
    }
}
