/*
 * Callback for EditTextBackEvent that receives the edit text and its text at the moment back was
 * released.
 */
package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.custom;

public interface ImeBackListener {
    void onImeBack(EditTextBackEvent ctrl, String text);
}
