/*
 * Palette screen that edits one colour, held in color, next to a comparison colour in rightColor.
 * Typing in the ARGB or HSV fields rebuilds color from that group and calls showColor, which
 * refills the other group, the hex and alpha texts, the left swatch and the report button. The
 * updating flag is raised around every write from code, so the text watchers skip those writes and
 * no feedback loop starts. The hex keypad, the picker and the swap all end in setColor, which
 * refills both groups.
 */
package com.dalberen.colortools.ui.index_palette;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseFragment;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisActivity;
import com.dalberen.colortools.ui.main.MainActivity;
import com.lxj.xpopup.XPopup;

import app.colorpicker.dialog.ColorPickerCallback;
import app.colorpicker.dialog.ColorPickerDialog;
import app.util.AppUtils;
import app.util.ColorUtils;
import app.util.ToastUtil;

/**
 * 调色板：ARGB 与 HSV 输入框编辑同一个颜色（左侧颜色），16进制和透明度百分比随之更新。
 * The right colour is a second colour to compare with; the switch swaps the two.
 */
public class IndexPaletteFragment extends BaseFragment {

    /**
     * ButterKnife fills these fields from the layout ids, and its generated binder needs them
     * non-private.
     */
    @BindView(R.id.topbar)
    public RelativeLayout topbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view_left_color)
    public View mViewLeftColor;
    @BindView(R.id.view_right_color)
    public View mViewRightColor;
    @BindView(R.id.tv_left_color)
    public TextView tvLeftColor;
    @BindView(R.id.tv_right_color)
    public TextView tvRightColor;
    @BindView(R.id.tv_alpha_percentage)
    public TextView tvAlphaPercentage;
    @BindView(R.id.et_alpha)
    public EditText etAlpha;
    @BindView(R.id.et_red)
    public EditText etRed;
    @BindView(R.id.et_green)
    public EditText etGreen;
    @BindView(R.id.et_blue)
    public EditText etBlue;
    @BindView(R.id.et_hue)
    public EditText etHue;
    @BindView(R.id.et_sat)
    public EditText etSat;
    @BindView(R.id.et_val)
    public EditText etVal;
    @BindView(R.id.tv_hex_alpha)
    public TextView tvHexAlpha;
    @BindView(R.id.tv_hex)
    public TextView tvHex;
    @BindView(R.id.btn_check_color)
    public Button btnCheckColor;

    /**
     * 当前编辑的颜色，即左侧颜色（ARGB）
     */
    private int color = Color.parseColor("#FF4136");
    /**
     * Comparison colour: only the right swatch and its label show it, and it changes through the
     * picker or the swap.
     */
    private int rightColor = Color.parseColor("#FFDC00");

    /**
     * True while the fields are filled from code, so their watchers do not feed back.
     */
    private boolean updating = false;

    public static IndexPaletteFragment newInstance() {
        return new IndexPaletteFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_palette;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // One watcher serves all four ARGB fields, so an edit in any of them rebuilds the whole
        // colour from all four.
        TextWatcher argbWatcher = new FieldWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    onArgbEdited();
                }
            }
        };
        etAlpha.addTextChangedListener(argbWatcher);
        etRed.addTextChangedListener(argbWatcher);
        etGreen.addTextChangedListener(argbWatcher);
        etBlue.addTextChangedListener(argbWatcher);

        // Likewise, one watcher serves hue, saturation and value.
        TextWatcher hsvWatcher = new FieldWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    onHsvEdited();
                }
            }
        };
        etHue.addTextChangedListener(hsvWatcher);
        etSat.addTextChangedListener(hsvWatcher);
        etVal.addTextChangedListener(hsvWatcher);

        // setColor raises updating while filling the fields, so the watchers just added skip these
        // writes.
        showRightColor();
        setColor(color);
    }

    /**
     * 设置当前颜色并刷新所有输入框
     */
    public void setColor(int newColor) {
        // Refills both field groups; for example, the initial #FF4136 shows ARGB 255, 255, 65, 54
        // and HSV 3, 79, 100.
        color = newColor;
        showColor(true, true);
    }

    private void onArgbEdited() {
        // Each channel is capped at 255 by readField; a cleared field reads 0 but stays empty,
        // since this path leaves the ARGB group unfilled.
        color = Color.argb(readField(etAlpha, 255), readField(etRed, 255),
                readField(etGreen, 255), readField(etBlue, 255));
        // Only the HSV group is refilled, so the field being typed in keeps its text and cursor.
        showColor(false, true);
    }

    private void onHsvEdited() {
        // Saturation and value are typed as 0..100 and scaled to 0..1 for Color.HSVToColor; for
        // example, 120, 100, 100 gives pure green.
        float[] hsv = {readField(etHue, 360), readField(etSat, 100) / 100f, readField(etVal, 100) / 100f};
        // Alpha is kept from the current colour, since the HSV fields carry none.
        color = Color.HSVToColor(Color.alpha(color), hsv);
        showColor(true, false);
    }

    /**
     * An empty field counts as 0; a value above max is written back as max, e.g. red 300 -> 255.
     */
    private int readField(EditText editText, int max) {
        String text = editText.getText().toString();
        if (text.length() == 0) {
            return 0;
        }
        // inputType number: digits only
        int value = Integer.parseInt(text);
        if (value > max) {
            value = max;
            // Raised so that writing the capped value back does not run the watcher again from
            // inside the watcher already running.
            updating = true;
            editText.setText(String.valueOf(max));
            // Puts the cursor after the rewritten digits, so typing continues at the end.
            editText.setSelection(editText.length());
            updating = false;
        }
        return value;
    }

    /**
     * Fills the hex, alpha percentage, left swatch and report button from color; the ARGB and HSV
     * fields only when asked, so the group being typed in is left alone.
     */
    private void showColor(boolean fillArgb, boolean fillHsv) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Without this flag, each setText would fire a watcher that reads partly refilled fields
        // and overwrites color midway.
        updating = true;
        if (fillArgb) {
            etAlpha.setText(String.valueOf(alpha));
            etRed.setText(String.valueOf(red));
            etGreen.setText(String.valueOf(green));
            etBlue.setText(String.valueOf(blue));
        }
        if (fillHsv) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Shown as whole numbers: hue in degrees, saturation and value in percent; for
            // example, a saturation of 0.788 shows as 79.
            etHue.setText(String.valueOf(Math.round(hsv[0])));
            etSat.setText(String.valueOf(Math.round(hsv[1] * 100)));
            etVal.setText(String.valueOf(Math.round(hsv[2] * 100)));
        }
        updating = false;

        // 0..255 as a whole percentage, e.g. 128 -> 50%
        tvAlphaPercentage.setText(Math.round(alpha * 100 / 255f) + "%");
        // Alpha and the RGB part are shown in separate hex fields, the same split applyHex reads
        // back; resetting their text colour clears any red error mark left by applyHex.
        tvHexAlpha.setText(ColorUtils.toHexByte(alpha));
        tvHexAlpha.setTextColor(getResources().getColor(R.color.app_text_424242));
        tvHex.setText(ColorUtils.rgbToHex(red, green, blue));
        tvHex.setTextColor(getResources().getColor(R.color.app_text_424242));

        // Used for both the left label and the report button text.
        String hex = "#" + ColorUtils.rgbToHex(red, green, blue);
        mViewLeftColor.setBackgroundColor(color);
        tvLeftColor.setText(hex);

        // The report button is painted in the colour itself, with rounded corners and a white
        // border, and its text colour is picked by getContrastTextColor from the same colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(45);
        drawable.setStroke(4, Color.parseColor("#FFFFFF"));
        drawable.setColor(color);
        btnCheckColor.setBackground(drawable);
        btnCheckColor.setText("查看 " + hex + " 色彩空间报告");
        btnCheckColor.setTextColor(ColorUtils.getContrastTextColor(color));
        // The button also carries the current colour as its tag.
        btnCheckColor.setTag(color);
    }

    private void showRightColor() {
        mViewRightColor.setBackgroundColor(rightColor);
        tvRightColor.setText("#" + ColorUtils.colorToHex(rightColor, false));
    }

    /**
     * Opens the hex keypad on tvHex or tvHexAlpha. The keypad edits the text in place and confirms
     * only non-empty text.
     */
    private void showHexKeyBoard(TextView hexText) {
        // The keypad edits hexText directly, so on confirm applyHex reads both hex fields,
        // including the one left untouched.
        KeyBoardHexDialog dialog = new KeyBoardHexDialog(getContext(), hexText);
        dialog.setOnItemClickListener(new KeyBoardHexDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                applyHex();
            }
        });
        new XPopup.Builder(getContext()).asCustom(dialog).show();
    }

    /**
     * Takes the colour from the two hex fields. A colour part that is not six digits, or an alpha
     * part that is not one or two, turns that field red and keeps the colour.
     */
    private void applyHex() {
        String alphaText = tvHexAlpha.getText().toString();
        String hexText = tvHex.getText().toString();
        // Alpha may be one or two digits, for example "8" reads as 0x08, while the colour part
        // must be exactly six.
        boolean alphaValid = alphaText.length() >= 1 && alphaText.length() <= 2;
        boolean hexValid = hexText.length() == 6;
        if (!alphaValid || !hexValid) {
            // marked is true when every invalid field was already red, for example a six-digit
            // colour with an alpha still red from last time; there is nothing new to report, so no
            // toast is shown.
            int errorColor = getResources().getColor(R.color.screens_error);
            // A field already marked red is not toasted again.
            boolean marked = (hexValid || tvHex.getCurrentTextColor() == errorColor)
                    && (alphaValid || tvHexAlpha.getCurrentTextColor() == errorColor);
            if (!hexValid) {
                tvHex.setTextColor(errorColor);
            }
            if (!alphaValid) {
                tvHexAlpha.setTextColor(errorColor);
            }
            if (!marked) {
                // The toast names the alpha rule when the colour part is valid and the colour rule
                // otherwise, even when both are wrong.
                ToastUtil.showText(hexValid ? "透明度请输入1~2位16进制数" : "颜色请输入6位16进制数");
            }
            return;
        }
        // Alpha is shifted into the top byte and OR-ed with the RGB value, for example 80 and
        // FF4136 give 0x80FF4136; setColor then refills every field and resets the red marks.
        setColor((Integer.parseInt(alphaText, 16) << 24) | Integer.parseInt(hexText, 16));
    }

    private void pickColor(final boolean left) {
        // The old colour is kept so that cancel can undo the live preview.
        final int oldColor = left ? color : rightColor;
        final View swatch = left ? mViewLeftColor : mViewRightColor;
        new ColorPickerDialog(getActivity(), oldColor, new ColorPickerCallback() {
            @Override
            public void onColorChanged(int newColor) {
                // 预览
                swatch.setBackgroundColor(newColor);
            }

            @Override
            public void onConfirm(int newColor) {
                if (left) {
                    // The left colour goes through setColor, which repaints the swatch and refills
                    // all fields.
                    setColor(newColor);
                } else {
                    rightColor = newColor;
                    // The right colour needs only its swatch and label redrawn.
                    showRightColor();
                }
            }

            @Override
            public void onCancel() {
                swatch.setBackgroundColor(oldColor);
            }
        }).showFullWidth();
    }

    @OnClick({R.id.tv_hex_alpha, R.id.tv_hex, R.id.tv_rgb_copy, R.id.tv_hsv_copy, R.id.tv_hex_copy,
            R.id.tv_switch_color, R.id.view_left_color, R.id.view_right_color, R.id.btn_check_color,
            R.id.iv_menu_camera})
    public void onViewClicked(View view) {
        String value;
        switch (view.getId()) {
            case R.id.tv_hex_alpha:
                showHexKeyBoard(tvHexAlpha);
                break;
            case R.id.tv_hex:
                showHexKeyBoard(tvHex);
                break;
            case R.id.tv_rgb_copy:
                value = "(" + ColorUtils.toRgbString(color, true) + ")";
                AppUtils.copyToClipboard(getContext(), value);
                ToastUtil.showText("已复制RGB颜色代码：" + value);
                break;
            case R.id.tv_hsv_copy:
                // Read back from the fields, so the copied values are the whole numbers shown;
                // readField may cap and rewrite a field here.
                value = "(" + readField(etHue, 360) + "," + readField(etSat, 100) + "," + readField(etVal, 100) + ")";
                AppUtils.copyToClipboard(getContext(), value);
                ToastUtil.showText("已复制HSV颜色代码：" + value);
                break;
            case R.id.tv_hex_copy:
                // Copies a '#', then the alpha byte, then the colour text from
                // ColorUtils.colorToHex.
                value = "#" + ColorUtils.toHexByte(Color.alpha(color)) + ColorUtils.colorToHex(color, false);
                AppUtils.copyToClipboard(getContext(), value);
                ToastUtil.showText("已复制16进制颜色代码：" + value);
                break;
            case R.id.tv_switch_color:
                // Swap: the current colour becomes the right colour first, then setColor loads the
                // old right colour and refills every field.
                int oldRight = rightColor;
                rightColor = color;
                showRightColor();
                setColor(oldRight);
                break;
            case R.id.view_left_color:
                pickColor(true);
                break;
            case R.id.view_right_color:
                pickColor(false);
                break;
            case R.id.btn_check_color:
                // Passes the current colour and the pressed button to the report screen.
                ColorHexAnalysisActivity.invoke(getActivity(), color, view);
                break;
            // The host must be MainActivity, or the cast throws ClassCastException.
            case R.id.iv_menu_camera:
                ((MainActivity) getActivity()).launchCamera();
                break;
        }
    }

    /**
     * Text watcher with only afterTextChanged left to write.
     */
    private abstract static class FieldWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
