package com.lannedor.scooterman.Client.Model;

/**
 * One row of a home drawer: its name and icon.
 */
public class DrwaerModel {
    private String name;
    private int image;

    public DrwaerModel(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
