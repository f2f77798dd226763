/*
 * Static helpers: read a string preference, check network connectivity, and show or hide a view by
 * fading it or sliding it vertically. Both animations go through animate. It makes the view
 * visible first and, when the animation ends, leaves the view VISIBLE or GONE depending on show.
 */
package com.obvitor.storeapp.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class Snippets {

    public static String getSP(String key) {
        // This relies on AppController.onCreate having run, and a missing key yields the string
        // "false".
        return PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()).getString(key, Constants.FALSE);
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network, as when no network is active, counts as offline.
        return info != null && info.isConnected();
    }

    public static void showFade(View view, boolean show, int duration) {
        // No starting alpha is set, so showing begins from the view's current alpha; hiding ends
        // at 0 and then GONE.
        animate(view, show, duration).alpha(show ? 1 : 0);
    }

    public static void showSlideUp(View view, boolean show, Context context) {
        float height = context.getResources().getDisplayMetrics().heightPixels;
        // Only a hidden view being shown is first moved down a full screen height, so it slides up
        // from the bottom. Hiding slides the view down that height, then sets it GONE.
        if (show && view.getVisibility() != View.VISIBLE) {
            view.setTranslationY(height);
        }
        animate(view, show, context.getResources().getInteger(android.R.integer.config_mediumAnimTime)).translationY(show ? 0 : height);
    }

    private static ViewPropertyAnimator animate(final View view, final boolean show, int duration) {
        // The view is made visible before animating so that both fade-out and fade-in are drawn.
        view.setVisibility(View.VISIBLE);
        // ViewPropertyAnimator runs the end action only when the animation ends normally, so a
        // cancelled animation leaves the view VISIBLE.
        return view.animate().setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
