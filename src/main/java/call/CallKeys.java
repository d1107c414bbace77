/*
 * Lists seven string keys naming call invitation fields and the RTC channel name in one shared
 * array.
 */
package call;

public interface CallKeys {
    String[] keys = {"invent_call_type", "invent_channel_type", "invent_channelId", "invent_requestId",
            "invent_fromAccountId", "invent_userIds", "rtc_channel_name"};
}
