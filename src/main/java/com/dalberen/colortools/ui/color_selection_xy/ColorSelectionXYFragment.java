/*
 * Shows a color's alpha, RGB, HSV and hex readouts and keeps four swatch slots, of which at most
 * one is marked as selected by its check image. showColor takes in a new color. It fills the
 * readouts, restyles the report button and stores the color in the selected slot, keeping the
 * exact int in that slot's hex label tag. selectSlot moves the selection and replays a stored
 * color through showColor, or opens the report when a slot is tapped twice. onViewClicked routes
 * each bound click to one of these paths, or to a clipboard copy built from the readout text.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseFragment;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisActivity;

import app.util.AppUtils;
import app.util.ColorUtils;
import app.util.StringUtil;
import app.util.ToastUtil;

public class ColorSelectionXYFragment extends BaseFragment {
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle by initView; they stay null when the fragment was created
     * without arguments.
     */
    private String param1;
    private String param2;

    /**
     * Puts both strings into the arguments bundle, so they are kept when the framework re-creates
     * the fragment; initView reads them back under the same keys.
     */
    public static ColorSelectionXYFragment newInstance(String param1, String param2) {
        ColorSelectionXYFragment fragment = new ColorSelectionXYFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        args.putString(KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.btn_check_color)
    public Button btnCheckColor;
    @BindView(R.id.tv_alpha)
    public TextView tvAlpha;
    @BindView(R.id.tv_red)
    public TextView tvRed;
    @BindView(R.id.tv_green)
    public TextView tvGreen;
    @BindView(R.id.tv_blue)
    public TextView tvBlue;
    @BindView(R.id.tv_hue)
    public TextView tvHue;
    @BindView(R.id.tv_sat)
    public TextView tvSat;
    @BindView(R.id.tv_val)
    public TextView tvVal;
    @BindView(R.id.tv_hex_alpha)
    public TextView tvHexAlpha;
    @BindView(R.id.tv_hex)
    public TextView tvHex;
    @BindView(R.id.tv_color_1)
    public TextView tvColor1;
    @BindView(R.id.tv_color_hex_1)
    public TextView tvColorHex1;
    @BindView(R.id.iv_selected_1)
    public ImageView ivSelected1;
    @BindView(R.id.tv_color_2)
    public TextView tvColor2;
    @BindView(R.id.tv_color_hex_2)
    public TextView tvColorHex2;
    @BindView(R.id.iv_selected_2)
    public ImageView ivSelected2;
    @BindView(R.id.tv_color_3)
    public TextView tvColor3;
    @BindView(R.id.tv_color_hex_3)
    public TextView tvColorHex3;
    @BindView(R.id.iv_selected_3)
    public ImageView ivSelected3;
    @BindView(R.id.tv_color_4)
    public TextView tvColor4;
    @BindView(R.id.tv_color_hex_4)
    public TextView tvColorHex4;
    @BindView(R.id.iv_selected_4)
    public ImageView ivSelected4;
    /**
     * Holds the HSV form of the last color passed to showColor, in Android's layout: index 0 is
     * hue in degrees from 0 to 360, and indexes 1 and 2 are saturation and value from 0 to 1.
     */
    private final float[] hsv = new float[3];

    /**
     * These accessors read and write single components of hsv in place, so every one of them
     * shares the same array that showColor fills.
     */
    private float getHue() {
        return hsv[0];
    }

    private float getSaturation() {
        return hsv[1];
    }

    private float getValue() {
        return hsv[2];
    }

    private void setHue(float hue) {
        hsv[0] = hue;
    }

    private void setSaturation(float saturation) {
        hsv[1] = saturation;
    }

    private void setValue(float value) {
        hsv[2] = value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_color_selection_x_y;
    }

    /**
     * Expects slot 1 to 4. Any other number matches neither switch, so it hides all four check
     * images and leaves no slot selected; showColor will then store into no slot.
     */
    public void selectSlot(int slot) {
        // A second tap on the already selected, filled slot opens its report
        switch (slot) {
            case 1:
                if (ivSelected1.getVisibility() == View.VISIBLE && !StringUtil.isEmpty(tvColorHex1.getText().toString()))
                {
                    ColorHexAnalysisActivity.invoke(getActivity(), (Integer) tvColorHex1.getTag(), tvColor1);
                    return;
                }
                break;
            case 2:
                if (ivSelected2.getVisibility() == View.VISIBLE && !StringUtil.isEmpty(tvColorHex2.getText().toString()))
                {
                    ColorHexAnalysisActivity.invoke(getActivity(), (Integer) tvColorHex2.getTag(), tvColor2);
                    return;
                }
                break;

            case 3:
                if (ivSelected3.getVisibility() == View.VISIBLE && !StringUtil.isEmpty(tvColorHex3.getText().toString()))
                {
                    ColorHexAnalysisActivity.invoke(getActivity(), (Integer) tvColorHex3.getTag(), tvColor3);
                    return;
                }
                break;
            case 4:
                if (ivSelected4.getVisibility() == View.VISIBLE && !StringUtil.isEmpty(tvColorHex4.getText().toString()))
                {
                    ColorHexAnalysisActivity.invoke(getActivity(), (Integer) tvColorHex4.getTag(), tvColor4);
                    return;
                }
                break;
        }

        // Clearing all four first keeps at most one check image visible, and showColor relies on
        // that to pick the one slot it writes into.
        ivSelected1.setVisibility(View.INVISIBLE);
        ivSelected2.setVisibility(View.INVISIBLE);
        ivSelected3.setVisibility(View.INVISIBLE);
        ivSelected4.setVisibility(View.INVISIBLE);
        switch (slot) {
            case 1:
                ivSelected1.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(tvColorHex1.getText().toString()))
                {
                    // The slot is already visible here, so showColor refreshes the readouts and
                    // also rewrites this same slot with the color it already holds.
                    showColor((Integer) tvColorHex1.getTag());
                }
                break;
            case 2:
                ivSelected2.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(tvColorHex2.getText().toString()))
                {
                    showColor((Integer) tvColorHex2.getTag());
                }
                break;
            case 3:
                ivSelected3.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(tvColorHex3.getText().toString()))
                {
                    showColor((Integer) tvColorHex3.getTag());
                }
                break;
            case 4:
                ivSelected4.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(tvColorHex4.getText().toString()))
                {
                    showColor((Integer) tvColorHex4.getTag());
                }
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Null arguments leave both parameters null rather than failing.
        if (getArguments() != null) {
            param1 = getArguments().getString(KEY_PARAM1);
            param2 = getArguments().getString(KEY_PARAM2);
        }
    }

    @OnClick({R.id.layout_color_view_1, R.id.layout_color_view_2, R.id.layout_color_view_3, R.id.layout_color_view_4, R.id.tv_hex_copy, R.id.tv_hsv_copy, R.id.tv_rgb_copy,R.id.btn_check_color})
    public void onViewClicked(View view) {
        String selectTvValue = null;
        switch (view.getId()) {
            // Builds alpha, red, green, blue in that order from the readouts, e.g. 255, 18, 52 and
            // 86 give "(255,18,52,86)".
            case R.id.tv_rgb_copy:
                //rgb
                selectTvValue = "(" + tvAlpha.getText().toString() + "," + tvRed.getText().toString() + "," + tvGreen.getText().toString() + "," + tvBlue.getText().toString() + ")";
                AppUtils.copyToClipboard(getContext(), selectTvValue);
                ToastUtil.showText("已复制RBG颜色代码：" + selectTvValue);
                break;
            case R.id.tv_hsv_copy:
                //hsv
                selectTvValue = "(" + tvHue.getText().toString() + "," + tvSat.getText().toString() + "," + tvVal.getText().toString() + ")";
                // showColor appends "°" to all three HSV readouts, so stripping it turns "210°",
                // "50°", "80°" into "(210,50,80)".
                selectTvValue = selectTvValue.replace("°", "");
                AppUtils.copyToClipboard(getContext(), selectTvValue);
                ToastUtil.showText("已复制HSV颜色代码：" + selectTvValue);
                break;
            case R.id.tv_hex_copy:
                //Hex
                selectTvValue = "#" + tvHexAlpha.getText().toString() + tvHex.getText().toString();
                AppUtils.copyToClipboard(getContext(), selectTvValue);
                ToastUtil.showText("已复制16进制颜色代码：" + selectTvValue);
                break;
            case R.id.btn_check_color:
                // The button's tag is the int last stored by showColor.
                ColorHexAnalysisActivity.invoke(getActivity(),(Integer) btnCheckColor.getTag(),view);
                break;
            case R.id.layout_color_view_1:
                selectSlot(1);
                break;
            case R.id.layout_color_view_2:
                selectSlot(2);
                break;
            case R.id.layout_color_view_3:
                selectSlot(3);
                break;
            case R.id.layout_color_view_4:
                selectSlot(4);
                break;
        }
    }

    /**
     * The unsigned shift keeps alpha positive. For example, 0x80FF8000 gives alpha 128, red 255,
     * green 128 and blue 0, where a signed shift would give alpha -128.
     */
    public void showColor(int color) {
        /*[Purpose] display color information (RGB, HSV, HEX)*/
        int alpha = (color >>> 24);
        int red   = (color & 0x00FF0000) >> 16;
        int green = (color & 0x0000FF00) >> 8;
        int blue  = (color & 0x000000FF);

        GradientDrawable checkButtonDrawable = new GradientDrawable();
        checkButtonDrawable.setCornerRadius(45);
        checkButtonDrawable.setStroke(4, Color.parseColor("#FFFFFF"));
        checkButtonDrawable.setColor(color);

        btnCheckColor.setBackground(checkButtonDrawable);
        btnCheckColor.setText("查看 #"+ColorUtils.rgbToHex(red,green,blue) +" 色彩空间报告");
        btnCheckColor.setTextColor(ColorUtils.getContrastTextColor(color));
        btnCheckColor.setTag(color);

        // Keeps the shared hsv array current for the accessors; the readouts below use their own
        // conversion.
        Color.colorToHSV(color,hsv);
        tvAlpha.setText(String.valueOf(alpha));
        tvRed.setText(String.valueOf(red));
        tvGreen.setText(String.valueOf(green));
        tvBlue.setText(String.valueOf(blue));

        float[] temp = new float[3];
        Color.colorToHSV(color,temp);
        tvHue.setText(Math.round(temp[0]) +"°");
        // Saturation and value are scaled to percent and rounded, e.g. 0.504 becomes 50; hue is
        // only rounded, so 30.4 becomes 30.
        tvSat.setText(Math.round(temp[1] * 100) +"°");
        tvVal.setText(Math.round(temp[2] * 100) +"°");

        tvHexAlpha.setText(ColorUtils.toHexByte(alpha));
        tvHex.setText(ColorUtils.rgbToHex(red,green,blue));
        tvHex.setTextColor(getResources().getColor(R.color.app_text_424242));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(60*2);
        drawable.setStroke(4, Color.parseColor("#B4B4B4"));
        drawable.setColor(color);

        String hexColor = "#"+ColorUtils.rgbToHex(red,green,blue);
        // Only the slot whose check image is visible receives the color, tested in order 1 to 4;
        // with none visible, only the readouts and the button change.
        if (ivSelected1.getVisibility()== View.VISIBLE)
        {
            tvColor1.setBackground(drawable);
            tvColorHex1.setText(hexColor);
            tvColorHex1.setTag(color);
        }else if (ivSelected2.getVisibility()== View.VISIBLE)
        {
            tvColor2.setBackground(drawable);
            tvColorHex2.setText(hexColor);
            tvColorHex2.setTag(color);
        }else if (ivSelected3.getVisibility()== View.VISIBLE)
        {
            tvColor3.setBackground(drawable);
            tvColorHex3.setText(hexColor);
            tvColorHex3.setTag(color);
        }else if (ivSelected4.getVisibility()== View.VISIBLE)
        {
            tvColor4.setBackground(drawable);
            tvColorHex4.setText(hexColor);
            tvColorHex4.setTag(color);
        }
    }
}
