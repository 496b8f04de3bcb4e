/*
 * Binds a list of photos so that each row shows its image and, below it, a one-row grid of colour
 * swatches drawn from that image. The image is displayed through MediaConfig's loader, while a
 * separate Glide request fetches the same uri as a Bitmap; a new thread blocks on that request and
 * passes the bitmap to Palette. The palette is handed back asynchronously and fills the row's
 * nested grid. The grid's tag holds the Photo currently bound, so a result that arrives after the
 * row was reused for another photo is dropped. Taps on a swatch go to the SwatchClickListener with
 * the row position, the swatch and its index.
 */
package com.dalberen.colortools.ui.index_photo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.base.page.widget.MyGridLayoutManager;
import com.dalberen.colortools.been.album.entity.Photo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import app.config.LoadAnimation;
import core.common.app.image.loader.media.MediaConfig;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends BaseQuickAdapter<Photo,BaseViewHolder> {

    /**
     * May be null; swatch taps are then ignored, since the click handler checks it before calling.
     */
    private SwatchClickListener listener;

    //调色板列表点击监听接口
    public interface SwatchClickListener{
        /**
         * imagePosition is the photo row's layout position at the moment of the tap, and
         * swatchPosition is the swatch's index in that row's swatch list.
         */
        void onSwatchClick(int imagePosition, Palette.Swatch swatch, int swatchPosition);
    }

    public PhotosAdapter(@Nullable List<Photo> data,SwatchClickListener listener) {
        super(R.layout.item_rv_photos_easy_photos, data);
        this.listener=listener;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final Photo item) {

        // The swatch grid is emptied and marked with the photo now shown, so the palette of a photo
        // the row showed before can't fill it. A null item gets no image load and no palette work.
        GlideRecyclerView swatchGrid=helper.getView(R.id.recycler);
        swatchGrid.setAdapter(null);
        swatchGrid.setTag(item);
        if (item==null){
            return;
        }
        final Uri uri=item.uri;
        //图片
        ImageView imageView=helper.getView(R.id.iv_photo);

        // This request only displays the image; the bitmap used for the palette comes from the
        // separate Glide request below, so the same uri is loaded twice.
        MediaConfig.imageLoader.load(imageView.getContext(), uri, imageView);

        //获取一个Future 以便后续提取调色板
        final FutureTarget futureTarget=
                Glide.with(imageView.getContext())
                .asBitmap()
                .load(item.uri)
                .submit();

        //在子线程提取
        new Thread(() -> extractPalette(futureTarget,helper,item)).start();

    }
    //提取调色板
    private void extractPalette(FutureTarget futureTarget, BaseViewHolder helper, Photo item){
        try {
            // Blocks this background thread until Glide delivers the bitmap; if the load fails,
            // the exception is printed and the row keeps an empty swatch grid.
            Bitmap resource=(Bitmap)futureTarget.get();
            showPalette(resource,helper,item);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    private void showPalette(final Bitmap bitmap, final BaseViewHolder helper, final Photo item){
        // Palette generates off the main thread and calls onGenerated on the main thread, which is
        // why views are touched here and not in extractPalette.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener(){

            @Override
            public void onGenerated(@Nullable Palette palette) {
                // The row has been bound to another photo since this one's bitmap was asked for.
                if (helper.getView(R.id.recycler).getTag()!=item){
                    return;
                }

                //取出所有样本
                List<Palette.Swatch> swatches=new ArrayList<>();

                //把提取出的画板加到列表中
                Palette.Swatch dominantSwatch=palette.getDominantSwatch();
                // The four vibrant-family checks add without a size check, so the list holds at
                // most four entries before the muted ones are considered.
                if(dominantSwatch !=null){
                    swatches.add(dominantSwatch);
                }
                Palette.Swatch vibrantSwatch=palette.getVibrantSwatch();
                if(vibrantSwatch!=null){
                    swatches.add(vibrantSwatch);
                }
                Palette.Swatch darkVibrantSwatch=palette.getDarkVibrantSwatch();
                if(darkVibrantSwatch!=null){
                    swatches.add(darkVibrantSwatch);
                }
                Palette.Swatch lightVibrantSwatch=palette.getLightVibrantSwatch();
                if(lightVibrantSwatch!=null){
                    swatches.add(lightVibrantSwatch);
                }
                Palette.Swatch mutedSwatch=palette.getMutedSwatch();
                // Muted swatches only fill up to five; e.g. if all seven exist, the list is
                // dominant, vibrant, dark vibrant, light vibrant, muted, and the dark and light
                // muted ones are dropped.
                if(mutedSwatch!=null&&swatches.size()<5){
                    swatches.add(mutedSwatch);
                }
                Palette.Swatch darkMutedSwatch=palette.getDarkMutedSwatch();
                if(darkMutedSwatch!=null&&swatches.size()<5){
                    swatches.add(darkMutedSwatch);
                }
                Palette.Swatch lightMutedSwatch=palette.getLightMutedSwatch();
                if(lightMutedSwatch!=null&&swatches.size()<5){
                    swatches.add(lightMutedSwatch);
                }

                // With no swatches the nested grid stays empty, as convert left it.
                if(swatches.size()!=0){

                    BaseQuickAdapter<Palette.Swatch,BaseViewHolder> adapter =
                            new PhotoPaletteSwatchRecyclerAdapter(swatches);
                    adapter.openLoadAnimation(new LoadAnimation());
                    // False replays the load animation every time a swatch item is bound, not only
                    // on its first appearance.
                    adapter.isFirstOnly(false);
                    //配置swatch的recycler
                    GlideRecyclerView recyclerView=helper.getView(R.id.recycler);
                    //禁用滚动
                    recyclerView.setNestedScrollingEnabled(false);
                    //告诉RecyclerView 项目与数据集的内容无关，目的是为了提升性能
                    recyclerView.setHasFixedSize(true);
                    // The span count equals the swatch count, so all swatches share one row; e.g.
                    // three swatches give three equal columns.
                    MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(recyclerView.getContext(), swatches.size());
                    gridLayoutManager.setSmoothScrollbarEnabled(true);
                    gridLayoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(gridLayoutManager);

                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Palette.Swatch swatch= (Palette.Swatch) adapter.getItem(position);
                            if (listener!=null){
                                // Uses the row's position at tap time rather than the position
                                // captured at bind, so it stays correct after the list shifts.
                                listener.onSwatchClick(helper.getLayoutPosition(),swatch,position);
                            }
                        }
                    });
                }
            }
        });
    }

    //transparency 透明度
    public int applyAlpha(float alphaValue, int color){
        // Scales the colour's existing alpha instead of replacing it; e.g. alphaValue 0.5 on an
        // opaque colour (alpha 255) gives round(127.5) = 128, with red, green and blue unchanged.
        int blue = Color.blue(color);
        int green = Color.green(color);
        int red = Color.red(color);
        int alpha= Color.alpha(color);
        alpha = Math.round(alphaValue*alpha);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 照片中的调色板适配
     */
    public static class PhotoPaletteSwatchRecyclerAdapter extends BaseQuickAdapter<Palette.Swatch,BaseViewHolder> {
        public PhotoPaletteSwatchRecyclerAdapter(@Nullable List<Palette.Swatch> data) {
            super(R.layout.item_photo_palette_swatch_recycler_item, data);
        }

        /**
         * Each swatch item shows only its colour, painted as the background of the item's text
         * view from the swatch's RGB value.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, Palette.Swatch item) {
            //给背景填充颜色
            helper.setBackgroundColor(R.id.textview, item.getRgb());
        }
    }
}
