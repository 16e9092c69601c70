/*
 * Root of every TCP message, in both directions. It holds the short command code that identifies
 * the message type and the header layout sizes: 4 length bytes + 2 command bytes + 4 blank bytes =
 * 10.
 */
package com.bridavia.android.sdk.tcp.message;

import java.io.Serializable;

public abstract class Message implements Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * Each subclass constructor sets this; it is written into the frame header after the body
     * length.
     */
    protected short command;

    public static final int LENGTH_HEADER = 10;
    public static final int LENGTH_BODY_SIZE = 4;
    public static final int LENGTH_COMMAND = 2;
    public static final int LENGTH_BLANK_BYTES = 4;

    public short getCommand() {
        return command;
    }

}
