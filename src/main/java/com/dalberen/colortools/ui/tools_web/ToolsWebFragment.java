/*
 * Supplies the content, grid layout and interactions for a fixed palette screen. initView installs
 * a 12-span grid manager, which through setLayoutManager also sets per-row widths and adds a
 * footer, and then calls onRefresh; loadData builds every title and swatch in memory and passes
 * them to setData. Scrolling is forwarded to the host's navigation bar when the host is
 * MainActivity, and tapping a swatch opens the hex analysis screen for its colour. The adapter
 * field is created lazily and shared by createAdapter, the span lookup and the click listener.
 */
package com.dalberen.colortools.ui.tools_web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.fragment.BasePageingFragment;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.base.page.widget.MyGridLayoutManager;
import com.dalberen.colortools.been.type_color.ToolsColorItem4;
import com.dalberen.colortools.been.type_color.ToolsColorItem6;
import com.dalberen.colortools.been.type_color.ToolsColorTitle;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisActivity;
import com.dalberen.colortools.ui.main.MainActivity;

import core.common.app.mvp.page.PageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed palette of web colours grouped under section titles and laid out in a 12-column grid.
 * All rows come from loadData in one batch, with no paging and no pull-to-refresh.
 */
public class ToolsWebFragment extends BasePageingFragment<MultiItemEntity> {


    /**
     * Filled by the binding class when views are bound and set back to null by unbind, so code
     * that uses it relies on running between the two.
     */
    @BindView(R.id.recycler)
    public GlideRecyclerView recycler;

    /**
     * Created lazily by createAdapter; initView dereferences it directly, which works only because
     * setLayoutManager has already forced its creation.
     */
    private ToolsWebAdapter adapter;

    /**
     * Sets an empty arguments bundle; nothing in this class reads arguments back, so every
     * instance shows the same palette.
     */
    public static ToolsWebFragment newInstance() {
        ToolsWebFragment fragment = new ToolsWebFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Only one adapter is ever created. setLayoutManager also calls this, and the span lookup
        // and click listener read the field, so every caller must get the same instance. It starts
        // with no data; rows arrive through setData.
        if (adapter == null) {
            adapter = new ToolsWebAdapter(null);
        }
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type_web;
    }

    /**
     * Nothing to stop or cancel here, since loadData builds its list synchronously with no
     * background work.
     */
    @Override
    public void onPagingStop() {

    }

