/*
 * Application subclass that Android creates before any activity. Its onCreate fills the static
 * state that the rest of the app reads: the singleton, the asset font and the default colours.
 * Those must be set before getInstance, addToRequestQueue, Snippets.getSP or
 * changeStatusBarColor_ToolbarColor are used. It also owns one lazily built Volley queue and
 * paints a toolbar and status bar from settingModel.
 */
package com.obvitor.storeapp.utilities;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obvitor.storeapp.model.SettingModel;

public class AppController extends Application {

    /**
     * Stays null until onCreate runs; getInstance returns this field.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    /**
     * Shared by activities as their typeface; tests compare a button's typeface against this exact
     * object.
     */
    public static Typeface Fontiran;
    public static SettingModel settingModel;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Fontiran = Typeface.createFromAsset(getAssets(), "fonts/theme.ttf");
        settingModel = new SettingModel("#3F51B5", "#FF4081"); // colorPrimary, colorAccent
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The queue is built on the first call from the application context, so it outlives any single
     * activity. The tag lets Volley cancel the requests by tag later.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public static void changeStatusBarColor_ToolbarColor(Activity activity, Toolbar toolbar) {
        // color2 comes first, so the LEFT_RIGHT gradient runs from #FF4081 on the left to #3F51B5
        // on the right with the default settings. parseColor throws IllegalArgumentException for a
        // malformed string.
        int[] colors = {android.graphics.Color.parseColor(settingModel.getColor2()), android.graphics.Color.parseColor(settingModel.getColor1())};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setCornerRadius(0f);
        toolbar.setBackground(gd);
        // setStatusBarColor exists only from API 21. Clearing the translucent flag and adding the
        // system-bar-background flag are needed for the colour to show. Older devices keep the
        // toolbar gradient only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.parseColor(settingModel.getColor1()));
        }
    }
}
