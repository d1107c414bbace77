/*
 * Binds each VideoBean into a full-page video row: the player, the uploader's avatar, profile
 * details, status badges and a report menu whose entries each get their own click listener. The
 * gender icons are loaded when a view holder is created and reused by every bind. A partial
 * refresh with the payload "sayHi" only toggles the greet and chat icons. A full bind redraws
 * everything and records the player key for the row's position. Menu actions reach the hosting
 * screen through the public listener field, which the click listeners read at click time.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.VideoBean;

import image.ImageLoader;
import app.ui.binding.UserProfileBinding;
import java.util.HashMap;
import java.util.List;

public final class VideoPageAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Filled in bindVideo from the holder's adapter position; a later bind at the same position
     * overwrites the earlier key.
     */
    public final HashMap<Integer, String> playerKeys = new HashMap<>();

    /**
     * Set by the hosting screen; while it is null, the report, dislike and info menu entries
     * ignore clicks.
     */
    public OnVideoActionListener listener;

    public VideoPageAdapter() {
        super(R.layout.item_video_page, null);
    }

    /**
     * Has no methods; the click listeners cast it to VideoFragmentListener to reach the fragment.
     */
    public interface OnVideoActionListener {
    }

    @Override
    public final void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        // Runs for every new view holder, so both icons are reloaded into the shared fields each
        // time. Bounds are set to each icon's minimum size because setCompoundDrawablesRelative
        // draws a drawable only within its bounds.
        womanIcon = getContext().getResources().getDrawable(R.mipmap.icon_video_woman);
        womanIcon.setBounds(0, 0, womanIcon.getMinimumWidth(), womanIcon.getMinimumHeight());
        manIcon = getContext().getResources().getDrawable(R.mipmap.icon_video_man);
        manIcon.setBounds(0, 0, manIcon.getMinimumWidth(), manIcon.getMinimumHeight());
    }

    @Override
    public final void convert(BaseViewHolder holder, VideoBean item) {
        bindVideo(holder, (VideoBean) item);
    }

    @Override
    public final void convert(BaseViewHolder helper, VideoBean o, List payloads) {
        VideoBean item = (VideoBean) o;
        // The base call runs first. An empty payload list means a full bind; otherwise only the
        // first payload is read.
        super.convert(helper, item, payloads);
        if (payloads.isEmpty()) {
            bindVideo(helper, item);
        } else {
            UserProfileBinding binding = UserProfileBinding.bind(helper.itemView);
            Object payload = payloads.get(0);
            // The payload must be a String or the cast throws; any string other than "sayHi"
            // leaves the row unchanged.
            switch ((String) payload) {
                case "sayHi":
                    // A user already greeted (hi is true) shows the chat icon in place of the hand
                    // icon.
                    binding.handIcon.setVisibility(item.user.hi ? View.GONE : View.VISIBLE);
                    binding.chatIcon.setVisibility(item.user.hi ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by all rows and replaced each time a view holder is created; null until the first
     * holder exists.
     */
    public Drawable womanIcon;
    public Drawable manIcon;

    public final void bindVideo(BaseViewHolder helper, VideoBean item) {
        UserProfileBinding binding = UserProfileBinding.bind(helper.itemView);
        String videoUrl = item.videoUrl;
        String coverUrl = item.coverUrl;
        binding.videoPlayer.setVideoUrl(videoUrl, coverUrl);
        // Records which player key now belongs to this position, replacing any key left by an
        // earlier item bound here.
        playerKeys.put(helper.getAdapterPosition(), binding.videoPlayer.getCurrentKey());
        ImageLoader.load(binding.headIcon, item.user.smallIcon, binding.headIcon,
                0, 0, R.mipmap.icon_placeholder, R.mipmap.icon_placeholder);
        binding.handIcon.setVisibility(item.user.hi ? View.GONE : View.VISIBLE);
        binding.chatIcon.setVisibility(item.user.hi ? View.VISIBLE : View.GONE);
        binding.nicknameText.setText(item.user.nickname);
        // The gender badge shows the age as text. Gender "2" gets the woman icon and background;
        // any other value, null included, gets the man's.
        binding.genderText.setText(String.valueOf(item.user.age));
        binding.genderText.setCompoundDrawablesRelative("2".equals(item.user.gender) ? womanIcon : manIcon, null, null, null);
        binding.genderText.setBackgroundResource("2".equals(item.user.gender) ? R.drawable.bg_video_woman : R.drawable.bg_video_man);
        binding.infoText.setText(item.user.sign);

        if (item.user.phoneVerify) {
            binding.phoneVerifyIcon.setVisibility(View.VISIBLE);
        } else {
            binding.phoneVerifyIcon.setVisibility(View.GONE);
        }

        if (item.user.humanVerify) {
            binding.humanVerifyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.humanVerifyLayout.setVisibility(View.GONE);
        }

        // The city is shown in preference to the country; if both are null or empty, the label is
        // hidden.
        if (!TextUtils.isEmpty(item.user.city)) {
            binding.countryText.setVisibility(View.VISIBLE);
            binding.countryText.setText(item.user.city);
        } else if (!TextUtils.isEmpty(item.user.country)) {
            binding.countryText.setVisibility(View.VISIBLE);
            binding.countryText.setText(item.user.country);
        } else {
            binding.countryText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.user.distance)) {
            binding.distanceText.setVisibility(View.VISIBLE);
            // distance is a string with the localized km text appended, so "3.5" is shown as "3.5"
            // followed by that text.
            binding.distanceText.setText(item.user.distance + getContext().getString(R.string.km));
        } else {
            binding.distanceText.setVisibility(View.GONE);
        }

        // A height of zero or below hides the label.
        if (item.user.height > 0) {
            binding.heightText.setVisibility(View.VISIBLE);
            com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(new StringBuilder(), item.user.height, " cm", binding.heightText);
        } else {
            binding.heightText.setVisibility(View.GONE);
        }

        // The level badge needs levelData and a level above 0. Its icon is loaded through Glide,
        // with the level placeholder passed for both of the last two arguments.
        if (null != item.user.levelData && item.user.levelData.level > 0) {
            binding.levelIcon.setVisibility(View.VISIBLE);
            Context context = getContext();
            String levelIcon = item.user.levelData.smallIcon;
            ImageLoader.loadInto(com.bumptech.glide.Glide.with(context).load(levelIcon),
                    binding.levelIcon, -1, -1, R.mipmap.level_small_icon_place_holder, R.mipmap.level_small_icon_place_holder);
        } else {
            binding.levelIcon.setVisibility(View.GONE);
        }

        // Users whose type is "3" get no video-call button.
        if ("3".equals(item.user.type)) {
            binding.videoCallIcon.setVisibility(View.GONE);
        } else {
            binding.videoCallIcon.setVisibility(View.VISIBLE);
        }

        if (item.user.hi) {
            binding.handIcon.setVisibility(View.GONE);
            binding.chatIcon.setVisibility(View.VISIBLE);
        } else {
            binding.handIcon.setVisibility(View.VISIBLE);
            binding.chatIcon.setVisibility(View.GONE);
        }

        // For an offline user the status label is INVISIBLE, so it keeps its space. An online user
        // sees busy or online text with a matching background.
        if (item.user.online) {
            binding.onlineText.setVisibility(View.VISIBLE);
            if (item.user.busy) {
                binding.onlineText.setText(getContext().getResources().getString(R.string.busy));
                binding.onlineText.setBackgroundResource(R.drawable.bg_msg_box_busy);
            } else {
                binding.onlineText.setText(getContext().getResources().getString(R.string.online));
                binding.onlineText.setBackgroundResource(R.drawable.bg_msg_box_online);
            }
        } else {
            binding.onlineText.setVisibility(View.INVISIBLE);
        }

        // Listeners are recreated on every bind so that they capture the current item and holder.
        // The more icon opens the menu, and tapping the menu's root closes it.
        binding.moreIcon.setOnClickListener(new VisibilityClickListener(binding, 0));
        // Action 0 reports and action 1 dislikes; the info entry goes to SayHiClickListener.
        binding.reportMenu.reportView.setOnClickListener(new VideoActionListener(this, item, helper, binding, 0));
        binding.reportMenu.getRoot().setOnClickListener(new VisibilityClickListener(binding, 1));
        binding.reportMenu.dislikeView.setOnClickListener(new VideoActionListener(this, item, helper, binding, 1));
        binding.reportMenu.infoView.setOnClickListener(new SayHiClickListener(this, item, helper, binding));
    }
}
