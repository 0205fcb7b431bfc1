/*
 * Shows short, centered toast messages through one static Toast, either on the calling thread or
 * by posting the same steps through UIUtils.runInMainThread.
 */
package com.velnotec.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastShow {
    /**
     * Built on the first call and reused after that, so later messages only swap its text; the
     * Context and the centering from that first call stay in effect.
     */
    private static Toast toast = null;

    public static void toastShow(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * Repeats the steps of toastShow inside a Runnable handed to UIUtils.runInMainThread instead
     * of running them on the caller's thread.
     */
    public static void threadSafetyToastShow(final Context context,
                                             final String content){
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    toast.setText(content);
                }
                toast.show();
            }
        });
    }

}
