/*
 * Stand-in for BGAImage of bga-photopicker: the served 1.1.9 picks its image loader by itself and
 * has no setImageLoader, which MyApp calls. This class replaces it with the loader the app sets.
 */
package cn.bingoogolapple.photopicker.imageloader;

public class BGAImage {
    private static BGAImageLoader sImageLoader;

    public static void setImageLoader(BGAImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }
}
