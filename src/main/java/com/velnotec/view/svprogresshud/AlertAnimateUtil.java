/*
 * Maps a gravity value to an enter or exit animation resource; CENTER fades, BOTTOM slides, and
 * any other gravity yields -1.
 */
package com.velnotec.view.svprogresshud;

import android.view.Gravity;

import com.velnotec.R;

public class AlertAnimateUtil {

  private static final int INVALID = -1;

  static int getAnimationResource(int gravity, boolean isInAnimation) {
    int animation = INVALID;
    // The whole gravity value is compared, so combined flags such as BOTTOM|CENTER_HORIZONTAL fall
    // through to INVALID.
    switch (gravity) {
      case Gravity.CENTER:
        animation = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
        break;
      case Gravity.BOTTOM:
        animation = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        break;
    }
    return animation;
  }
}
