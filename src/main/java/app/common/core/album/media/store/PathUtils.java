package app.common.core.album.media.store;

import java.io.File;

public class PathUtils {

    /**
     * 文件所在文件夹的名称，如 /sdcard/DCIM/Camera/a.jpg -> Camera
     */
    public static String getBucketName(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }
}
