/*
 * Configures HockeyApp crash reporting so that each report carries the user id last stored by
 * BabelActivity and crash reports are uploaded automatically without prompting the user.
 */
package net.torbetec.babel;

import android.util.Log;

import net.hockeyapp.android.CrashManagerListener;

class BabelCrashManagerListener extends CrashManagerListener {
    private static final String TAG = BabelCrashManagerListener.class.getSimpleName();
    private BabelActivity mContext;

    public BabelCrashManagerListener(BabelActivity context)
    {
        mContext = context;
    }

    @Override
    public String getUserID() {
        Log.d(TAG, "[BabelCrashManagerListener.getUserID] " + BabelActivity.getLastUid());
        return BabelActivity.getLastUid();
    }

    @Override
    public boolean shouldAutoUploadCrashes() {
        return true;
    }
}
