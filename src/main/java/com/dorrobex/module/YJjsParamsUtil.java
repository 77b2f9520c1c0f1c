package com.dorrobex.module;

import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Reads the params' rect object {x, y, w, h}. x and y default to 0, w and h to the screen's size
 * in pixels; given values are used as given.
 */
public class YJjsParamsUtil {

    private static YJjsParamsUtil instance;

    public static YJjsParamsUtil getInstance() {
        if (instance == null) {
            instance = new YJjsParamsUtil();
        }
        return instance;
    }

    public int x(UZModuleContext moduleContext) {
        return rect(moduleContext).optInt("x", 0);
    }

    public int y(UZModuleContext moduleContext) {
        return rect(moduleContext).optInt("y", 0);
    }

    public int w(UZModuleContext moduleContext, Context context) {
        return rect(moduleContext).optInt("w", context.getResources().getDisplayMetrics().widthPixels);
    }

    public int h(UZModuleContext moduleContext, Context context) {
        return rect(moduleContext).optInt("h", context.getResources().getDisplayMetrics().heightPixels);
    }

    private JSONObject rect(UZModuleContext moduleContext) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        return rect == null ? new JSONObject() : rect;
    }
}
