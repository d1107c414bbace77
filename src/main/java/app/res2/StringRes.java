package app.res2;

/**
 * String resource IDs used by the chat, call and notification code.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class StringRes {

    public static final int answer_ing = com.lannelio.flame.R.string.answer_ing;

    public static final int ask_for_title = com.lannelio.flame.R.string.ask_for_title;

    public static final int cancel = com.lannelio.flame.R.string.cancel;

    public static final int consumePriPhotoFailed = com.lannelio.flame.R.string.consumePriPhotoFailed;

    public static final int consumePriPhotoSuccess = com.lannelio.flame.R.string.consumePriPhotoSuccess;

    public static final int enalbleCallPermission = com.lannelio.flame.R.string.enalbleCallPermission;

    public static final int expression = com.lannelio.flame.R.string.expression;

    public static final int follow_error = com.lannelio.flame.R.string.follow_error;

    public static final int follow_suc = com.lannelio.flame.R.string.follow_suc;

    public static final int gift = com.lannelio.flame.R.string.gift;

    public static final int input_panel_audio_call = com.lannelio.flame.R.string.input_panel_audio_call;

    public static final int input_panel_photo = com.lannelio.flame.R.string.input_panel_photo;

    public static final int input_panel_video_call = com.lannelio.flame.R.string.input_panel_video_call;

    public static final int invite_you_chat_video = com.lannelio.flame.R.string.invite_you_chat_video;

    public static final int invite_you_chat_voice = com.lannelio.flame.R.string.invite_you_chat_voice;

    public static final int km = com.lannelio.flame.R.string.km;

    public static final int net_broken = com.lannelio.flame.R.string.net_broken;

    public static final int net_call = com.lannelio.flame.R.string.net_call;

    public static final int network_is_not_available = com.lannelio.flame.R.string.network_is_not_available;

    public static final int record_audio = com.lannelio.flame.R.string.record_audio;

    public static final int record_audio_end = com.lannelio.flame.R.string.record_audio_end;

    public static final int recording_cancel = com.lannelio.flame.R.string.recording_cancel;

    public static final int recording_cancel_tip = com.lannelio.flame.R.string.recording_cancel_tip;

    public static final int recording_error = com.lannelio.flame.R.string.recording_error;

    public static final int recording_max_time = com.lannelio.flame.R.string.recording_max_time;

    public static final int sdcard_not_exist_error = com.lannelio.flame.R.string.sdcard_not_exist_error;

    public static final int send = com.lannelio.flame.R.string.send;

    public static final int send_failed = com.lannelio.flame.R.string.send_failed;

    public static final int str_cancel = com.lannelio.flame.R.string.str_cancel;

    public static final int str_ok = com.lannelio.flame.R.string.str_ok;

    public static final int sure_hung_up = com.lannelio.flame.R.string.sure_hung_up;

    public static final int switch_confirm = com.lannelio.flame.R.string.switch_confirm;

    public static final int the_other_party = com.lannelio.flame.R.string.the_other_party;

    public static final int tips = com.lannelio.flame.R.string.tips;

    public static final int video_chat = com.lannelio.flame.R.string.video_chat;

    public static final int voice_chat = com.lannelio.flame.R.string.voice_chat;

    public static final int you_has_call = com.lannelio.flame.R.string.you_has_call;

}
