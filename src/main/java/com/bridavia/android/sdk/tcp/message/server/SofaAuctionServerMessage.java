/*
 * Server result for a sofa bid, command 212, with the bidder, result, balance, seat count and seat
 * number.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class SofaAuctionServerMessage extends ServerMessage implements ChatDisplay {

    public Integer userid;
    public String nick;
    public String photo;
    public Integer staruserid;
    public Integer result;        //结果
    public Long coin;            //用户余额

    /**
     * 已抢沙发数
     */
    public Integer num;

    public Integer sofano;

    public SofaAuctionServerMessage() {
        this.command = 212;
    }

    @Override
    public String getBrocastAction() {
        return "com.bridavia.sofa.auction";
    }

    /**
     * Every ChatDisplay getter here returns null, even though userid and nick are present.
     */
    @Override
    public String getChatFrom() {
        return null;
    }

    @Override
    public String getChatTo() {
        return null;
    }

    @Override
    public String getChatContent() {
        return null;
    }

    @Override
    public Integer getChatFromUserId() {
        return null;
    }

    @Override
    public Integer getChatToUserId() {
        return null;
    }
}
