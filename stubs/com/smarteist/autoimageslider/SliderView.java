// Stand-in for the auto image slider library, which no registry here serves: a FrameLayout that shows its adapter's slides in turn.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private static final long CYCLE_MILLIS = 3000;
    private int shown;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the slides with one view for each of the adapter's items. */
    public <VH extends SliderViewAdapter.ViewHolder> void setSliderAdapter(SliderViewAdapter<VH> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            VH holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public void startAutoCycle() {
        show(0);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() > 0) {
                    show((shown + 1) % getChildCount());
                }
                postDelayed(this, CYCLE_MILLIS);
            }
        }, CYCLE_MILLIS);
    }

    private void show(int index) {
        shown = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
