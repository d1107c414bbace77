package app.res2;

/**
 * View IDs of the chat, call and gift layouts.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class IdRes {

    public static final int actions_indicator = com.lannelio.flame.R.id.actions_indicator;

    public static final int audioRecord = com.lannelio.flame.R.id.audioRecord;

    public static final int audioTextSwitchFL = com.lannelio.flame.R.id.audioTextSwitchFL;

    public static final int banner = com.lannelio.flame.R.id.banner;

    public static final int banner_rv = com.lannelio.flame.R.id.banner_rv;

    public static final int bottom_layout = com.lannelio.flame.R.id.bottom_layout;

    public static final int btnAudioMsg = com.lannelio.flame.R.id.btnAudioMsg;

    public static final int btnMoreFuntionInText = com.lannelio.flame.R.id.btnMoreFuntionInText;

    public static final int btnTextMsg = com.lannelio.flame.R.id.btnTextMsg;

    public static final int buttonSendMessage = com.lannelio.flame.R.id.buttonSendMessage;

    public static final int editTextMsg = com.lannelio.flame.R.id.editTextMsg;

    public static final int emoticon_picker_view = com.lannelio.flame.R.id.emoticon_picker_view;

    public static final int fl_audio_chat = com.lannelio.flame.R.id.fl_audio_chat;

    public static final int fl_gift_chat = com.lannelio.flame.R.id.fl_gift_chat;

    public static final int flPlayAudio = com.lannelio.flame.R.id.flPlayAudio;

    public static final int iv_accept = com.lannelio.flame.R.id.iv_accept;

    public static final int iv_ask_gift = com.lannelio.flame.R.id.iv_ask_gift;

    public static final int iv_audio_chat = com.lannelio.flame.R.id.iv_audio_chat;

    public static final int iv_cancel = com.lannelio.flame.R.id.iv_cancel;

    public static final int iv_gift = com.lannelio.flame.R.id.iv_gift;

    public static final int iv_gift_light = com.lannelio.flame.R.id.iv_gift_light;

    public static final int iv_gift_quick = com.lannelio.flame.R.id.iv_gift_quick;

    public static final int iv_head = com.lannelio.flame.R.id.iv_head;

    public static final int iv_head_chat_left = com.lannelio.flame.R.id.iv_head_chat_left;

    public static final int iv_head_location = com.lannelio.flame.R.id.iv_head_location;

    public static final int iv_image = com.lannelio.flame.R.id.iv_image;

    public static final int iv_imgTop = com.lannelio.flame.R.id.iv_imgTop;

    public static final int iv_level = com.lannelio.flame.R.id.iv_level;

    public static final int iv_phoneVerify = com.lannelio.flame.R.id.iv_phoneVerify;

    public static final int iv_point = com.lannelio.flame.R.id.iv_point;

    public static final int iv_reject = com.lannelio.flame.R.id.iv_reject;

    public static final int iv_video_chat = com.lannelio.flame.R.id.iv_video_chat;

    public static final int iv_video_chat_in = com.lannelio.flame.R.id.iv_video_chat_in;

    public static final int layout_gift = com.lannelio.flame.R.id.layout_gift;

    public static final int layout_novip = com.lannelio.flame.R.id.layout_novip;

    public static final int layout_waiting = com.lannelio.flame.R.id.layout_waiting;

    public static final int ll_accept = com.lannelio.flame.R.id.ll_accept;

    public static final int ll_ask_for_gift = com.lannelio.flame.R.id.ll_ask_for_gift;

    public static final int ll_content = com.lannelio.flame.R.id.ll_content;

    public static final int ll_humanVerify = com.lannelio.flame.R.id.ll_humanVerify;

    public static final int ll_info = com.lannelio.flame.R.id.ll_info;

    public static final int ll_out = com.lannelio.flame.R.id.ll_out;

    public static final int ll_out_float_view = com.lannelio.flame.R.id.ll_out_float_view;

    public static final int ll_out_float_view_out = com.lannelio.flame.R.id.ll_out_float_view_out;

    public static final int ll_qa_title = com.lannelio.flame.R.id.ll_qa_title;

    public static final int ll_recharge = com.lannelio.flame.R.id.ll_recharge;

    public static final int ll_video_kiss = com.lannelio.flame.R.id.ll_video_kiss;

    public static final int llt_qa_answer = com.lannelio.flame.R.id.llt_qa_answer;

    public static final int message_item_thumb_progress_cover = com.lannelio.flame.R.id.message_item_thumb_progress_cover;

    public static final int messageActivityBottomLayout = com.lannelio.flame.R.id.messageActivityBottomLayout;

    public static final int moreFL = com.lannelio.flame.R.id.moreFL;

    public static final int msg_audio_container = com.lannelio.flame.R.id.msg_audio_container;

    public static final int msg_audio_duration = com.lannelio.flame.R.id.msg_audio_duration;

    public static final int msg_audio_playing_animation = com.lannelio.flame.R.id.msg_audio_playing_animation;

    public static final int msg_audio_unr_indicator = com.lannelio.flame.R.id.msg_audio_unr_indicator;

    public static final int msg_item_alert = com.lannelio.flame.R.id.msg_item_alert;

    public static final int msg_item_progress = com.lannelio.flame.R.id.msg_item_progress;

    public static final int msg_list_container = com.lannelio.flame.R.id.msg_list_container;

    public static final int msg_text_layout = com.lannelio.flame.R.id.msg_text_layout;

    public static final int msg_thumb_pro_text = com.lannelio.flame.R.id.msg_thumb_pro_text;

    public static final int msgList = com.lannelio.flame.R.id.msgList;

    public static final int player = com.lannelio.flame.R.id.player;

    public static final int recyclerView = com.lannelio.flame.R.id.recyclerView;

    public static final int rl_location_novip = com.lannelio.flame.R.id.rl_location_novip;

    public static final int rl_location_vip = com.lannelio.flame.R.id.rl_location_vip;

    public static final int rl_noVip = com.lannelio.flame.R.id.rl_noVip;

    public static final int rlt_qa = com.lannelio.flame.R.id.rlt_qa;

    public static final int rv_ask_gifts = com.lannelio.flame.R.id.rv_ask_gifts;

    public static final int rv_point = com.lannelio.flame.R.id.rv_point;

    public static final int scrPlugin = com.lannelio.flame.R.id.scrPlugin;

    public static final int sendFL = com.lannelio.flame.R.id.sendFL;

    public static final int srl_layout = com.lannelio.flame.R.id.srl_layout;

    public static final int switchFL = com.lannelio.flame.R.id.switchFL;

    public static final int text = com.lannelio.flame.R.id.text;

    public static final int timer = com.lannelio.flame.R.id.timer;

    public static final int timer_tip = com.lannelio.flame.R.id.timer_tip;

    public static final int timer_tip_container = com.lannelio.flame.R.id.timer_tip_container;

    public static final int tv_ask_for_title = com.lannelio.flame.R.id.tv_ask_for_title;

    public static final int tv_ask_name = com.lannelio.flame.R.id.tv_ask_name;

    public static final int tv_ask_score = com.lannelio.flame.R.id.tv_ask_score;

    public static final int tv_call_comment = com.lannelio.flame.R.id.tv_call_comment;

    public static final int tv_call_user = com.lannelio.flame.R.id.tv_call_user;

    public static final int tv_confirm = com.lannelio.flame.R.id.tv_confirm;

    public static final int tv_country = com.lannelio.flame.R.id.tv_country;

    public static final int tv_des = com.lannelio.flame.R.id.tv_des;

    public static final int tv_diamonds = com.lannelio.flame.R.id.tv_diamonds;

    public static final int tv_diamonds_num = com.lannelio.flame.R.id.tv_diamonds_num;

    public static final int tv_distance = com.lannelio.flame.R.id.tv_distance;

    public static final int tv_emoji = com.lannelio.flame.R.id.tv_emoji;

    public static final int tv_gender = com.lannelio.flame.R.id.tv_gender;

    public static final int tv_gift = com.lannelio.flame.R.id.tv_gift;

    public static final int tv_height = com.lannelio.flame.R.id.tv_height;

    public static final int tv_nickname = com.lannelio.flame.R.id.tv_nickname;

    public static final int tv_notify_content = com.lannelio.flame.R.id.tv_notify_content;

    public static final int tv_qa_title = com.lannelio.flame.R.id.tv_qa_title;

    public static final int tv_send_ask_gift = com.lannelio.flame.R.id.tv_send_ask_gift;

    public static final int tv_send_gift = com.lannelio.flame.R.id.tv_send_gift;

    public static final int tv_words = com.lannelio.flame.R.id.tv_words;

    public static final int viewPager = com.lannelio.flame.R.id.viewPager;

    public static final int voiceProgress = com.lannelio.flame.R.id.voiceProgress;

}
