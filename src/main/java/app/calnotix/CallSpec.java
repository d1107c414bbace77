/*
 * Immutable call description holding a type, a channel name, the owning helper, and a remark fixed
 * to an empty string.
 */
package app.calnotix;

import call.CallSpecBase;

public final class CallSpec implements CallSpecBase {
    public final int type;
    public final String channelName;
    public final CalnoTixHelper manager;
    public final String remark = "";

    public CallSpec(CalnoTixHelper config, String name, int type) {
        this.manager = config;
        channelName = name;
        this.type = type;
    }

}
