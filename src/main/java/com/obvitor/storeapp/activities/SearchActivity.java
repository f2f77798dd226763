/*
 * Takes a search phrase and opens ProductListActivity with a products API link built from it,
 * while the toolbar shows a cart icon and count read from shared preferences. onCreate sends the
 * keyboard's search action, the fab and the search image to performSearch, and the cart icon and
 * close button to their own actions. onResume refreshes the cart badge so it picks up changes made
 * on other screens.
 */
package com.obvitor.storeapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.obvitor.storeapp.R;
import com.obvitor.storeapp.utilities.AppController;
import com.obvitor.storeapp.utilities.Constants;
import com.obvitor.storeapp.utilities.Snippets;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    EditText editText;
    TextView toolbarShoppingCartBadge,toolbar_title;
    ImageView toolbarShoppingCart;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = findViewById(R.id.toolbar);

        findViewById(R.id.fab).setOnClickListener(this);
        findViewById(R.id.searchImg).setOnClickListener(this);
        // The toolbar's own search button is hidden on this screen, so it gets no click listener.
        findViewById(R.id.toolbarSearch).setVisibility(View.GONE);
        findViewById(R.id.toolbarClose).setOnClickListener(this);
        toolbarShoppingCart = findViewById(R.id.toolbarShoppingCart);
        toolbarShoppingCartBadge = findViewById(R.id.toolbarShoppingCartBadge);
        toolbarShoppingCart.setOnClickListener(this);
        toolbar_title = findViewById(R.id.toolbar_title);

        // One Typeface is loaded from assets on each onCreate and shared by the search field and
        // the title.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/theme.ttf");
        editText = findViewById(R.id.searchEditText);
        editText.setTypeface(tf);
        toolbar_title.setText(getString(R.string.search));
        toolbar_title.setTypeface(tf);

        // Returns true only for IME_ACTION_SEARCH, so any other editor action falls through to the
        // default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener()        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // Context.getColor(int) exists only from API 23, so older devices read the color through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            tintManager.setTintColor(getColor(R.color.colorPrimary));
        }else{
            tintManager.setTintColor(getResources().getColor(R.color.colorPrimary));
        }

        showShoppingCartIcon();

        // Runs after the tint setup above, so whatever it applies to the toolbar and status bar
        // comes last.
        AppController.changeStatusBarColor_ToolbarColor(this,toolbar);
        if (Constants.APP_ID.equals("tantoshop")){
            // INVISIBLE, unlike GONE, keeps the title's space in the toolbar layout.
            toolbar_title.setVisibility(View.INVISIBLE);
        }


    }

    private void showShoppingCartIcon() {
        // The stored cart size is a string, and Constants.FALSE marks it as unset. Otherwise it is
        // parsed as an int. For example, "3" gives the filled icon and a visible badge reading 3,
        // while "0" or the unset marker gives the empty icon and a hidden badge.
        if(!Snippets.getSP(Constants.SP_SHOPPING_CART_SIZE).equals(Constants.FALSE) && Integer.parseInt(Snippets.getSP(Constants.SP_SHOPPING_CART_SIZE)) > 0){
            toolbarShoppingCart.setImageResource(R.drawable.toolbar_shopping_cart_w);
            toolbarShoppingCartBadge.setText(Snippets.getSP(Constants.SP_SHOPPING_CART_SIZE));
            toolbarShoppingCartBadge.setVisibility(View.VISIBLE);
        }else{
            toolbarShoppingCart.setImageResource(R.drawable.toolbar_shopping_cart_empty_white);
            toolbarShoppingCartBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the toolbar background fully opaque (alpha 255 of 255) each time the screen comes
        // back to the foreground.
        toolbar.getBackground().setAlpha(255);

        showShoppingCartIcon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search image and the fab share one action through case fall-through.
            case R.id.searchImg:
            case R.id.fab:
                performSearch();
                break;
            case R.id.toolbarShoppingCart: //view shopping cart
                Intent intent = new Intent(this, ProductShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.toolbarClose:
                finish();
                break;
            default:break;
        }
    }

    private void performSearch() {
        Intent intent = new Intent(this, ProductListActivity.class);
        // LIST_TYPE and MAX_NUMBER are both passed as 0, and the title is the search label.
        intent.putExtra(Constants.LIST_TYPE, 0);
        intent.putExtra(Constants.TITLE, getString(R.string.search));
        intent.putExtra(Constants.MAX_NUMBER, 0);
        // Uri.encode percent-escapes the typed text, so "red shoe" becomes search=red%20shoe. An
        // empty field sends "search=" with nothing after it.
        intent.putExtra(Constants.LINK, "/api/products.ashx?search="+ Uri.encode(editText.getText().toString()));
        startActivity(intent);
    }

    /**
     * Builds a left-to-right gradient from color2 to color1 of the settings model for the toolbar.
     * On Lollipop and later it sets the status bar to color1. The translucent flag is cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because setStatusBarColor takes effect only with
     * that flag set and without the translucent one.
     */
    private void changeStatusBarColor_ToolbarColor() {
        int[] colors = {android.graphics.Color.parseColor(AppController.settingModel.getColor2()), android.graphics.Color.parseColor(AppController.settingModel.getColor1())};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setCornerRadius(0f);
        toolbar.setBackground(gd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.parseColor(AppController.settingModel.getColor1()));
        }
    }


}
