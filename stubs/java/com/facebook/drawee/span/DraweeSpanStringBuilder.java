// Stand-in for Fresco's com.facebook.drawee.span.DraweeSpanStringBuilder, which Fresco 1.13.0's
// AARs on the class path do not hold: the text builder the app's AstRenderer renders into. The app
// calls only its constructor and toString(); no drawee (image) spans are used.
package com.facebook.drawee.span;

import android.text.SpannableStringBuilder;

public class DraweeSpanStringBuilder extends SpannableStringBuilder {
}
