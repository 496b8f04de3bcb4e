/*
 * A bottom popup hex keypad that edits a TextView owned by the caller. Digit and letter keys
 * append to that text up to six characters, and delete removes the last one. A text watcher added
 * in onCreate dims the delete key when the text is empty and every digit key at six characters.
 * The back and OK keys both dismiss, and onDismiss then calls the confirm listener whenever the
 * text is not empty. The button fields are set only in onCreate, so the state updates must not run
 * before the popup is created.
 */
package com.dalberen.colortools.ui.index_palette;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalberen.colortools.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.util.StringUtil;

public class KeyBoardHexDialog extends BottomPopupView implements View.OnClickListener {

    private static final String TAG = KeyBoardHexDialog.class.getSimpleName();

    private ImageView backButton;
    private Button deleteButton;
    private Button okButton;

    private Button btnA, btnB, btnC, btnD, btnE, btnF;
    private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;

    /**
     * The caller's text view. The dialog writes to it directly, so edits are visible before
     * confirmation.
     */
    private TextView hexText;

    /**
     * 构造函数，接收上下文和显示十六进制内容的文本框
     *
     * @param context 上下文对象
     * @param hexText 显示十六进制内容的文本框
     */
    public KeyBoardHexDialog(@NonNull Context context, TextView hexText) {
        super(context);
        // Only stored here; the listeners and button state are set up in onCreate.
        this.hexText = hexText;
    }

    /**
     * 根据文本框中的十六进制字符串更新按钮状态
     *
     * @param dialog        数字键盘对话框
     * @param hexEditString 十六进制字符串
     */
    public static void updateFromText(KeyBoardHexDialog dialog, String hexEditString) {
        // Delegates to updateButtonStates, which reads the button fields and so needs onCreate to
        // have run.
        dialog.updateButtonStates(hexEditString);
    }

    /**
     * 将字符追加到当前的十六进制文本中
     *
     * @param hexChar 要追加到文本中的十六进制字符
     */
    private void appendHexChar(String hexChar) {
        // Six characters are a full value, so a further key appends nothing. Each append also
        // resets the text colour.
        if (hexText.length() >= 6) return;
        // The new text is built from the current text, so pressing C when the text is 12AB gives
        // 12ABC.
        hexText.setText(hexText.getText().toString() + hexChar);
        //更新文本色
        hexText.setTextColor(getResources().getColor(R.color.app_text_424242));
    }

    /**
     * 根据十六进制文本的内容更新按钮的状态
     *
     * @param hexEditString 十六进制字符串
     */
    private void updateButtonStates(String hexEditString) {
        // 判断十六进制文本内容是否为空或长度为 0
        if (StringUtil.isEmpty(hexEditString) || hexEditString.length() == 0) {
            // Only dims the key; the delete key stays clickable, and onClick handles empty text
            // itself.
            deleteButton.setAlpha(0.3f);
        } else {
            deleteButton.setAlpha(1.0f);
        }
        // 判断十六进制文本长度是否等于 6
        if (hexEditString.length() == 6) {
            // At exactly six characters every digit key is dimmed. Only alpha changes, so the keys
            // stay clickable; appendHexChar refuses them.
            setViewsAlpha(0.3f, btnA, btnB, btnC, btnD, btnE, btnF,
                    btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9);
        } else {
            setViewsAlpha(1.0f, btnA, btnB, btnC, btnD, btnE, btnF,
                    btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9);
        }
    }

    /**
     * 设置视图的透明度
     *
     * @param alpha 透明度值
     * @param views 要设置透明度的视图数组
     */
    private void setViewsAlpha(float alpha, View... views) {
        // Only changes the look; click handling is unchanged.
        for (View view : views) view.setAlpha(alpha);
    }

    private void setClick(View... views) {
        // The dialog is the one listener for every key, and onClick tells the keys apart by id.
        for (View view : views) view.setOnClickListener(this);
    }

