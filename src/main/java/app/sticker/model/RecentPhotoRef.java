package app.sticker.model;

/**
 * The path of the recent photo, as read from the preferences. An empty path means none is stored.
 */
public class RecentPhotoRef {
    public final String path;

    public RecentPhotoRef(String path) {
        this.path = path;
    }
}
