/*
 * Single shared image loader that hands a Uri to Glide for display in an ImageView.
 */
package core.common.app.image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderConfig {

    private static ImageLoaderConfig instance;

    /**
     * Created on the first call; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized ImageLoaderConfig getInstance() {
        if (instance == null) {
            instance = new ImageLoaderConfig();
        }
        return instance;
    }

    public void load(Context context, Uri uri, ImageView imageView) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(uri).into(imageView);
    }
}
