// Stand-in for html-textview's OnClickATagListener: told about a tapped link; true means handled,
// false lets the link open as usual.
package org.sufficientlysecure.htmltextview;

import android.view.View;

public interface OnClickATagListener {
    boolean onClick(View widget, String spannedText, String href);
}
