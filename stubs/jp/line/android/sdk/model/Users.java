/* Stand-in for the LINE SDK's page of users, which cannot be had here. */
package jp.line.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class Users {
    public int start;
    public int count;
    public int total;
    public int display;
    public List<User> userList = new ArrayList<User>();

    @Override
    public String toString() {
        return "Users{start=" + start + ", count=" + count + ", total=" + total + ", display="
                + display + ", userList=" + userList + "}";
    }
}
