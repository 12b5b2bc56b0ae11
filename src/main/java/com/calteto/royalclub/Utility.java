/*
 * Loads an image from a URL into a view with Glide, showing the logo colour while it loads.
 */
package com.calteto.royalclub;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Utility {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.color.logo).into(imageView);
    }
}
