/*
 * Like request, command 223, carrying room, show, star and user IDs along with both nicknames.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class LikeClientMessage extends ClientMessage {

    public Integer roomid;
    public Integer staruserid;
    public String nick;
    public Integer starid;
    public Integer userid;
    public String starnick;
    public Integer showid;

    public LikeClientMessage() {
        this.command = 223;
    }
}
