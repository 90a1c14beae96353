/*
 * A header view that inflates home_header_view and keeps its banner and four section layouts.
 * Getters expose them so the caller can fill the banner and attach handlers to each section.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetor.education.sakura.R;
import com.youth.banner.Banner;

public class HomeHeaderView extends LinearLayout {
    private Banner banner;
    private RelativeLayout homeSectionA, homeSectionB, homeSectionC, homeSectionD;

    /**
     * Every constructor inflates the layout, so the getters return views whichever way the header
     * is created.
     */
    public HomeHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout under this LinearLayout and returns
        // this view, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.home_header_view, this, true);
        banner = view.findViewById(R.id.banner);
        homeSectionA = view.findViewById(R.id.home_a);
        homeSectionB = view.findViewById(R.id.home_b);
        homeSectionC = view.findViewById(R.id.home_c);
        homeSectionD = view.findViewById(R.id.home_d);
    }

    public Banner getBanner() {
        return banner;
    }

    public RelativeLayout getA() {
        return homeSectionA;
    }

    public RelativeLayout getB() {
        return homeSectionB;
    }

    public RelativeLayout getC() {
        return homeSectionC;
    }

    public RelativeLayout getD() {
        return homeSectionD;
    }
}
