/*
 * View model for the block list: besides passing the Application to TViewModel, it exposes one
 * public LiveData of BlockUserInfoBeanRe entries, which no code here writes.
 */
package com.lannelio.flame.ui.setting;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.response.BlockUserInfoBeanRe;
import com.lannelio.wooui.viewmodel.TViewModel;

import java.util.List;

public class SettingBlocksModel extends TViewModel<Object> {
    public SettingBlocksModel(Application app) {
        super(app);
        
    }

    public final MutableLiveData<List<BlockUserInfoBeanRe>> blockListLiveData = new MutableLiveData<>();
}
