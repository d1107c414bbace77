package com.lannelio.flame.ui.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.vmbean.RateTagBean;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.WooActivity;
import com.lannelio.wooui.viewmodel.TViewModel;
import com.lannelio.wooui.widget.RatingBar;

import java.util.List;

import app.adapter.MixedItemAdapter;
import app.callbacks.ClickDispatcher;
import app.callbacks2.CallbackDispatcher;
import app.http.RequestHelper;
import app.ui.binding.RateBinding;
import image.ImageLoader;

/**
 * Rating a user (extra "user", a UserBean): whole stars and up to three tags, sent together
 * (ClickDispatcher 10, answered by RateCallback). score holds the stars picked, content the words
 * shown for them.
 */
public class RateActivity extends WooActivity<TViewModel<Object>, RateBinding> {
    public static final String EXTRA_USER = "user";
    /** The tags offered; no path for it appears elsewhere in the app, so it is named here. */
    public static final String RATE_TAGS_PATH = "/rate/tags";

    public UserBean user;
    /** The stars picked, 0 while none. */
    public float rating;
    public int score;
    public String content;
    public MixedItemAdapter tagAdapter = new MixedItemAdapter(2);
    public RatingBar ratingBar;
    public TextView contentView;

    public static void start(Context context, UserBean user) {
        Intent intent = new Intent(context, RateActivity.class);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (UserBean) getIntent().getSerializableExtra(EXTRA_USER);
        setContentView(R.layout.activity_rate);
        binding = RateBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The rating form goes above the loading view.
        View form = getLayoutInflater().inflate(R.layout.layout_rate_form, binding.root, false);
        binding.root.addView(form, 0);
        bindViews();

        ImageView avatar = form.findViewById(R.id.iv_rate_avatar);
        TextView name = form.findViewById(R.id.tv_rate_name);
        if (user != null) {
            name.setText(user.nickname);
            ImageLoader.load(avatar, user.smallIcon, avatar);
        }
        contentView = form.findViewById(R.id.tv_rate_content);
        ratingBar = form.findViewById(R.id.rating_bar);
        ratingBar.listener = new RatingBar.Listener() {
            @Override
            public void onRatingChanged(int stars) {
                updateScore(stars);
            }
        };
        RecyclerView tags = form.findViewById(R.id.rv_rate_tags);
        tags.setLayoutManager(new GridLayoutManager(this, 3));
        tags.setAdapter(tagAdapter);
        tagAdapter.addChildClickViewIds(R.id.tv_title);
        tagAdapter.setOnItemChildClickListener(new CallbackDispatcher(this, 13));
        form.findViewById(R.id.tv_rate_submit).setOnClickListener(new ClickDispatcher(this, 10));

        updateScore(0);
        RequestHelper.requestList(RATE_TAGS_PATH, new Object(), RateTagBean.class, new HttpResponeListenerImpl<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String url, Object data) {
                tagAdapter.setList((List<Object>) data);
            }
        });
    }

    /**
     * Shows stars as the picked score, with its words.
     */
    public void updateScore(int stars) {
        score = stars;
        rating = stars;
        ratingBar.setRating(stars);
        String[] words = getResources().getStringArray(R.array.rate_score_words);
        updateContent(words[Math.max(0, Math.min(words.length - 1, stars))]);
    }

    public void updateContent(String text) {
        content = text;
        contentView.setText(text);
    }
}
