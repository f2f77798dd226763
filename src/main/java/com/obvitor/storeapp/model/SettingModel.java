/*
 * Holds two colour strings, parsed later with Color.parseColor: AppController uses color1 for the
 * status bar and the right end of the toolbar gradient, and color2 for its left end.
 */
package com.obvitor.storeapp.model;

public class SettingModel {
    private String color1;
    private String color2;

    public SettingModel(String color1, String color2) {
        this.color1 = color1;
        this.color2 = color2;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }
}
