package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 type in its methods, and the
 * SDK 35 android-all lacks it, so WallpaperManager fails to load on SDK 35 without it. Only the
 * name is needed: no method that takes it runs on SDK 35.
 */
public final class WallpaperDescription {
}
