/*
 * Extracts up to seven color swatches from a photo with the AndroidX Palette library and lists
 * them. Each row shows a swatch color and its title and body text colors, as hex or as ARGB text.
 * initView reads the Photo from the arguments, sets up the list and calls loadPhoto in mode 0.
 * loadPhoto has Glide decode a bitmap and waits for it on a new thread. generatePalettes then
 * builds the swatch list in the Palette callback and hands it to the adapter. Tapping a switch
 * view flips the mode and reloads; tapping a swatch opens the hex analysis screen for its color.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseFragment;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.base.page.widget.MyLinearLayoutManager;
import com.dalberen.colortools.been.ColorPalettesSwatchBean;
import com.dalberen.colortools.been.album.entity.Photo;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisActivity;

import app.util.ColorUtils;
import app.config.LoadAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 从图片中提取配色方案并展示
 */
public class ColorPaletteSwatchFragment extends BaseFragment {
    /**
     * Arguments key that newInstance writes and initView reads.
     */
    private static final String ARG_PHOTO = "param1";

    // preview and analyze *this* photo
    private Photo photo;

    /**
     * Rebuilt on each generation in a fixed order: dominant, vibrant, dark vibrant, light vibrant,
     * muted, dark muted, light muted, minus any that are absent.
     */
    private List<ColorPalettesSwatchBean> swatches;
    private PhotoPaletteSwatchRecyclerAdapter adapter;

