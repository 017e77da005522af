/* Stand-in for the LINE SDK's user, which cannot be had here. */
package jp.line.android.sdk.model;

public class User {
    public String mid;
    public String displayName;
    public String pictureUrl;

    public User(String mid, String displayName, String pictureUrl) {
        this.mid = mid;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    @Override
    public String toString() {
        return mid;
    }
}
