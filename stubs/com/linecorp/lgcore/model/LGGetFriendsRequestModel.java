/* Stand-in for the LINE game SDK's friends page request, which cannot be had here. */
package com.linecorp.lgcore.model;

public class LGGetFriendsRequestModel {
    public final int offset;
    public final int count;

    private LGGetFriendsRequestModel(int offset, int count) {
        this.offset = offset;
        this.count = count;
    }

    public static LGGetFriendsRequestModel create(int offset, int count) {
        return new LGGetFriendsRequestModel(offset, count);
    }
}
