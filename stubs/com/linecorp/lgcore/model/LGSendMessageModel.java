/* Stand-in for the LINE game SDK's message request, which cannot be had here. */
package com.linecorp.lgcore.model;

import java.util.List;
import java.util.Map;

public class LGSendMessageModel {
    public final List<String> receivers;
    public final String templateId;
    public final Map<String, String> msg;
    public final Map<String, String> subMsgs;
    public final Map<String, String> altMsgs;
    public final Map<String, String> linkMsgs;

    private LGSendMessageModel(List<String> receivers, String templateId, Map<String, String> msg,
            Map<String, String> subMsgs, Map<String, String> altMsgs, Map<String, String> linkMsgs) {
        this.receivers = receivers;
        this.templateId = templateId;
        this.msg = msg;
        this.subMsgs = subMsgs;
        this.altMsgs = altMsgs;
        this.linkMsgs = linkMsgs;
    }

    public static LGSendMessageModel create(List<String> receivers, String templateId,
            Map<String, String> msg, Map<String, String> subMsgs, Map<String, String> altMsgs,
            Map<String, String> linkMsgs) {
        return new LGSendMessageModel(receivers, templateId, msg, subMsgs, altMsgs, linkMsgs);
    }
}
