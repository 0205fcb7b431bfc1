/*
 * Quantity-editing dialog: an EditText plus cancel and confirm buttons, wired together in
 * onCreate. A TextWatcher keeps two flags, one for an empty field and one for a field reading
 * exactly "0". Confirm first asks the registered OnCustomDialogListener for a result code, then
 * rejects on either flag. After that it treats code 1 as insufficient stock, 0 as below the
 * minimum purchase quantity and any other value as acceptance. Rejections shake the field and show
 * a toast, while acceptance swaps the button styles and dismisses.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.velnotec.R;
import com.velnotec.util.ToastShow;

public class ShoppingDialog extends Dialog {
    private Button btn_shopping_abolish;
    private Button btn_shopping_confirm;
    private EditText editText;

    private boolean textFlag = false;
    private boolean nullFlag = false;
    private OnCustomDialogListener customDialogListener;
    public ShoppingDialog(Context context) {
        super(context);
    }

    public ShoppingDialog(Context context, int theme) {
        super(context,theme);
    }
    /**
     * 单击事件监听回调接口
     */
    public interface OnCustomDialogListener {
        /**
         * Returns a code judged by the confirm button: 1 means insufficient stock, 0 means below
         * the minimum quantity, and any other value lets the dialog close.
         */
        public int back();
    }
    public void setMyDialogOnClickListener(OnCustomDialogListener customDialogListener) {
        this.customDialogListener = customDialogListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after this runs (Dialog calls onCreate on first show or create), so
        // setEditData and getEiditData must not be called earlier.
        setContentView(R.layout.shopping_edit_dialog);
        editText = (EditText) findViewById(R.id.et_shopping_number);
        btn_shopping_abolish = (Button)findViewById(R.id.btn_shopping_abolish);
        btn_shopping_confirm = (Button) findViewById(R.id.btn_shopping_confirm);

        btn_shopping_abolish.setOnClickListener(abolishOnCheck);
        btn_shopping_confirm.setOnClickListener(confirmOnCheck);
        editText.addTextChangedListener(textWatcher);
    }
    /**
     * 取消按钮：切换按钮样式并关闭对话框
     */
    private View.OnClickListener abolishOnCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btn_shopping_abolish.setBackgroundResource(R.mipmap.icon_kuang_02);
            btn_shopping_abolish.setTextColor(getContext().getResources().getColor(R.color.blush));
            btn_shopping_confirm.setBackgroundResource(R.mipmap.icon_kuang01);
            btn_shopping_confirm.setTextColor(getContext().getResources().getColor(R.color.otherwise));
            dismiss();
        }
    };
    private View.OnClickListener confirmOnCheck = new View.OnClickListener () {
        @Override
        public void onClick(View v) {
            // 10 is the default when no listener is set, so the dialog then closes unless a flag
            // blocks it.
            int flag = 10;
            if (customDialogListener != null) {
                // back() is called on every press, even when a flag then rejects the input.
                flag = customDialogListener.back();
            }
            // Empty text or exactly "0" is rejected before the listener's code is considered.
            if (nullFlag||textFlag){
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.animation_dialog);
                editText.startAnimation(shake);
                ToastShow.toastShow(getContext(),"不能低于最少采购数量！");
            }else if (flag==1){
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.animation_dialog);
                editText.startAnimation(shake);
                ToastShow.toastShow(getContext(),"库存不足！");
            }else if (flag==0){
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.animation_dialog);
                editText.startAnimation(shake);
                ToastShow.toastShow(getContext(),"不能低于最少采购数量！");
            }else {
                btn_shopping_abolish.setBackgroundResource(R.mipmap.icon_kuang01);
                btn_shopping_abolish.setTextColor(getContext().getResources().getColor(R.color.otherwise));
                btn_shopping_confirm.setBackgroundResource(R.mipmap.icon_kuang_02);
                btn_shopping_confirm.setTextColor(getContext().getResources().getColor(R.color.blush));
                dismiss();
            }
        }
    };
    /**
     * 设置输入框内容，并且光标跟随到后面移动
     */
    public void setEditData(int number){
        // Puts the cursor after the last digit, e.g. 25 places the selection at index 2.
        editText.setText(""+number);
        editText.setSelection((""+number).length());
    }
    /**
     * 获取输入框的值
     */
    public int getEiditData(){
        Editable text = editText.getText();
        int value;
        // Empty text gives 0 and sets textFlag; otherwise parseInt throws NumberFormatException
        // for text that is not an int, including digits beyond the int range.
        if(TextUtils.isEmpty(text)){
            value = 0;
            textFlag = true;
        }else{
            value = Integer.parseInt(text.toString());
        }
        return value;
    }
    /**
     * 监听输入框的值有没有改变
     */
    private TextWatcher textWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both flags are recomputed after every edit, so they always reflect the current text.
            if(TextUtils.isEmpty(s)){
                textFlag = true;
            }else{
                textFlag = false;
            }
            // Only the exact text "0" sets nullFlag; "00" or "05" do not.
            if ("0".equals(s.toString())){
                nullFlag = true;
            }else{
                nullFlag = false;
            }
        }
    };
}
