/*
 * Declares an activity with no members of its own beyond AppCompatActivity.
 */
package com.obvitor.storeapp.activities;

import android.support.v7.app.AppCompatActivity;

public class ProductShoppingCartActivity extends AppCompatActivity {
}
