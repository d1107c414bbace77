/*
 * Loads the user's small level icon into the own-profile fragment when level data arrives.
 */
package com.lannelio.flame.ui.main;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.MyLevelRe;

import image.ImageLoader;

public final class LevelIconObserver implements Observer {

    public final OwnFragment fragment;

    public LevelIconObserver(OwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        MyLevelRe levelRe = (MyLevelRe) o;
        // Null data or a level of zero or less leaves the icon untouched. The placeholder image is
        // used both while the icon loads and if it fails.
        if (levelRe != null && levelRe.level > 0) {
            Context context = fragment.getContext();
            String url = levelRe.levelSmallIcon;
            ImageLoader.load(com.bumptech.glide.Glide.with(context).load(url), fragment.binding.levelIcon, -1, -1,
                    R.mipmap.level_small_icon_place_holder, R.mipmap.level_small_icon_place_holder);
        }
    }
}
