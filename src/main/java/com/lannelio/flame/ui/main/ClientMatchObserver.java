/*
 * Passes match entries to the activity's QuickMatchView and starts its playback. A null or empty
 * list becomes a single blank ClientMatchRe. The list is then doubled until it holds at least five
 * entries.
 */
package com.lannelio.flame.ui.main;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.response.ClientMatchRe;
import com.lannelio.wooui.views.QuickMatchView;

import java.util.ArrayList;
import java.util.List;

public final class ClientMatchObserver implements Observer {

    public final MainActivity activity;

    public ClientMatchObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<ClientMatchRe> data = (List<ClientMatchRe>) o;
        if(data == null) {
            data = new ArrayList<>();
            ClientMatchRe item = new ClientMatchRe();
            data.add(item);
        } else if (data.size() == 0) {
            ClientMatchRe item = new ClientMatchRe();
            data.add(item);
        }
        // The list doubles as a whole, so one entry grows 1, 2, 4, 8 and three grow to 6. A
        // non-empty input list is grown in place.
        while (data.size() < 5) {
            data.addAll(data);
        }
        activity.binding.quickMatchView.setData(data);
        QuickMatchView matchView = activity.binding.quickMatchView;
        // Start the view's handler loop only once
        if (!matchView.playing) {
            matchView.playing = true;
            matchView.handler.sendEmptyMessage(1);
        }
    }
}
