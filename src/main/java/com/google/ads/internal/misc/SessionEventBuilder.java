/*
 * Fills in a SessionEvent one field at a time. Every method first runs the same guard: while the
 * base builder's needsCopy flag is set it calls copyOnWrite once and clears the flag. It then
 * hands its argument to one static accessor on SessionEvent, which writes to this.instance. No
 * method here checks or converts its argument, and fields can be set in any order.
 */
package com.google.ads.internal.misc;

public final class SessionEventBuilder extends ProtoMessageBuilder<SessionEvent, SessionEventBuilder> implements ProtoMessageOrBuilder {
    /**
     * Starts from SessionEvent.defaultInstance; because it is private, package code reaches it
     * through the byte[] constructor at the end.
     */
    private SessionEventBuilder() {
        super(SessionEvent.defaultInstance);
    }

    /**
     * Long setters like this one pass the value straight through, so negative or zero values are
     * not rejected here.
     */
    public final void setAudioLevel(long j) {
        // Clearing the flag right after copyOnWrite means a run of setters copies at most once
        // until the base class sets needsCopy again. The write below goes to whatever
        // this.instance refers to after the guard.
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8800((SessionEvent) this.instance, j);
    }

    /**
     * The accessor chosen, not the method name, decides which SessionEvent field is written, so
     * keep the two matched when editing any setter.
     */
    public final void setBackgroundTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9100((SessionEvent) this.instance, j);
    }

    /**
     * The count travels as a long, and nothing here stops a negative count reaching the message.
     */
    public final void setClickCount(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8900((SessionEvent) this.instance, j);
    }

    /**
     * No unit conversion happens in this method; the value goes to the accessor in the caller's
     * unit.
     */
    public final void setDurationUntilSkip(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9200((SessionEvent) this.instance, j);
    }

    /**
     * Takes no argument, but it still runs the guard, so calling it triggers copyOnWrite whenever
     * needsCopy is set.
     */
    public final void clearVisibility() {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$5500((SessionEvent) this.instance);
    }

    /**
     * The visible duration passes through with no conversion.
     */
    public final void setVisibleDuration(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7400((SessionEvent) this.instance, j);
    }

    /**
     * The EventCategory constant itself is handed over. ValidatorRegistry's kind-0 validator
     * checks raw numbers against the same enum.
     */
    public final void setEventCategory(EventCategory eventCategory) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$5600((SessionEvent) this.instance, eventCategory);
    }

    /**
     * The ViewabilityEvent object is handed over as given, with no null check here.
     */
    public final void setViewabilityTimes(ViewabilityEvent viewabilityEvent) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6100((SessionEvent) this.instance, viewabilityEvent);
    }

    /**
     * Passes the Dimension constant itself, whereas ViewabilityEventBuilder stores
     * dimension.getValue(). Each Dimension setter in this class works this way.
     */
    public final void setViewportSize(Dimension dimension) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6200((SessionEvent) this.instance, dimension);
    }

    /**
     * The SessionInfo object is handed over as given.
     */
    public final void setSessionInfo(SessionInfo sessionInfo) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$5900((SessionEvent) this.instance, sessionInfo);
    }

    /**
     * The session id String goes through with no null or empty check.
     */
    public final void setSessionId(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8600((SessionEvent) this.instance, str);
    }

    /**
     * This is the only boolean setter; false is passed through just like true.
     */
    public final void setIsMeasurable(boolean z) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7700((SessionEvent) this.instance, z);
    }

    /**
     * The duration is not compared with the start offset or the end time here.
     */
    public final void setDurationMs(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$10300((SessionEvent) this.instance, j);
    }

    /**
     * Takes a ViewabilityEvent and passes it to accessor 5700, not the 6100 accessor that
     * setViewabilityTimes uses.
     */
    public final void clearViewabilityTimes(ViewabilityEvent viewabilityEvent) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$5700((SessionEvent) this.instance, viewabilityEvent);
    }

    /**
     * The element size Dimension is passed through unchanged.
     */
    public final void setElementSize(Dimension dimension) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6400((SessionEvent) this.instance, dimension);
    }

    /**
     * The vendor key String is passed unchecked.
     */
    public final void setVendorKey(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6700((SessionEvent) this.instance, str);
    }

    /**
     * The area covered travels as a long, and no bounds are enforced here.
     */
    public final void setAreaCovered(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7600((SessionEvent) this.instance, j);
    }

    /**
     * The ad unit id String is passed unchecked.
     */
    public final void setAdUnitId(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6300((SessionEvent) this.instance, str);
    }

    /**
     * The window size Dimension is passed through unchanged.
     */
    public final void setWindowSize(Dimension dimension) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6800((SessionEvent) this.instance, dimension);
    }

    /**
     * The platform String is passed through unchanged.
     */
    public final void setPlatform(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7000((SessionEvent) this.instance, str);
    }

    /**
     * The start offset passes through and is not checked against setEndTime.
     */
    public final void setStartOffset(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7500((SessionEvent) this.instance, j);
    }

    /**
     * The screen size Dimension is passed through unchanged.
     */
    public final void setScreenSize(Dimension dimension) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6600((SessionEvent) this.instance, dimension);
    }

    /**
     * The browser info String is passed through unchanged.
     */
    public final void setBrowserInfo(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6900((SessionEvent) this.instance, str);
    }

    /**
     * The initial size Dimension is passed through unchanged.
     */
    public final void setInitialSize(Dimension dimension) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$5800((SessionEvent) this.instance, dimension);
    }

    /**
     * The end time is not checked against the start offset or any other time.
     */
    public final void setEndTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9900((SessionEvent) this.instance, j);
    }

    /**
     * The content URL String is not parsed or validated here.
     */
    public final void setContentUrl(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6000((SessionEvent) this.instance, str);
    }

    /**
     * The delay is not checked against setMinDelay or setMaxDelay, so any ordering of the three
     * values is accepted.
     */
    public final void setDelay(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$10100((SessionEvent) this.instance, j);
    }

    /**
     * The SDK version String is passed through unchanged.
     */
    public final void setSdkVersion(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7100((SessionEvent) this.instance, str);
    }

    /**
     * The retry count travels as a long and is not capped here.
     */
    public final void setRetryCount(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$10200((SessionEvent) this.instance, j);
    }

    /**
     * The page URL String is not parsed or validated here.
     */
    public final void setPageUrl(String str) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$6500((SessionEvent) this.instance, str);
    }

    /**
     * The time on screen passes through unchanged.
     */
    public final void setTimeOnScreen(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7300((SessionEvent) this.instance, j);
    }

    /**
     * The frame count passes through unchanged.
     */
    public final void setFrameCount(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8700((SessionEvent) this.instance, j);
    }

    /**
     * The opacity arrives as a long, and this method does no scaling or clamping.
     */
    public final void setOpacity(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7900((SessionEvent) this.instance, j);
    }

    /**
     * The rotation arrives as a long, and this method does no normalising.
     */
    public final void setRotation(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8000((SessionEvent) this.instance, j);
    }

    /**
     * The timeout passes through, and zero is accepted.
     */
    public final void setTimeout(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$10400((SessionEvent) this.instance, j);
    }

    /**
     * The bitrate passes through unchanged.
     */
    public final void setBitrate(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8500((SessionEvent) this.instance, j);
    }

    /**
     * Pairs with setWidthPx; neither value is checked against the other.
     */
    public final void setHeightPx(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$7200((SessionEvent) this.instance, j);
    }

    /**
     * The maximum is not compared with setMinDelay's value, so a minimum greater than the maximum
     * is accepted.
     */
    public final void setMaxDelay(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$10000((SessionEvent) this.instance, j);
    }

    /**
     * Minimum counterpart of setMaxDelay, with no cross-check between the two.
     */
    public final void setMinDelay(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9800((SessionEvent) this.instance, j);
    }

    /**
     * The ready, load and first-frame times are each written independently, and nothing here puts
     * them in order.
     */
    public final void setReadyTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9400((SessionEvent) this.instance, j);
    }

    public final void setLoadTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9700((SessionEvent) this.instance, j);
    }

    public final void setFirstFrameTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9600((SessionEvent) this.instance, j);
    }

    /**
     * The annotation only flags callers; the method still runs the guard and writes through
     * accessor 9300 like the other setters.
     */
    @Deprecated
    public final void setLegacyTime(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9300((SessionEvent) this.instance, j);
    }

    /**
     * Width counterpart of setHeightPx.
     */
    public final void setWidthPx(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8300((SessionEvent) this.instance, j);
    }

    /**
     * The sample rate passes through unchanged.
     */
    public final void setSampleRate(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9500((SessionEvent) this.instance, j);
    }

    /**
     * The quality score passes through, and no range is enforced here.
     */
    public final void setQualityScore(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8100((SessionEvent) this.instance, j);
    }

    /**
     * The speed passes through unchanged.
     */
    public final void setSpeed(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8200((SessionEvent) this.instance, j);
    }

    /**
     * The latency passes through unchanged.
     */
    public final void setLatency(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$9000((SessionEvent) this.instance, j);
    }

    /**
     * The jitter passes through unchanged.
     */
    public final void setJitter(long j) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        SessionEvent.access$8400((SessionEvent) this.instance, j);
    }

    /**
     * Package entry point to the private constructor; the array is never read.
     */
    SessionEventBuilder(byte[] bArr) {
        this();
    }
}
