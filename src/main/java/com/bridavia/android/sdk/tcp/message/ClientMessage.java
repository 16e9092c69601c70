/*
 * Base for outgoing messages that turns a message into one TCP frame. getBody serializes the
 * subclass's public fields to JSON, and subclasses may override it, as AuthenticateMessage does.
 * toBytes writes a 4-byte body length, the 2-byte command, 4 zero bytes and then the UTF-8 body.
 * This matches the 10-byte header described in Message.
 */
package com.bridavia.android.sdk.tcp.message;

import com.bridavia.android.sdk.util.ByteUtils;
import com.selvoza.easyapp.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ClientMessage extends Message {

    private static final String TAG = "ClientMessage";

    public int clienttype = 2;

    /**
     * get bytes body
     *
     * @return byte[]
     */
    public byte[] toBytes() {

        ByteArrayOutputStream headerOut = new ByteArrayOutputStream();
        try {
            String bodyJson = getBody();
            // An empty JSON object is sent as a zero-length body, so the frame is only the 10-byte
            // header. For example, "{}" gives length 0 and 10 bytes in total.
            bodyJson = "{}".equals(bodyJson) ? "" : bodyJson;
            byte[] body = bodyJson.getBytes("UTF-8");
            /**
             * 消息长度
             */
            headerOut.write(ByteUtils.intToBytes(body.length));
            /**
             * 消息名称
             */
            headerOut.write(ByteUtils.shortToBytes(command));
            /**
             * extension byte
             */
            headerOut.write(new byte[]{0, 0, 0, 0});
            /**
             * mes body
             */
            headerOut.write(body);

        } catch (IOException e) {
            // The exception is only printed, and whatever was written before it is still returned.
            e.printStackTrace();
        }
        return headerOut.toByteArray();
    }

    /**
     * Get JSON format body
     */
    public String getBody() {
        try {
            // If serialization fails, "" is returned, which toBytes encodes as a zero-length body.
            return JsonUtils.toJson(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

}
