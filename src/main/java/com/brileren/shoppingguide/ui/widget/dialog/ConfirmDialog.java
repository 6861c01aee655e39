/*
 * Thin builder over the platform AlertDialog.Builder: each setter forwards to it and returns this
 * for chaining, and create returns the built dialog without showing it, so the caller still has to
 * call show.
 */
package com.brileren.shoppingguide.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/** Confirm dialog with a message and two buttons, built on AlertDialog. */
public class ConfirmDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * The platform dialog dismisses itself after a button's listener runs; with a null
         * listener the button only dismisses.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
