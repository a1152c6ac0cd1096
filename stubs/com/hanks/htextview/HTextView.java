// Small working replacement for the HTextView library, which no registry here serves: a TextView
// whose animateText shows the new text with a short animation of the kind set.
package com.hanks.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {
    private HTextViewType type = HTextViewType.EVAPORATE;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(HTextViewType type) {
        this.type = type;
    }

    /** EVAPORATE fades the text in; FALL drops it in from above. */
    public void animateText(CharSequence text) {
        setText(text);
        animate().cancel();
        setAlpha(0f);
        setTranslationY(type == HTextViewType.FALL ? -getTextSize() : 0f);
        animate().alpha(1f).translationY(0f).setDuration(300).start();
    }
}
