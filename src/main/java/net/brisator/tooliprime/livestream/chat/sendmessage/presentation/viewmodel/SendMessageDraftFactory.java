/*
 * Dagger factory for SendMessageViewModel. get, createDraft and newDraft all end in the
 * no-argument constructor, so every call returns a new view model. getInstance hands back a single
 * shared factory.
 */
package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel;

import dagger.internal.Factory;

public final class SendMessageDraftFactory implements Factory<SendMessageViewModel> {
    @Override
    public SendMessageViewModel get() {
        return createDraft();
    }

    public SendMessageViewModel createDraft() {
        return newDraft();
    }

    public static SendMessageDraftFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static path that builds a view model without first fetching the factory instance.
     */
    public static SendMessageViewModel newDraft() {
        return new SendMessageViewModel();
    }

    /**
     * The holder class creates the shared factory only when getInstance first runs. JVM class
     * initialization ensures that creation happens once.
     */
    private static final class InstanceHolder {
        private static final SendMessageDraftFactory INSTANCE = new SendMessageDraftFactory();
    }

}
