/*
 * Shows a product list fetched from the web server. The screen is a bare ListView, and the intent
 * supplies its title and the URL path. The ListView is filled once a GET request through the
 * shared Volley queue returns a status-1 envelope that Gson has parsed.
 */
package com.obvitor.storeapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvitor.storeapp.model.FeedBackModel;
import com.obvitor.storeapp.model.ProductModel;
import com.obvitor.storeapp.utilities.AppController;
import com.obvitor.storeapp.utilities.Constants;

import java.lang.reflect.Type;
import java.util.List;

public class ProductListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ListView is built in code with no layout. It is final so that the anonymous response
        // listener can set its adapter later.
        final ListView listView = new ListView(this);
        setContentView(listView);
        setTitle(getIntent().getStringExtra(Constants.TITLE));

        String url = Constants.WEB_SERVER + getIntent().getStringExtra(Constants.LINK);
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // fills data as a List of ProductModel rather than generic maps.
                Type collectionType = new TypeToken<FeedBackModel<List<ProductModel>>>() {
                }.getType();
                FeedBackModel<List<ProductModel>> feedBack = new Gson().fromJson(response, collectionType);
                // Only status 1 fills the list, and each row shows ProductModel.toString. Any
                // other status leaves the list empty.
                if (feedBack.getStatus() == 1) {
                    listView.setAdapter(new ArrayAdapter<>(ProductListActivity.this, android.R.layout.simple_list_item_1, feedBack.getData()));
                }
            }
        }, null);
        AppController.getInstance().addToRequestQueue(strReq, "request");
    }
}
