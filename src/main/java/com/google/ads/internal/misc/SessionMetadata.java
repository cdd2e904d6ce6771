/*
 * Message with a single long field, startTimeOffset, which starts at -1. The static block
 * registers the shared default instance when the class loads, and dynamicMethod serves framework
 * requests, using the two-array ImpressionDetailsBuilder constructor as its builder.
 */
package com.google.ads.internal.misc;

public final class SessionMetadata extends ProtoMessage<SessionMetadata, ImpressionDetailsBuilder> implements ProtoMessageOrBuilder {
    static final SessionMetadata defaultInstance = new SessionMetadata();
    private long startTimeOffset = -1;

    static {
        ProtoMessage.registerDefaultInstance(SessionMetadata.class, defaultInstance);
    }

    private SessionMetadata() {
    }

    // Answers the message framework's requests, selected by index.
    @Override
    protected final Object dynamicMethod(int i) {
        // The switch subtracts one, so request 1 returns the byte 1, request 3 the field table, 4
        // a blank message, 5 a builder and 6 the shared default. Request 2 and any other value
        // return null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[]{"", "", EventCategory.getValidator(), ""});
            case 3:
                return new SessionMetadata();
            case 4:
                // This overload passes SessionMetadata.defaultInstance to the builder's base,
                // matching this message type.
                return new ImpressionDetailsBuilder((byte[]) null, (byte[]) null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
