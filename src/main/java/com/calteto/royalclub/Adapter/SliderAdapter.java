/*
 * Supplies the image slider with its pages: the page count is the list's size, each page is a
 * plain ImageView built in code, and binding loads the URL at that position into the reused view.
 */
package com.calteto.royalclub.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calteto.royalclub.Utility;
import com.calteto.royalclub.model.SliderData;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * Slider adapter for the home slider: one image for each URL, loaded with Utility.loadImage.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {

    private Context mCtx;
    /**
     * Kept by reference, not copied, so the count and each binding read whatever the caller's list
     * holds at that moment.
     */
    private List<SliderData> sliderDataList;

    public SliderAdapter(Context mCtx, List<SliderData> sliderDataList) {
        this.mCtx = mCtx;
        this.sliderDataList = sliderDataList;
    }

    @Override
    public int getCount() {
        return sliderDataList.size();
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(mCtx);
        // FIT_XY stretches every image to fill the slide, so pictures of another aspect ratio are
        // distorted rather than cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new SliderAdapterViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {
        Utility.loadImage(mCtx, sliderDataList.get(position).getImgUrl(), viewHolder.imageView);
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;

        public SliderAdapterViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
