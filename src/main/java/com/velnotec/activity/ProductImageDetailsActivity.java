/*
 * Shows up to four product images, passed as extras pic1 to pic4, in an InfiniteIndicatorLayout
 * slider. Each non-null name is prefixed with the image host and stored in url_maps under its list
 * index. One DefaultSliderView is then added per entry, carrying that index in its bundle. Slide
 * clicks reach onSliderClick, which does nothing.
 */
package com.velnotec.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.util.LogUtils;
import com.velnotec.view.autoscrollviewpager.InfiniteIndicatorLayout;
import com.velnotec.view.autoscrollviewpager.slideview.BaseSliderView;
import com.velnotec.view.autoscrollviewpager.slideview.DefaultSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductImageDetailsActivity extends BaseActivity implements
        BaseSliderView.OnSliderClickListener {

    private Context context;
    private View view;
    private InfiniteIndicatorLayout mDefaultIndicator;
    private HashMap<Integer, String> url_maps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.product_image_details, null, true);
        }
        url_maps = new HashMap<>();
        url_maps.clear();
        context = this;
        setContentView(view);
        initView();
    }

    @Override
    public void initView() {
        String pic1 = getIntent().getStringExtra("pic1");
        String pic2 = getIntent().getStringExtra("pic2");
        String pic3 = getIntent().getStringExtra("pic3");
        String pic4 = getIntent().getStringExtra("pic4");
        // Missing extras are skipped, so indices stay compact: pic1 null, pic2 "a.jpg" and pic3
        // "b.jpg" give a list of [a.jpg, b.jpg] with keys 0 and 1.
        List<String> list = new ArrayList<String>();
        if(pic1 != null){
            list.add(pic1);
        }
        if(pic2 != null){
            list.add(pic2);
        }
        if(pic3 != null){
            list.add(pic3);
        }
        if(pic4 != null){
            list.add(pic4);
        }
        mDefaultIndicator = (InfiniteIndicatorLayout) findViewById(R.id.product_img_viewpager);
        // Filled from the last index down, but slides are added in url_maps.keySet() order, which
        // a HashMap does not tie to insertion order.
        for (int i = list.size() - 1; i > -1; i--) {
            url_maps.put(i, "http://img.mall.example/" + list.get(i));
            LogUtils.i("http://img.mall.example/" + list.get(i));
        }
        if (url_maps != null) {
            for (Integer position : url_maps.keySet()) {
                DefaultSliderView textSliderView = new DefaultSliderView(
                        context);
                LogUtils.e(url_maps.get(position));
                textSliderView.image(url_maps.get(position))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);

                // remember the slide's index
                textSliderView.getBundle()
                        .putInt("position", position);
                // With no pic extras no slides are added, and the indicator position is still set
                // below.
                mDefaultIndicator.addSlider(textSliderView);
            }
            mDefaultIndicator.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
        }
    }

    /**
     * Slides register this as their click listener, but a click has no effect.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }
}
