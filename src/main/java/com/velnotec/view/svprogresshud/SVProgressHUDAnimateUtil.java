/*
 * Chooses the enter or exit animation resource for a HUD by gravity: TOP and BOTTOM slide in or
 * out, CENTER fades, and any other gravity returns -1.
 */
package com.velnotec.view.svprogresshud;

import android.view.Gravity;

import com.velnotec.R;

/**
 * 弹窗自定义动画工具类
 */
public class SVProgressHUDAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 返回自定义动画的资源ID
     * @param gravity   对齐属性
     * @param isInAnimation 进入动画
     * @return  aniamtion
     */
    static int getAnimationResource(int gravity, boolean isInAnimation) {
        int animation = INVALID;
        // The switch compares the whole gravity value, so combined flags like
        // TOP|CENTER_HORIZONTAL match no case and yield INVALID, which is not a valid resource ID.
        switch (gravity) {
            case Gravity.TOP:
                animation = isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
                break;
            case Gravity.CENTER:
                animation = isInAnimation ? R.anim.svfade_in_center : R.anim.svfade_out_center;
                break;
            case Gravity.BOTTOM:
                animation = isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
                break;
        }
        return animation;
    }

}
