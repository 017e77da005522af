/* Stand-in for the LINE game SDK's ranking score, which cannot be had here. */
package com.linecorp.game.ranking.android.domain;

public class ScoreWithId {
    private final String mid;
    private final long curScoreBest;

    public ScoreWithId(String mid, long curScoreBest) {
        this.mid = mid;
        this.curScoreBest = curScoreBest;
    }

    public String getMid() { return mid; }
    public long getCurScoreBest() { return curScoreBest; }

    @Override
    public String toString() {
        return mid + ":" + curScoreBest;
    }
}
