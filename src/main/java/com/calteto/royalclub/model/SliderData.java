package com.calteto.royalclub.model;

/**
 * An image of the home slider, by its URL.
 */
public class SliderData {
    /**
     * Passed to Utility.loadImage as given, without any check.
     */
    private String imgUrl;

    public SliderData(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
