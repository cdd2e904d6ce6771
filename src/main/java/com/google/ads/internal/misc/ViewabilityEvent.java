/*
 * Message made of long time fields and two int size fields. presenceBits records which fields a
 * ViewabilityEventBuilder has set. Unset times read as -1, except collapseTime and fullscreenTime,
 * which read as 0, and both sizes start at 1000. The class registers its default instance when
 * loaded, hands out builders through newBuilder, and answers framework requests through
 * dynamicMethod.
 */
package com.google.ads.internal.misc;

public final class ViewabilityEvent extends ProtoMessage<ViewabilityEvent, ViewabilityEventBuilder> implements ProtoMessageOrBuilder {
    static final ViewabilityEvent defaultInstance = new ViewabilityEvent();
    /**
     * Holds one bit per builder-set field, from 1 for startTime up to 262144 (bit 18) for
     * playerChangeTime. Setting startTime and midpointTime gives 1 | 4 = 5.
     */
    int presenceBits;
    /**
     * These two default to 0 rather than -1, so for them only presenceBits tells a stored zero
     * from an unset field.
     */
    long collapseTime;
    long fullscreenTime;
    long startTime = -1;
    long firstQuartileTime = -1;
    long midpointTime = -1;
    long thirdQuartileTime = -1;
    long completeTime = -1;
    long skipTime = -1;
    /**
     * Starts at 1000 and holds a Dimension's getValue() once setMinViewportSize runs;
     * maxViewportSize works the same way.
     */
    int minViewportSize = 1000;
    long muteTime = -1;
    long unmuteTime = -1;
    long pauseTime = -1;
    int maxViewportSize = 1000;
    long resumeTime = -1;
    long bufferStartTime = -1;
    long bufferEndTime = -1;
    long expandTime = -1;
    long exitFullscreenTime = -1;
    long playerChangeTime = -1;
    private long lastVisibleTime = -1;
    private long lastAudibleTime = -1;

    static {
        ProtoMessage.registerDefaultInstance(ViewabilityEvent.class, defaultInstance);
    }

    private ViewabilityEvent() {
    }

    public static ViewabilityEventBuilder newBuilder() {
        return (ViewabilityEventBuilder) defaultInstance.createBuilder();
    }

    // Answers the message framework's requests, selected by index.
    @Override
    protected final Object dynamicMethod(int i) {
        // Uses the same request numbering as SessionMetadata: 1 gives byte 1, 3 the field table, 4
        // a blank message, 5 a builder and 6 the default, while 2 and other values give null. The
        // table carries Dimension.getValidator() twice.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", "", "", "", "", Dimension.getValidator(), "", "", "", "", Dimension.getValidator(), "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new ViewabilityEvent();
            case 4:
                // Uses the package constructor because the no-argument constructor is private.
                return new ViewabilityEventBuilder((byte[]) null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
