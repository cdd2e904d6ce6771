/*
 * Edit text that tells a registered listener about a back key press seen before the input method
 * handles it. The listener receives this view and its current text.
 */
package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBackEvent extends AppCompatEditText {
    /**
     * Holds at most one listener. A later call to the setter replaces it, and while it is null the
     * back key raises no callback.
     */
    private ImeBackListener imeBackListener;

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Reports the current text to the listener when the back key is released while the IME is open.
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The check fires on ACTION_UP only, so one back press reports once rather than on both
        // down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (imeBackListener != null) {
                imeBackListener.onImeBack(this, getText().toString());
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextImeBackListener(ImeBackListener listener) {
        imeBackListener = listener;
    }
}
