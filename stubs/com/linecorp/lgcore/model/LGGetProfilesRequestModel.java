/* Stand-in for the LINE game SDK's profiles request, which cannot be had here. */
package com.linecorp.lgcore.model;

import java.util.List;

public class LGGetProfilesRequestModel {
    public final List<String> mids;

    private LGGetProfilesRequestModel(List<String> mids) {
        this.mids = mids;
    }

    public static LGGetProfilesRequestModel create(List<String> mids) {
        return new LGGetProfilesRequestModel(mids);
    }
}