    /**
     * 点击事件的处理方法
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.btn_del) {
            // 获取当前的十六进制文本内容
            String currentText = hexText.getText().toString();
            // 如果十六进制文案长度为 0，禁用删除按钮
            if (currentText.length() == 0) {
                // With nothing to delete, the key is dimmed again and the text is left as it is.
                deleteButton.setAlpha(0.3f);
                return;
            }
            // 从文本中删除最后一个字符
            String subString = currentText.substring(0, currentText.length() - 1);
            // Setting the text fires the watcher, which brightens the keys again once the length
            // drops below six.
            hexText.setText(subString);
        } else if (id == R.id.btn_ok) {
            // onDismiss reports the confirmation, once, as for any other dismissal.
            dismiss();
            // 处理十六进制字符添加
        } else if (id == R.id.btn_a) {
            // Each key appends its own character, and letters are upper case.
            appendHexChar("A");
        } else if (id == R.id.btn_b) {
            appendHexChar("B");
        } else if (id == R.id.btn_c) {
            appendHexChar("C");
        } else if (id == R.id.btn_d) {
            appendHexChar("D");
        } else if (id == R.id.btn_e) {
            appendHexChar("E");
        } else if (id == R.id.btn_f) {
            appendHexChar("F");
        } else if (id == R.id.btn_0) {
            appendHexChar("0");
        } else if (id == R.id.btn_1) {
            appendHexChar("1");
        } else if (id == R.id.btn_2) {
            appendHexChar("2");
        } else if (id == R.id.btn_3) {
            appendHexChar("3");
        } else if (id == R.id.btn_4) {
            appendHexChar("4");
        } else if (id == R.id.btn_5) {
            appendHexChar("5");
        } else if (id == R.id.btn_6) {
            appendHexChar("6");
        } else if (id == R.id.btn_7) {
            appendHexChar("7");
        } else if (id == R.id.btn_8) {
            appendHexChar("8");
        } else if (id == R.id.btn_9) {
            appendHexChar("9");
        }
    }

    /**
     * 对话框创建时初始化视图和事件监听器
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化视图
        backButton = findViewById(R.id.iv_back);
        // Looked up in the popup's own layout, so these fields are null until onCreate runs.
        deleteButton = findViewById(R.id.btn_del);
        okButton = findViewById(R.id.btn_ok);

        btnA = findViewById(R.id.btn_a);
        btnB = findViewById(R.id.btn_b);
        btnC = findViewById(R.id.btn_c);
        btnD = findViewById(R.id.btn_d);
        btnE = findViewById(R.id.btn_e);
        btnF = findViewById(R.id.btn_f);

        btn0 = findViewById(R.id.btn_0);
        btn1 = findViewById(R.id.btn_1);
        btn2 = findViewById(R.id.btn_2);
        btn3 = findViewById(R.id.btn_3);
        btn4 = findViewById(R.id.btn_4);
        btn5 = findViewById(R.id.btn_5);
        btn6 = findViewById(R.id.btn_6);
        btn7 = findViewById(R.id.btn_7);
        btn8 = findViewById(R.id.btn_8);
        btn9 = findViewById(R.id.btn_9);

        // 为视图设置点击事件监听器
        setClick(backButton, deleteButton, okButton,
                btnA, btnB, btnC, btnD, btnE, btnF,
                btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9);

        // 更新初始按钮状态
        updateButtonStates(hexText.getText().toString());

        // Added after the first state update, so the keys match the text at creation and then
        // follow every change, including edits made by other code.
        hexText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Goes through the static helper with this instance.
                updateFromText(KeyBoardHexDialog.this, editable.toString());
            }
        });
    }

    /**
     * 对话框消失时的回调方法
     */
    @Override
    public void onDismiss() {
        // With no listener or with empty text, the dialog closes without any callback.
        super.onDismiss();
        // 如果有监听器且十六进制文本不为空，则调用确认监听器的回调方法
        if (itemClickListener != null && !StringUtil.isEmpty(hexText.getText().toString())) {
            // Runs on every dismissal, btn_ok and iv_back alike, so closing with non-empty text
            // confirms.
            itemClickListener.onConfirm();
        }
    }

    /**
     * 对话框显示时的回调方法
     */
    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        // Content layout for the popup; onCreate finds the keys in it.
        return R.layout.dialog_keyboard_hex;
    }

    /**
     * 确认输入时的回调
     */
    public interface OnItemClickListener {
        /**
         * Passes no value; the receiver reads the shared text view.
         */
        void onConfirm();
    }
}
