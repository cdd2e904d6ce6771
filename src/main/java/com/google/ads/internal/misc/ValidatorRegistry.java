/*
 * Five shared validators, each fixed to a kind from 0 to 4. isValidEventType uses that kind to
 * pick an enum (EventCategory, ViewState, ImpressionType, Dimension or PositionType) and accepts a
 * number only when that enum's fromValue returns non-null.
 */
package com.google.ads.internal.misc;

final class ValidatorRegistry implements EnumValidator {
    static final EnumValidator positionValidator = new ValidatorRegistry(4);
    static final EnumValidator sizeValidator = new ValidatorRegistry(3);
    static final EnumValidator impressionValidator = new ValidatorRegistry(2);
    static final EnumValidator viewStateValidator = new ValidatorRegistry(1);
    /**
     * The no-argument constructor leaves kind at its default of 0, so this validator checks
     * EventCategory.
     */
    static final EnumValidator eventTypeValidator = new ValidatorRegistry();
    private int kind;

    @Override
    public final boolean isValidEventType(int i) {
        switch (this.kind) {
            case 0:
                return EventCategory.fromValue(i) != null;
            case 1:
                return ViewState.fromValue(i) != null;
            case 2:
                return ImpressionType.fromValue(i) != null;
            case 3:
                return Dimension.fromValue(i) != null;
            default:
                // Covers kind 4 and any kind outside 0 to 3.
                return PositionType.fromValue(i) != null;
        }
    }

    private ValidatorRegistry(int kind) {
        this.kind = kind;
    }

    private ValidatorRegistry() {
    }
}
