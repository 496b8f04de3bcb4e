/*
 * Static album settings read by the media code: the image loader, whether EXIF is read after
 * capture, and a fixed no-offset answer.
 */
package core.common.app.image.loader.media;

import core.common.app.image.loader.ImageLoaderConfig;

/**
 * 相册相关设置
 */
public class MediaConfig {

    // 图片加载器，MyApp 启动时设置
    public static ImageLoaderConfig imageLoader;

    // 拍照后是否读取宽高和 EXIF 旋转角度
    public static boolean isExifRequired = false;

    // 专辑列表没有额外的行，下标不需要偏移
    public static boolean isCountOffsetEnabled() {
        return false;
    }
}
