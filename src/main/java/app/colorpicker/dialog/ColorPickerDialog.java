package app.colorpicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalberen.colortools.R;
import com.dalberen.colortools.ui.index_palette.ColorPlateView;

import app.util.ColorUtils;

/**
 * 取色对话框：ColorPlateView 选饱和度(横向)和明度(纵向)，SeekBar 选色相 0-360。
 * The alpha of the initial colour is kept in every reported colour.
 */
public class ColorPickerDialog extends Dialog {

    private final ColorPickerCallback callback;
    private final int alpha;
    private final int initialColor;
    /**
     * 色相, 饱和度, 明度
     */
    private final float[] hsv = new float[3];

    private ColorPlateView plateView;
    private View cursorView;
    private SeekBar sbHue;
    private View viewOldColor;
    private View viewNewColor;
    private TextView tvHex;

    public ColorPickerDialog(Context context, int initialColor, ColorPickerCallback callback) {
        super(context);
        this.callback = callback;
        this.initialColor = initialColor;
        this.alpha = Color.alpha(initialColor);
        Color.colorToHSV(initialColor, hsv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_picker);

        plateView = findViewById(R.id.plate_view);
        cursorView = findViewById(R.id.view_cursor);
        sbHue = findViewById(R.id.sb_hue);
        viewOldColor = findViewById(R.id.view_old_color);
        viewNewColor = findViewById(R.id.view_new_color);
        tvHex = findViewById(R.id.tv_hex);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnOk = findViewById(R.id.btn_ok);

        GradientDrawable cursor = new GradientDrawable();
        cursor.setShape(GradientDrawable.OVAL);
        cursor.setStroke(4, Color.WHITE);
        // 半透明深色填充，白色和黑色区域上都看得见
        cursor.setColor(0x40000000);
        cursorView.setBackground(cursor);
        viewOldColor.setBackgroundColor(initialColor);

        plateView.setHue(hsv[0]);
        sbHue.setProgress(Math.round(hsv[0]));
        sbHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[0] = progress;
                plateView.setHue(progress);
                colorChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        plateView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 左到右饱和度 0->1，上到下明度 1->0
                hsv[1] = clamp(event.getX() / v.getWidth());
                hsv[2] = 1f - clamp(event.getY() / v.getHeight());
                colorChanged();
                return true;
            }
        });
        // The cursor can only be placed once the plate has its size.
        plateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                moveCursor();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(getColor());
                dismiss();
            }
        });
        // 取消按钮、返回键和点击外部都走这里
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
        showNewColor();
    }

    /**
     * 显示对话框，宽度铺满屏幕
     */
    public void showFullWidth() {
        show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private void colorChanged() {
        showNewColor();
        callback.onColorChanged(getColor());
    }

    private void showNewColor() {
        int color = getColor();
        viewNewColor.setBackgroundColor(color);
        tvHex.setText("#" + ColorUtils.colorToHex(color, false));
        moveCursor();
    }

    private void moveCursor() {
        cursorView.setX(plateView.getLeft() + hsv[1] * plateView.getWidth() - cursorView.getWidth() / 2f);
        cursorView.setY(plateView.getTop() + (1f - hsv[2]) * plateView.getHeight() - cursorView.getHeight() / 2f);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
