/*
 * String constants naming three gallery browsing modes: seamless, picture-in-picture and list.
 */
package app.gallery.mode;

public final class GalleryModes {
    /**
     * 无缝浏览模式
     */
    public static final String modeSeamless = "seamless";
    /**
     * 画中画模式
     */
    public static final String modePip = "pip";
    /**
     * 列表模式
     */
    public static final String modeList = "list";
}