    @Override
    public PageHelper createPageHelper() {
        // Loading further pages is switched off because loadData delivers the whole palette in a
        // single setData call.
        PageHelper config = super.createPageHelper();
        config.setLoadMoreEnabled(false);
        return config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Twelve is the least common multiple of the row sizes used here: 12 / 2 gives six
        // swatches per row, 12 / 3 gives four, and a title spanning all 12 sits alone. This call
        // must come before adapter is used below, because setLayoutManager is what first calls
        // createAdapter.
        setLayoutManager(new MyGridLayoutManager(getActivity(), 12));
        // Called after the grid, span lookup and footer are in place, so rows that arrive are laid
        // out with the right widths.
        onRefresh();
        // The host is checked on every callback, so the fragment can sit in any activity; outside
        // MainActivity, or once detached when getActivity returns null, the instanceof test fails
        // and scrolling changes nothing.
        recycler.setScrollListener(new GlideRecyclerView.ScrollListener() {
            @Override
            public void onScrollUp() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showAirNav();
                }
            }

            @Override
            public void onScrollDown() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideAirNav();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Titles (type 0) do nothing on click. The casts rely on each type being used only
                // by its matching class.
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item.getItemType() == ToolsWebAdapter.TYPE_ITEM_6) {
                    ToolsColorItem6 colorItem6 = (ToolsColorItem6) item;
                    // The tapped swatch's hex is parsed the same way the adapter does, giving an
                    // opaque colour int, and the tapped view is passed along with it to invoke.
                    ColorHexAnalysisActivity.invoke(getActivity(), Color.parseColor("#" + colorItem6.getHexColor()), view);
                } else if (item.getItemType() == ToolsWebAdapter.TYPE_ITEM_4) {
                    ToolsColorItem4 item4 = (ToolsColorItem4) item;
                    ColorHexAnalysisActivity.invoke(getActivity(), Color.parseColor("#" + item4.getHexColor()), view);
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returning null leaves the base paging class with no refresh container.
        return null;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        // The base call runs first so the grid manager is attached before the adapter's span
        // lookup and footer are configured.
        super.setLayoutManager(manager);
        // 12-column grid: titles take a full row, six-per-row and four-per-row swatches
        createAdapter().setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The position is used as an index into the adapter's data list. Worked example:
                // the first title at index 0 takes 12 spans; the next 36 six-per-row swatches take
                // 2 each, so 36 × 2 = 72 spans fill exactly six rows. Because a 12-span title
                // cannot share a partly filled row, each section starts on a fresh row even if a
                // section's count were not a multiple of its row size.
                if (adapter.getData().get(position).getItemType() == ToolsWebAdapter.TYPE_TITLE) {
                    return 12;
                } else if (adapter.getData().get(position).getItemType() == ToolsWebAdapter.TYPE_ITEM_6) {
                    return 2;
                } else if (adapter.getData().get(position).getItemType() == ToolsWebAdapter.TYPE_ITEM_4) {
                    return 3;
                } else {
                    // Any other type code falls back to one span, a twelfth of the width.
                    return 1;
                }
            }
        });


        // The footer is inflated from header_type_color_web without a parent; it sits after all
        // data rows and is not part of the data list the span lookup indexes.
        createAdapter().addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.header_type_color_web, null, false));
    }

    @Override
    public void loadData() {
        // Built fresh on each call and handed over whole; order in this list is display order.
        List<MultiItemEntity> items = new ArrayList<>();
        // First section: red stays at 00 while green steps through 00, 33, 66, 99, CC, FF (0, 51,
        // 102, 153, 204, 255) from row to row and blue steps through the same six values across
        // each row, so each of its six rows shares one green value; 6 × 6 = 36 swatches.
        items.add(new ToolsColorTitle("绿 / 蓝"));
        items.add(new ToolsColorItem6("000000"));
        items.add(new ToolsColorItem6("000033"));
        items.add(new ToolsColorItem6("000066"));
        items.add(new ToolsColorItem6("000099"));
        items.add(new ToolsColorItem6("0000CC"));
        items.add(new ToolsColorItem6("0000FF"));
        items.add(new ToolsColorItem6("003300"));
        items.add(new ToolsColorItem6("003333"));
        items.add(new ToolsColorItem6("003366"));
        items.add(new ToolsColorItem6("003399"));
        items.add(new ToolsColorItem6("0033CC"));
        items.add(new ToolsColorItem6("0033FF"));
        items.add(new ToolsColorItem6("006600"));
        items.add(new ToolsColorItem6("006633"));
        items.add(new ToolsColorItem6("006666"));
        items.add(new ToolsColorItem6("006699"));
        items.add(new ToolsColorItem6("0066CC"));
        items.add(new ToolsColorItem6("0066FF"));
        items.add(new ToolsColorItem6("009900"));
        items.add(new ToolsColorItem6("009933"));
        items.add(new ToolsColorItem6("009966"));
        items.add(new ToolsColorItem6("009999"));
        items.add(new ToolsColorItem6("0099CC"));
        items.add(new ToolsColorItem6("0099FF"));
        items.add(new ToolsColorItem6("00CC00"));
        items.add(new ToolsColorItem6("00CC33"));
        items.add(new ToolsColorItem6("00CC66"));
        items.add(new ToolsColorItem6("00CC99"));
        items.add(new ToolsColorItem6("00CCCC"));
        items.add(new ToolsColorItem6("00CCFF"));
        items.add(new ToolsColorItem6("00FF00"));
        items.add(new ToolsColorItem6("00FF33"));
        items.add(new ToolsColorItem6("00FF66"));
        items.add(new ToolsColorItem6("00FF99"));
        items.add(new ToolsColorItem6("00FFCC"));
        items.add(new ToolsColorItem6("00FFFF"));
        // Second section: green fixed at 00, red steps per row and blue across the row, again 36
        // swatches. Its first row repeats the first row of the section above; duplicate hex values
        // are separate entries, and a click is resolved by position.
        items.add(new ToolsColorTitle("红 / 蓝"));
        items.add(new ToolsColorItem6("000000"));
        items.add(new ToolsColorItem6("000033"));
        items.add(new ToolsColorItem6("000066"));
        items.add(new ToolsColorItem6("000099"));
        items.add(new ToolsColorItem6("0000CC"));
        items.add(new ToolsColorItem6("0000FF"));
        items.add(new ToolsColorItem6("330000"));
        items.add(new ToolsColorItem6("330033"));
        items.add(new ToolsColorItem6("330066"));
        items.add(new ToolsColorItem6("330099"));
        items.add(new ToolsColorItem6("3300CC"));
        items.add(new ToolsColorItem6("3300FF"));
        items.add(new ToolsColorItem6("660000"));
        items.add(new ToolsColorItem6("660033"));
        items.add(new ToolsColorItem6("660066"));
        items.add(new ToolsColorItem6("660099"));
        items.add(new ToolsColorItem6("6600CC"));
        items.add(new ToolsColorItem6("6600FF"));
        items.add(new ToolsColorItem6("990000"));
        items.add(new ToolsColorItem6("990033"));
        items.add(new ToolsColorItem6("990066"));
        items.add(new ToolsColorItem6("990099"));
        items.add(new ToolsColorItem6("9900CC"));
        items.add(new ToolsColorItem6("9900FF"));
        items.add(new ToolsColorItem6("CC0000"));
        items.add(new ToolsColorItem6("CC0033"));
        items.add(new ToolsColorItem6("CC0066"));
        items.add(new ToolsColorItem6("CC0099"));
        items.add(new ToolsColorItem6("CC00CC"));
        items.add(new ToolsColorItem6("CC00FF"));
        items.add(new ToolsColorItem6("FF0000"));
        items.add(new ToolsColorItem6("FF0033"));
        items.add(new ToolsColorItem6("FF0066"));
        items.add(new ToolsColorItem6("FF0099"));
        items.add(new ToolsColorItem6("FF00CC"));
        items.add(new ToolsColorItem6("FF00FF"));

        // Third section: blue fixed at 00, red steps per row and green across it, 36 swatches in
        // six rows of six.
        items.add(new ToolsColorTitle("红 / 绿"));
        items.add(new ToolsColorItem6("000000"));
        items.add(new ToolsColorItem6("003300"));
        items.add(new ToolsColorItem6("006600"));
        items.add(new ToolsColorItem6("009900"));
        items.add(new ToolsColorItem6("00CC00"));
        items.add(new ToolsColorItem6("00FF00"));
        items.add(new ToolsColorItem6("330000"));
        items.add(new ToolsColorItem6("333300"));
        items.add(new ToolsColorItem6("336600"));
        items.add(new ToolsColorItem6("339900"));
        items.add(new ToolsColorItem6("33CC00"));
        items.add(new ToolsColorItem6("33FF00"));
        items.add(new ToolsColorItem6("660000"));
        items.add(new ToolsColorItem6("663300"));
        items.add(new ToolsColorItem6("666600"));
        items.add(new ToolsColorItem6("669900"));
        items.add(new ToolsColorItem6("66CC00"));
        items.add(new ToolsColorItem6("66FF00"));
        items.add(new ToolsColorItem6("990000"));
        items.add(new ToolsColorItem6("993300"));
        items.add(new ToolsColorItem6("996600"));
        items.add(new ToolsColorItem6("999900"));
        items.add(new ToolsColorItem6("99CC00"));
        items.add(new ToolsColorItem6("99FF00"));
        items.add(new ToolsColorItem6("CC0000"));
        items.add(new ToolsColorItem6("CC3300"));
        items.add(new ToolsColorItem6("CC6600"));
        items.add(new ToolsColorItem6("CC9900"));
        items.add(new ToolsColorItem6("CCCC00"));
        items.add(new ToolsColorItem6("CCFF00"));
        items.add(new ToolsColorItem6("FF0000"));
        items.add(new ToolsColorItem6("FF3300"));
        items.add(new ToolsColorItem6("FF6600"));
        items.add(new ToolsColorItem6("FF9900"));
        items.add(new ToolsColorItem6("FFCC00"));
        items.add(new ToolsColorItem6("FFFF00"));

        // Grey ramp of four-per-row swatches: each channel rises by 0x11 (17) from 00 to FF, 16
        // steps since 15 × 17 = 255, so 16 × 3 spans = 48 spans fill four rows exactly.
        items.add(new ToolsColorTitle("灰度"));
        items.add(new ToolsColorItem4("000000"));
        items.add(new ToolsColorItem4("111111"));
        items.add(new ToolsColorItem4("222222"));
        items.add(new ToolsColorItem4("333333"));
        items.add(new ToolsColorItem4("444444"));
        items.add(new ToolsColorItem4("555555"));
        items.add(new ToolsColorItem4("666666"));
        items.add(new ToolsColorItem4("777777"));
        items.add(new ToolsColorItem4("888888"));
        items.add(new ToolsColorItem4("999999"));
        items.add(new ToolsColorItem4("AAAAAA"));
        items.add(new ToolsColorItem4("BBBBBB"));
        items.add(new ToolsColorItem4("CCCCCC"));
        items.add(new ToolsColorItem4("DDDDDD"));
        items.add(new ToolsColorItem4("EEEEEE"));
        items.add(new ToolsColorItem4("FFFFFF"));

        // Red, green and blue each take 66, 99, CC or FF, red changing slowest and blue fastest,
        // so 4 × 4 × 4 = 64 swatches fill 16 rows; every row of four shares red and green and
        // varies blue.
        items.add(new ToolsColorTitle("彩色"));
        items.add(new ToolsColorItem4("666666"));
        items.add(new ToolsColorItem4("666699"));
        items.add(new ToolsColorItem4("6666CC"));
        items.add(new ToolsColorItem4("6666FF"));
        items.add(new ToolsColorItem4("669966"));
        items.add(new ToolsColorItem4("669999"));
        items.add(new ToolsColorItem4("6699CC"));
        items.add(new ToolsColorItem4("6699FF"));
        items.add(new ToolsColorItem4("66CC66"));
        items.add(new ToolsColorItem4("66CC99"));
        items.add(new ToolsColorItem4("66CCCC"));
        items.add(new ToolsColorItem4("66CCFF"));
        items.add(new ToolsColorItem4("66FF66"));
        items.add(new ToolsColorItem4("66FF99"));
        items.add(new ToolsColorItem4("66FFCC"));
        items.add(new ToolsColorItem4("66FFFF"));
        items.add(new ToolsColorItem4("996666"));
        items.add(new ToolsColorItem4("996699"));
        items.add(new ToolsColorItem4("9966CC"));
        items.add(new ToolsColorItem4("9966FF"));
        items.add(new ToolsColorItem4("999966"));
        items.add(new ToolsColorItem4("999999"));
        items.add(new ToolsColorItem4("9999CC"));
        items.add(new ToolsColorItem4("9999FF"));
        items.add(new ToolsColorItem4("99CC66"));
        items.add(new ToolsColorItem4("99CC99"));
        items.add(new ToolsColorItem4("99CCCC"));
        items.add(new ToolsColorItem4("99CCFF"));
        items.add(new ToolsColorItem4("99FF66"));
        items.add(new ToolsColorItem4("99FF99"));
        items.add(new ToolsColorItem4("99FFCC"));
        items.add(new ToolsColorItem4("99FFFF"));
        items.add(new ToolsColorItem4("CC6666"));
        items.add(new ToolsColorItem4("CC6699"));
        items.add(new ToolsColorItem4("CC66CC"));
        items.add(new ToolsColorItem4("CC66FF"));
        items.add(new ToolsColorItem4("CC9966"));
        items.add(new ToolsColorItem4("CC9999"));
        items.add(new ToolsColorItem4("CC99CC"));
        items.add(new ToolsColorItem4("CC99FF"));
        items.add(new ToolsColorItem4("CCCC66"));
        items.add(new ToolsColorItem4("CCCC99"));
        items.add(new ToolsColorItem4("CCCCCC"));
        items.add(new ToolsColorItem4("CCCCFF"));
        items.add(new ToolsColorItem4("CCFF66"));
        items.add(new ToolsColorItem4("CCFF99"));
        items.add(new ToolsColorItem4("CCFFCC"));
        items.add(new ToolsColorItem4("CCFFFF"));
        items.add(new ToolsColorItem4("FF6666"));
        items.add(new ToolsColorItem4("FF6699"));
        items.add(new ToolsColorItem4("FF66CC"));
        items.add(new ToolsColorItem4("FF66FF"));
        items.add(new ToolsColorItem4("FF9966"));
        items.add(new ToolsColorItem4("FF9999"));
        items.add(new ToolsColorItem4("FF99CC"));
        items.add(new ToolsColorItem4("FF99FF"));
        items.add(new ToolsColorItem4("FFCC66"));
        items.add(new ToolsColorItem4("FFCC99"));
        items.add(new ToolsColorItem4("FFCCCC"));
        items.add(new ToolsColorItem4("FFCCFF"));
        items.add(new ToolsColorItem4("FFFF66"));
        items.add(new ToolsColorItem4("FFFF99"));
        items.add(new ToolsColorItem4("FFFFCC"));
        items.add(new ToolsColorItem4("FFFFFF"));

        // Last section uses 33, 66, 99 and CC per channel in the same red, green, blue order,
        // again 64 swatches, each red value contributing 16 entries; the blank lines inside it do
        // not affect the list.
        items.add(new ToolsColorTitle("EARTH TONES"));
        items.add(new ToolsColorItem4("333333"));
        items.add(new ToolsColorItem4("333366"));
        items.add(new ToolsColorItem4("333399"));
        items.add(new ToolsColorItem4("3333CC"));
        items.add(new ToolsColorItem4("336633"));
        items.add(new ToolsColorItem4("336666"));
        items.add(new ToolsColorItem4("336699"));
        items.add(new ToolsColorItem4("3366CC"));
        items.add(new ToolsColorItem4("339933"));
        items.add(new ToolsColorItem4("339966"));
        items.add(new ToolsColorItem4("339999"));
        items.add(new ToolsColorItem4("3399CC"));
        items.add(new ToolsColorItem4("33CC33"));
        items.add(new ToolsColorItem4("33CC66"));
        items.add(new ToolsColorItem4("33CC99"));
        items.add(new ToolsColorItem4("33CCCC"));

        items.add(new ToolsColorItem4("663333"));
        items.add(new ToolsColorItem4("663366"));
        items.add(new ToolsColorItem4("663399"));
        items.add(new ToolsColorItem4("6633CC"));
        items.add(new ToolsColorItem4("666633"));
        items.add(new ToolsColorItem4("666666"));
        items.add(new ToolsColorItem4("666699"));
        items.add(new ToolsColorItem4("6666CC"));
        items.add(new ToolsColorItem4("669933"));
        items.add(new ToolsColorItem4("669966"));
        items.add(new ToolsColorItem4("669999"));
        items.add(new ToolsColorItem4("6699CC"));
        items.add(new ToolsColorItem4("66CC33"));
        items.add(new ToolsColorItem4("66CC66"));
        items.add(new ToolsColorItem4("66CC99"));
        items.add(new ToolsColorItem4("66CCCC"));

        items.add(new ToolsColorItem4("993333"));
        items.add(new ToolsColorItem4("993366"));
        items.add(new ToolsColorItem4("993399"));
        items.add(new ToolsColorItem4("9933CC"));
        items.add(new ToolsColorItem4("996633"));
        items.add(new ToolsColorItem4("996666"));
        items.add(new ToolsColorItem4("996699"));
        items.add(new ToolsColorItem4("9966CC"));
        items.add(new ToolsColorItem4("999933"));
        items.add(new ToolsColorItem4("999966"));
        items.add(new ToolsColorItem4("999999"));
        items.add(new ToolsColorItem4("9999CC"));
        items.add(new ToolsColorItem4("99CC33"));
        items.add(new ToolsColorItem4("99CC66"));
        items.add(new ToolsColorItem4("99CC99"));
        items.add(new ToolsColorItem4("99CCCC"));
        items.add(new ToolsColorItem4("CC3333"));
        items.add(new ToolsColorItem4("CC3366"));
        items.add(new ToolsColorItem4("CC3399"));
        items.add(new ToolsColorItem4("CC33CC"));
        items.add(new ToolsColorItem4("CC6633"));
        items.add(new ToolsColorItem4("CC6666"));
        items.add(new ToolsColorItem4("CC6699"));
        items.add(new ToolsColorItem4("CC66CC"));
        items.add(new ToolsColorItem4("CC9933"));
        items.add(new ToolsColorItem4("CC9966"));
        items.add(new ToolsColorItem4("CC9999"));
        items.add(new ToolsColorItem4("CC99CC"));
        items.add(new ToolsColorItem4("CCCC33"));
        items.add(new ToolsColorItem4("CCCC66"));
        items.add(new ToolsColorItem4("CCCC99"));
        items.add(new ToolsColorItem4("CCCCCC"));
        // The whole list goes in one call: 6 titles plus 36 × 3 + 16 + 64 + 64 = 252 swatches, 258
        // data rows. Load-more is disabled in createPageHelper, so this is the complete data set.
        setData(items);
    }
}
