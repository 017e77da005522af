/* Stand-in for the LINE game SDK's ranking request, which cannot be had here. */
package com.linecorp.lgcore.model;

public class LGGetSortedScoreModel {
    public final String txid;
    public final int factorId;
    public final int offset;
    public final int count;

    private LGGetSortedScoreModel(String txid, int factorId, int offset, int count) {
        this.txid = txid;
        this.factorId = factorId;
        this.offset = offset;
        this.count = count;
    }

    public static LGGetSortedScoreModel create(String txid, int factorId, int offset, int count) {
        return new LGGetSortedScoreModel(txid, factorId, offset, count);
    }
}
