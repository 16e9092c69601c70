/*
 * Server gift notice, command 202, broadcast under com.bridavia.gift.receive. It holds the gift's
 * ID, name, image, count and unit, the sender's balance and a list of special gift ranks. Through
 * ChatDisplay, the nickfrom and useridfrom fields are the sender and the nickto and useridto
 * fields are the recipient.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.model.SpecialGiftRank;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

import java.util.ArrayList;

public class SendGiftServerMessage extends ServerMessage implements ChatDisplay {

    public Integer result;            //结果
    public Integer useridfrom;
    public Integer useridto;
    public String usernickfrom;
    public String usernickto;

    public Integer objectid;

    public Long usercoin;

    public Integer giftcategory;

    /**
     * 礼物名称
     */
    public String giftname;

    /**
     * 礼物图片
     */
    public String giftimg;

    /**
     * 礼物数量
     */
    public Integer objectnum;

    public String giftunit;

    /**
     * Not read anywhere in this class; it may be null when the server omits it.
     */
    public ArrayList<SpecialGiftRank> bigstargiftlist;

    public SendGiftServerMessage() {
        this.command = 202;
    }

    @Override
    public String getBrocastAction() {
        return "com.bridavia.gift.receive";
    }

    @Override
    public String getChatFrom() {
        return usernickfrom;
    }

    @Override
    public String getChatTo() {
        return usernickto;
    }

    /**
     * A gift has no chat text, so this returns null.
     */
    @Override
    public String getChatContent() {
        return null;
    }

    @Override
    public Integer getChatFromUserId() {
        return useridfrom;
    }

    @Override
    public Integer getChatToUserId() {
        return useridto;
    }

}
