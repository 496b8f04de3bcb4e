/*
 * Builds a color gradient between two picked colors with a chosen number of middle colors and
 * lists the steps. The left and right swatches open a color picker, and the middle number opens a
 * list of 0 to 254. Each confirmed choice updates its field, repaints the header and calls
 * onRefresh. loadData asks ColorUtils.getGradientColors for the list using the colors shown in
 * tvColor1 and tvColor2, hands it to the paging base class with load-more off, and a tapped row
 * opens ColorHexAnalysisActivity for that color.
 */
package com.dalberen.colortools.ui.tools_center_color;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.fragment.BasePageingFragment;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.base.page.widget.MyLinearLayoutManager;
import com.dalberen.colortools.been.ColorHexAnalysisSimilarHex;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisActivity;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisSimilarAdapter;

import app.colorpicker.dialog.ColorPickerDialog;
import app.colorpicker.dialog.ColorPickerCallback;
import core.common.app.mvp.page.PageHelper;
import app.util.ColorUtils;
import app.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class ToolsCenterColorFragment extends BasePageingFragment<ColorHexAnalysisSimilarHex> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.view_left_color)
    public View mViewLeftColor;
    @BindView(R.id.view_right_color)
    public View mViewRightColor;
    @BindView(R.id.tv_center_num)
    public TextView tvCenterNum;
    @BindView(R.id.tv_color_1)
    public TextView tvColor1;
    @BindView(R.id.tv_color_2)
    public TextView tvColor2;
    @BindView(R.id.tv_color_num)
    public TextView tvColorNum;
    @BindView(R.id.recycler)
    public GlideRecyclerView recycler;
    private String mParam1;
    private String mParam2;

    private ToolsCenterColorAdapter adapter;

    /**
     * Requested middle-color count, kept as text because it is both displayed and parsed with
     * Integer.valueOf.
     */
    private String centerNum = "6";

    /**
     * Endpoint colors as "#RRGGBB" strings; they seed the pickers and, through updateViews, the
     * text that loadData reads.
     */
    private String leftColor = "#FF4136";
    private String rightColor = "#FFDC00";

    @Override
    public void onDataEmpty() {

    }

    private void initArguments() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private void initListeners() {
        mViewLeftColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current left color; live changes are ignored and only
                // onConfirm takes effect.
                ColorPickerDialog colorPicker = new ColorPickerDialog(getActivity(), Color.parseColor(leftColor), new ColorPickerCallback() {
                    @Override
                    public void onColorChanged(int color) {

                    }

                    @Override
                    public void onConfirm(int color) {
                        leftColor = "#" + ColorUtils.colorToHex(color, false);
                        // updateViews must run before onRefresh because loadData reads the colors
                        // from tvColor1 and tvColor2, not from leftColor; reversing the two would
                        // compute the gradient from the old color.
                        updateViews();
                        onRefresh();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                colorPicker.showFullWidth();
            }
        });

        mViewRightColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog colorPicker = new ColorPickerDialog(getActivity(), Color.parseColor(rightColor), new ColorPickerCallback() {
                    @Override
                    public void onColorChanged(int color) {

                    }

                    @Override
                    public void onConfirm(int color) {
                        // Same flow as the left side, storing the result in rightColor.
                        rightColor = "#" + ColorUtils.colorToHex(color, false);
                        updateViews();
                        onRefresh();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                colorPicker.showFullWidth();
            }
        });

        tvCenterNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item's text equals its index (items[6] is "6"), so
                // Integer.valueOf(centerNum) doubles as the preselected position and the chosen
                // name is a valid count.
                String[] items = new String[255];
                for (int i = 0; i < 255; i++) {
                    items[i] = i + "";
                }
                new XPopup.Builder(getContext())
                        .maxHeight(900)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择中间色数量", items, null, Integer.valueOf(centerNum), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String name) {

                                centerNum = name;
                                tvCenterNum.setText(centerNum);
                                // Unlike the color pickers, this skips updateViews, so tvColorNum
                                // is rewritten only by loadData.
                                onRefresh();
                            }
                        })
                        .show();
            }
        });


        // This dereferences adapter, so createAdapter must have run before initListeners.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                // Only TYPE_HEX items open the analysis screen. The cast relies on every such item
                // being a ColorHexAnalysisSimilarHex.
                if (((MultiItemEntity) item).getItemType() == ColorHexAnalysisSimilarAdapter.TYPE_HEX) {
                    ColorHexAnalysisSimilarHex bean = (ColorHexAnalysisSimilarHex) item;
                    ColorHexAnalysisActivity.invoke(getActivity(), Color.parseColor(bean.getColorHex()), view);
                }


            }
        });
    }

    /**
     * The two strings go into the arguments bundle and are read back by initArguments.
     */
    public static ToolsCenterColorFragment newInstance(String param1, String param2) {
        ToolsCenterColorFragment fragment = new ToolsCenterColorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateViews() {
        mViewLeftColor.setBackgroundColor(Color.parseColor(leftColor));
        mViewRightColor.setBackgroundColor(Color.parseColor(rightColor));
        tvColor1.setTextColor(Color.parseColor(leftColor));
        tvColor2.setTextColor(Color.parseColor(rightColor));

        tvColor1.setText(leftColor);
        tvColor2.setText(rightColor);
        tvCenterNum.setText(centerNum);
        // tvColorNum first shows the requested count; loadData later replaces it with the count
        // actually produced.
        tvColorNum.setText(centerNum);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is created once with no data and then reused, so repeated calls return the
        // instance that initListeners attaches its click listener to.
        if (adapter == null) {
            adapter = new ToolsCenterColorAdapter(null);
        }
        return adapter;
    }

    @Override
    public PageHelper createPageHelper() {
        PageHelper config = super.createPageHelper();
        // The whole gradient comes from one loadData call, so there is no further page to load.
        config.setLoadMoreEnabled(false);
        return config;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // No pull-to-refresh view is given; the list is reloaded through this class's onRefresh
        // calls.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: updateViews puts the default colors into tvColor1 and tvColor2 for
        // loadData to read, and onRefresh comes last, once the layout manager and listeners are in
        // place.
        initArguments();
        updateViews();
        setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        initListeners();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tools_center_color;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycler;
    }

    @Override
    public void loadData() {
        // Integer.valueOf throws NumberFormatException on non-numeric text; the center-number list
        // stores only the digit strings "0" to "254".
        List<ColorHexAnalysisSimilarHex> gradientColors = ColorUtils.getGradientColors(tvColor1.getText().toString(), tvColor2.getText().toString(), Integer.valueOf(centerNum));
        setData(gradientColors);
        // the list holds both end colors besides the middle ones
        int num = gradientColors.size() - 2;
        tvColorNum.setText(String.valueOf(num));
        // Example: asking for 6 middle colors and receiving 8 entries gives num 6 and no toast;
        // receiving 5 entries gives num 3, and the toast reports 3.
        if (!centerNum.equals(num + "")) {
            ToastUtil.showText("最多只有" + num);
        }
    }
}
