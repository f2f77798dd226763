// Stand-in for the FinestWebView library, which no registry serves: the Builder calls that the app makes.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

public class FinestWebView {

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, FinestWebViewActivity.class);
        }

        public Builder titleDefault(String title) {
            intent.putExtra("title", title);
            return this;
        }

        public Builder toolbarColorRes(int colorRes) {
            intent.putExtra("toolbarColor", ContextCompat.getColor(activity, colorRes));
            return this;
        }

        public Builder statusBarColorRes(int colorRes) {
            intent.putExtra("statusBarColor", ContextCompat.getColor(activity, colorRes));
            return this;
        }

        public void show(String url) {
            activity.startActivity(intent.putExtra("url", url));
        }
    }
}
