/*
 * Callback receiving the clicked alert, typed as Object, and the item position.
 */
package com.velnotec.view.svprogresshud;

public interface OnItemClickListener {
        void onItemClick(Object alertView, int position);
    }
