/*
 * Sets up a Robolectric activity whose content is a FrameLayout holding one UZWebView. It then
 * builds the module class named by the "class" key of module.json by reflection, with that web
 * view. For each entry of the calls JSON array it invokes jsmethod_ plus the entry's "method",
 * with a context whose replies are printed with the method's name. After each call it prints the
 * size and margins of every other view in the window. onClean runs once, after the last call.
 */
package com.dorrobex.module;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the APICloud engine's part, and no more: loads the class that module.json names with the
 * window's UZWebView and runs the script calls from the file that -Dcalls names.
 * Run: mvn -q test -Dtest=ModuleHost -Dcalls=example/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout window = new FrameLayout(activity);
        UZWebView uzWebView = new UZWebView(activity);
        window.addView(uzWebView);
        activity.setContentView(window);

        JSONObject registration = new JSONObject(read("module.json"));
        // The class must have a public constructor that takes exactly a UZWebView. Any reflection
        // failure is thrown out of run and fails it.
        UZModule module = (UZModule) Class.forName(registration.getString("class"))
                .getConstructor(UZWebView.class).newInstance(uzWebView);
        // Without -Dcalls the example file is read; both paths are resolved against the working
        // directory.
        JSONArray calls = new JSONArray(read(System.getProperty("calls", "example/calls.json")));
        for (int i = 0; i < calls.length(); i++) {
            String name = calls.getJSONObject(i).getString("method");
            JSONObject params = calls.getJSONObject(i).optJSONObject("params");
            // A missing or non-object "params" becomes an empty object, so the module sees only
            // its own defaults.
            UZModuleContext moduleContext = new UZModuleContext(params == null ? new JSONObject() : params,
                    json -> System.out.println(name + " -> " + json));
            // For example, {"method":"init"} invokes the public jsmethod_init(UZModuleContext).
            module.getClass().getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, moduleContext);
            for (int v = 0; v < window.getChildCount(); v++) {
                View view = window.getChildAt(v);
                if (view != uzWebView) {
                    // The cast holds because FrameLayout gives each child it holds its own
                    // LayoutParams type.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    System.out.println("    in the window: " + view.getClass().getSimpleName() + " width=" + lp.width
                            + " height=" + lp.height + " leftMargin=" + lp.leftMargin + " topMargin=" + lp.topMargin);
                }
            }
        }
        // This is reached only if every call returned without throwing.
        module.onClean();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
