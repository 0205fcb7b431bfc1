/*
 * Shows a confirmation dialog asking whether to cancel a favourite. The caller's listener is
 * attached to the confirm button, and the cancel button only dismisses the dialog. Any removal
 * work is left to that listener, which runs only when the user confirms.
 */
package com.velnotec.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * 自定义对话框
     */
    public static void showDeleteDailog(Context context,DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定取消收藏?");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
