package app.colorpicker.dialog;

/**
 * 取色对话框回调：拖动时 onColorChanged，确定时 onConfirm，取消（按钮、返回键、点外部）时 onCancel
 */
public interface ColorPickerCallback {

    void onColorChanged(int color);

    void onConfirm(int color);

    void onCancel();
}
