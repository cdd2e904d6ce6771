/*
 * Sets or clears ViewabilityEvent fields while keeping presenceBits in step. Each time setter ORs
 * in its field's bit and stores the long. Each viewport setter stores the Dimension's numeric
 * value and ORs in its bit. Every method first runs the shared copy guard, which calls copyOnWrite
 * once while needsCopy is set and then clears the flag.
 */
package com.google.ads.internal.misc;

public final class ViewabilityEventBuilder extends ProtoMessageBuilder<ViewabilityEvent, ViewabilityEventBuilder> implements ProtoMessageOrBuilder {

    /**
     * Seeds the builder from ViewabilityEvent.defaultInstance; package code reaches it through the
     * byte[] constructor at the end.
     */
    private ViewabilityEventBuilder() {
        super(ViewabilityEvent.defaultInstance);
    }

    /**
     * Undoes setThirdQuartileTime: -9 is ~8, so the AND drops only bit 8. For example,
     * presenceBits 13 (1|4|8) becomes 5, and the field returns to its default of -1.
     */
    public final void clearThirdQuartileTime() {
        // Because the flag is cleared right after the copy, later calls skip copyOnWrite until
        // needsCopy is set again. The field writes below then use the instance in place.
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits &= -9;
        ((ViewabilityEvent) this.instance).thirdQuartileTime = -1;
    }

    /**
     * Uses bit 8. Any long is accepted, including -1, which still sets the bit.
     */
    public final void setThirdQuartileTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 8;
        ((ViewabilityEvent) this.instance).thirdQuartileTime = j;
    }

    /**
     * Stores dimension.getValue() rather than the enum and sets bit 1024. A null Dimension throws
     * NullPointerException after the copy guard has already run.
     */
    public final void setMaxViewportSize(Dimension dimension) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).maxViewportSize = dimension.getValue();
        ((ViewabilityEvent) this.instance).presenceBits |= 1024;
    }

    /**
     * Uses bit 64; without this call minViewportSize keeps its default of 1000.
     */
    public final void setMinViewportSize(Dimension dimension) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).minViewportSize = dimension.getValue();
        ((ViewabilityEvent) this.instance).presenceBits |= 64;
    }

    /**
     * Uses bit 32, and the skip time is stored as given.
     */
    public final void setSkipTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 32;
        ((ViewabilityEvent) this.instance).skipTime = j;
    }

    /**
     * Uses bit 4096. It pairs with setBufferEndTime (8192), but nothing here checks that the end
     * comes after the start.
     */
    public final void setBufferStartTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 4096;
        ((ViewabilityEvent) this.instance).bufferStartTime = j;
    }

    /**
     * Uses bit 512; setResumeTime uses 2048, and each setter changes only its own bit.
     */
    public final void setPauseTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 512;
        ((ViewabilityEvent) this.instance).pauseTime = j;
    }

    public final void setResumeTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 2048;
        ((ViewabilityEvent) this.instance).resumeTime = j;
    }

    /**
     * Uses bit 4, which sits above firstQuartileTime (2) and below thirdQuartileTime (8).
     */
    public final void setMidpointTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 4;
        ((ViewabilityEvent) this.instance).midpointTime = j;
    }

    /**
     * Uses bit 16.
     */
    public final void setCompleteTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 16;
        ((ViewabilityEvent) this.instance).completeTime = j;
    }

    /**
     * Uses bit 128; setUnmuteTime uses 256.
     */
    public final void setMuteTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 128;
        ((ViewabilityEvent) this.instance).muteTime = j;
    }

    /**
     * Uses bit 131072, which is 1 << 17.
     */
    public final void setExitFullscreenTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 131072;
        ((ViewabilityEvent) this.instance).exitFullscreenTime = j;
    }

    /**
     * Uses bit 1, the lowest. A second call overwrites the time and leaves the bit set.
     */
    public final void setStartTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 1;
        ((ViewabilityEvent) this.instance).startTime = j;
    }

    /**
     * Uses bit 262144 (1 << 18), the highest bit any setter here uses.
     */
    public final void setPlayerChangeTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 262144;
        ((ViewabilityEvent) this.instance).playerChangeTime = j;
    }

    /**
     * Uses bit 2.
     */
    public final void setFirstQuartileTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 2;
        ((ViewabilityEvent) this.instance).firstQuartileTime = j;
    }

    /**
     * Uses bit 256.
     */
    public final void setUnmuteTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 256;
        ((ViewabilityEvent) this.instance).unmuteTime = j;
    }

    /**
     * Uses bit 32768. Because collapseTime defaults to 0, this bit is what tells a stored 0 from
     * an unset field.
     */
    public final void setCollapseTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 32768;
        ((ViewabilityEvent) this.instance).collapseTime = j;
    }

    /**
     * Uses bit 65536; fullscreenTime also defaults to 0.
     */
    public final void setFullscreenTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 65536;
        ((ViewabilityEvent) this.instance).fullscreenTime = j;
    }

    /**
     * Uses bit 8192.
     */
    public final void setBufferEndTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 8192;
        ((ViewabilityEvent) this.instance).bufferEndTime = j;
    }

    /**
     * Uses bit 16384.
     */
    public final void setExpandTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ((ViewabilityEvent) this.instance).presenceBits |= 16384;
        ((ViewabilityEvent) this.instance).expandTime = j;
    }

    /**
     * Package entry point to the private constructor; the array is never read.
     */
    ViewabilityEventBuilder(byte[] bArr) {
        this();
    }
}
