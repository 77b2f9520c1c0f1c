/*
 * Stand-in for the APICloud engine's module base class (the engine is the host program, served by
 * no registry). The engine creates a module with the window's UZWebView; the window is the
 * ViewGroup that holds that UZWebView.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

    private final UZWebView uzWebView;

    public UZModule(UZWebView webView) {
        uzWebView = webView;
    }

    public Context context() {
        return uzWebView.getContext();
    }

    public Activity activity() {
        return (Activity) context();
    }

    public void startActivity(Intent intent) {
        activity().startActivity(intent);
    }

    /**
     * Adds the view to the window above the UZWebView. fixedOn and fixed name the frame and the
     * scrolling of the engine's own windows, which this stand-in does not have.
     */
    public void insertViewToCurWindow(View view, ViewGroup.LayoutParams params, String fixedOn, boolean fixed) {
        ((ViewGroup) uzWebView.getParent()).addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        ((ViewGroup) uzWebView.getParent()).removeView(view);
    }

    /** Called by the engine when the window closes. */
    public void onClean() {
    }
}
