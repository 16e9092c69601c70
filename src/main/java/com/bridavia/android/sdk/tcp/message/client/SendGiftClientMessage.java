/*
 * Send-gift request, command 201: the gift ID and count, the sender and receiver, and the room,
 * show and star.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class SendGiftClientMessage extends ClientMessage {

    public Integer showid;
    public Integer useridfrom;
    public Integer roomid;
    public Integer staruserid;
    public Integer objectid;    //礼物ID
    public Integer objectnum;    //礼物数量
    public Integer useridto;
    /**
     * 礼物消费来源
     */
    public Integer giftsource = 1;

    public String usernickfrom;
    public String usernickto;
    public Integer starid;

    public SendGiftClientMessage() {
        this.command = 201;
    }
}
