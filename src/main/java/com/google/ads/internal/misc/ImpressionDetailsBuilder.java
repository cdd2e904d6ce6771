/*
 * Builder whose constructors differ only in the default message they pass to ProtoMessageBuilder:
 * SessionMetadata, ImpressionDetails or ImpressionSummary. The array arguments are never read;
 * they only select an overload.
 */
package com.google.ads.internal.misc;

public final class ImpressionDetailsBuilder extends ProtoMessageBuilder<ImpressionDetails, ImpressionDetailsBuilder> implements ProtoMessageOrBuilder {
    ImpressionDetailsBuilder(byte[] bArr, byte[] bArr2) {
        super(SessionMetadata.defaultInstance);
    }

    private ImpressionDetailsBuilder() {
        super(ImpressionDetails.defaultInstance);
    }

    ImpressionDetailsBuilder(byte[] bArr) {
        super(ImpressionDetails.defaultInstance);
    }

    ImpressionDetailsBuilder(byte[] bArr, short[] sArr) {
        super(ImpressionSummary.defaultInstance);
    }
}