    @BindView(R.id.recycler)
    public GlideRecyclerView recycler;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title_switch)
    public TextView tvTitleSwitch;

    /**
     * Display mode: 0 means hex strings, 1 means ARGB strings. It is passed as type to loadPhoto
     * and stored in each ColorPalettesSwatchBean.
     */
    private int switchMode = 0;

    /**
     * Runs on the worker thread started by loadPhoto, where get() blocks until Glide has the
     * bitmap. Any failure is only printed, so the list keeps its previous contents.
     */
    private void onBitmapReady(final FutureTarget<Bitmap> imageFuture, final int type) {
        try {
            // blocking method
            Bitmap bmp = imageFuture.get();
            generatePalettes(bmp, type);
        } catch (Exception expt) {
            expt.printStackTrace();
        }
    }

    /**
     * The Photo travels in the arguments bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static ColorPaletteSwatchFragment newInstance(Photo photo) {
        ColorPaletteSwatchFragment fragment = new ColorPaletteSwatchFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PHOTO, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            //接参
            photo = getArguments().getParcelable(ARG_PHOTO);
        }

        // Starts with no data; rows arrive later through setNewData in generatePalettes.
        adapter = new PhotoPaletteSwatchRecyclerAdapter(null);
        //列表项加载动画
        adapter.openLoadAnimation(new LoadAnimation());
        // false replays the item animation each time a row is bound, not only on its first
        // appearance.
        adapter.isFirstOnly(false);

        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ColorPalettesSwatchBean item = (ColorPalettesSwatchBean) adapter.getItem(position);

                // Passes the swatch's RGB, and the tapped row as the shared element for the
                // transition.
                ColorHexAnalysisActivity.invoke(getActivity(), item.getPalette().getRgb(), view);
            }
        });

        loadPhoto(photo, 0);
    }

    /**
     * Type 0 labels the switch "HEX" and type 1 "A,R,G,B"; other values leave the label as it is.
     * Each call decodes the photo and recomputes the palette from scratch.
     */
    public void loadPhoto(Photo photo, int type) {
        if (type == 0) {
            tvTitleSwitch.setText("HEX");
        } else if (type == 1) {
            tvTitleSwitch.setText("A,R,G,B");
        }

        this.photo = photo;

        // submit() returns a future at once; decoding happens off the calling thread.
        FutureTarget<Bitmap> imageFuture = Glide
                .with(getContext())
                .asBitmap()
                .load(photo.uri)
                .submit();

        //异步处理
        new Thread(() -> onBitmapReady(imageFuture, type)).start();
    }

    /**
     * generate(listener) computes the palette asynchronously and calls onGenerated on the main
     * thread, so tvTitle and the adapter can be updated there.
     */
    public void generatePalettes(Bitmap bitmap, int type) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {
                // A fresh list on each run, so switching the mode replaces the rows rather than
                // appending to them.
                swatches = new ArrayList<>();
                Palette.Swatch swatch;
                //主题颜色( 最大数量的颜色)
                swatch = palette.getDominantSwatch();
                // Each getter returns null when the image has no swatch of that kind, so from 0 to
                // 7 entries can be added.
                if (swatch != null) {
                    swatches.add(new ColorPalettesSwatchBean("主色调", type, swatch));
                }
                //鲜艳颜色
                swatch = palette.getVibrantSwatch();
                if (swatch != null) {
                    swatches.add(new ColorPalettesSwatchBean("有活力的", type, swatch));
                }
                //深鲜艳颜色
                swatch = palette.getDarkVibrantSwatch();
                if (swatch != null) {
                    swatches.add(new ColorPalettesSwatchBean("有活力的暗色", type, swatch));
                }
                //亮鲜艳颜色
                swatch = palette.getLightVibrantSwatch();
                if (swatch != null) {
                    swatches.add(new ColorPalettesSwatchBean("有活力的亮色", type, swatch));
                }
                //柔和颜色
                swatch = palette.getMutedSwatch();
                if (swatch != null) {
                    swatches.add(new ColorPalettesSwatchBean("柔和的", type, swatch));
                }
                //深柔和颜色
                swatch = palette.getDarkMutedSwatch();
                if (swatch != null) {
                    swatches.add(new ColorPalettesSwatchBean("柔和的暗色", type, swatch));
                }
                //亮柔和颜色
                swatch = palette.getLightMutedSwatch();
                if (swatch != null) {
                    swatches.add(new ColorPalettesSwatchBean("柔和的亮色", type, swatch));
                }

                // For example, if only the dominant, muted and dark muted swatches exist, the
                // title reports 3 and three rows are shown.
                tvTitle.setText("当前图片共提取" + swatches.size() + "种配色方案：");
                adapter.setNewData(swatches);
            }
        });
    }

    /**
     * Both ids lead to the same toggle.
     */
    @OnClick({R.id.tv_switch, R.id.tv_title_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
            case R.id.tv_title_switch:
                // Flips between 0 and 1; any other value is left unchanged.
                if (switchMode == 0) {
                    switchMode = 1;
                } else if (switchMode == 1) {
                    switchMode = 0;
                }
                // Reloads the same photo so every row is rebuilt in the new format.
                loadPhoto(photo, switchMode);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_color_palette_swatch;
    }

    /**
     * One row per swatch: the background is the swatch color, and three text lines show the
     * swatch, title and body colors in the row's mode.
     */
    public static class PhotoPaletteSwatchRecyclerAdapter extends BaseQuickAdapter<ColorPalettesSwatchBean, BaseViewHolder> {

        public PhotoPaletteSwatchRecyclerAdapter(@Nullable List<ColorPalettesSwatchBean> data) {
            super(R.layout.item_photo_palette_swatch_recycler_xy_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, ColorPalettesSwatchBean item) {
            Palette.Swatch swatch = item.getPalette();
            helper.setBackgroundColor(R.id.layout_root, swatch.getRgb());

            String strMain = "";
            String strTitle = "";
            String strBody = "";
            // A type other than 0 or 1 leaves all three strings empty, so only the labels show.
            switch (item.getType()) {
                case 0:
                    // toHexString keeps the alpha byte, so an opaque 0xFF3366CC shows as
                    // "#FF3366CC".
                    strMain = "#" + Integer.toHexString(swatch.getRgb()).toUpperCase();
                    strTitle = "#" + Integer.toHexString(swatch.getTitleTextColor()).toUpperCase();
                    strBody = "#" + Integer.toHexString(swatch.getBodyTextColor()).toUpperCase();
                    break;
                case 1:
                    strMain = ColorUtils.toRgbString(swatch.getRgb(), true);
                    strTitle = ColorUtils.toRgbString(swatch.getTitleTextColor(), true);
                    strBody = ColorUtils.toRgbString(swatch.getBodyTextColor(), true);
                    break;
            }
            helper.setText(R.id.tv_main, item.getTitle() + "\n" + strMain);
            helper.setText(R.id.tv_title, "标题色号 " + strTitle);
            helper.setText(R.id.tv_body, "正文色号 " + strBody);
            //相反的颜色
            helper.setTextColor(R.id.tv_main, ColorUtils.getContrastTextColor(item.getPalette().getRgb()));
            helper.setTextColor(R.id.tv_title, item.getPalette().getTitleTextColor());
            helper.setTextColor(R.id.tv_body, item.getPalette().getBodyTextColor());
        }
    }
}
