/*
 * Stand-in for the APICloud engine's window web view (the engine is the host program, served by no
 * registry). The module only hands it to UZModule, which reads its context and its parent.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

public class UZWebView extends WebView {

    public UZWebView(Context context) {
        super(context);
    }
}
