package rtcconfig;

/**
 * Settings of outgoing calls: the remark sent with each invite and charged call, and this side's
 * uid in the RTC channel (0: the RTC engine picks one).
 */
public class CallConfig {
    public String remark = "";
    public int localUid = 0;
}
