/*
 * Product read by Gson; toString gives the list row text, such as "name - 250000 تومان".
 */
package com.obvitor.storeapp.model;

public class ProductModel {
    private String name;
    private long price;

    @Override
    public String toString() {
        return name + " - " + price + " تومان";
    }
}
