/*
 * Callback that receives an object on dismissal, typed only as Object.
 */
package com.velnotec.view.svprogresshud;

public interface OnDismissListener {
        void onDismiss(Object object);
    }
