// Small working replacement for the ToastOX library's dialog (see ToastOX.java): the content and
// two buttons in the given colours, each calling its callback.
package com.onurciner.toastox;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

public class ToastOXDialog {
    private final AlertDialog dialog;

    public interface ButtonCallback {
        void onClick(ToastOXDialog dialog);
    }

    private ToastOXDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Build {
        private final Context context;
        private boolean cancelable = true;
        private int content, positiveText, negativeText;
        private int positiveBackground, positiveTextColor, negativeBackground, negativeTextColor;
        private ButtonCallback onPositive, onNegative;

        public Build(Context context) {
            this.context = context;
        }

        public Build setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Build setContent(int content) {
            this.content = content;
            return this;
        }

        public Build setPositiveText(int text) {
            positiveText = text;
            return this;
        }

        public Build setPositiveBackgroundColorResource(int color) {
            positiveBackground = color;
            return this;
        }

        public Build setPositiveTextColorResource(int color) {
            positiveTextColor = color;
            return this;
        }

        public Build onPositive(ButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Build setNegativeText(int text) {
            negativeText = text;
            return this;
        }

        public Build setNegativeBackgroundColorResource(int color) {
            negativeBackground = color;
            return this;
        }

        public Build setNegativeTextColorResource(int color) {
            negativeTextColor = color;
            return this;
        }

        public Build onNegative(ButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public ToastOXDialog show() {
            AlertDialog alert = new AlertDialog.Builder(context).setMessage(content).setCancelable(cancelable)
                    .setPositiveButton(positiveText, null).setNegativeButton(negativeText, null).show();
            final ToastOXDialog dialog = new ToastOXDialog(alert);
            style(alert.getButton(AlertDialog.BUTTON_POSITIVE), positiveBackground, positiveTextColor, onPositive, dialog);
            style(alert.getButton(AlertDialog.BUTTON_NEGATIVE), negativeBackground, negativeTextColor, onNegative, dialog);
            return dialog;
        }

        private void style(Button button, int background, int textColor, final ButtonCallback callback, final ToastOXDialog dialog) {
            if (background != 0)
                button.setBackgroundColor(context.getResources().getColor(background));
            if (textColor != 0)
                button.setTextColor(context.getResources().getColor(textColor));
            button.setOnClickListener(v -> {
                if (callback != null)
                    callback.onClick(dialog);
            });
        }
    }
}
