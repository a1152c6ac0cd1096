// Stand-in for the HTextView library's animation kinds (see HTextView.java).
package com.hanks.htextview;

public enum HTextViewType { EVAPORATE, FALL }
