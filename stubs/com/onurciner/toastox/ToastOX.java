// Small working replacement for the ToastOX library, which no registry here serves: a toast with
// the message on a background coloured by its kind.
package com.onurciner.toastox;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class ToastOX {
    public static void ok(Context context, String message, int duration) {
        show(context, message, duration, "#2E7D32");
    }

    public static void info(Context context, String message, int duration) {
        show(context, message, duration, "#1565C0");
    }

    public static void warning(Context context, String message, int duration) {
        show(context, message, duration, "#E65100");
    }

    public static void error(Context context, String message, int duration) {
        show(context, message, duration, "#C62828");
    }

    /** duration is in milliseconds; over 2 seconds shows the long toast. */
    private static void show(Context context, String message, int duration, String background) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor(background));
        view.setPadding(32, 24, 32, 24);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
