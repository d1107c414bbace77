/*
 * Puts the user's photos on the upload screen's grid. It hides the network-error layout and places
 * an add-photo tile first.
 */
package com.lannelio.flame.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.response.MyImageRe;

import java.util.ArrayList;
import java.util.List;

public final class UploadPhotoListObserver implements Observer {


    public final UploadPhotoActivity activity;

    public UploadPhotoListObserver(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<MyImageRe> list = (List<MyImageRe>) o;
        activity.dismissLoading();
        activity.binding.photoRecycler.setVisibility(View.VISIBLE);
        ((LinearLayout) activity.binding.networkError.layout).setVisibility(View.GONE);
        // photos keeps the server list without the tile. PhotoItemClickListener reads it when
        // opening the viewer.
        activity.photos = list;
        //Picture wall data display
        ArrayList<MyImageRe> data = new ArrayList<>();
        data.addAll(list);
        // The tile goes at index 0, so two photos give the adapter three items and every photo
        // shifts up one position.
        data.add(0, new MyImageRe("", "", "", true));
        activity.photoAdapter.setList(data);
    }
}
