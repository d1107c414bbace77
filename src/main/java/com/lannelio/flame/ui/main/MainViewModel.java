/*
 * Main-screen view model that extends PreviewVideoPresenter and only declares final LiveData
 * holders: a Boolean result, retention data, register-guide data, client matches, a transaction
 * reminder, and three separate ErrorData holders. Nothing in this class writes them, so any value
 * they get is set from outside it.
 */
package com.lannelio.flame.ui.main;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.BlissRetentionRsp;
import com.lannelio.woodata.entities.response.ClientMatchRe;
import com.lannelio.woodata.entities.response.RegisterGuideRe;
import com.lannelio.woodata.entities.response.TransactionReminderRsp;

import java.util.List;

import presenter.PreviewVideoPresenter;

public class MainViewModel extends PreviewVideoPresenter {
    public final MutableLiveData<Boolean> booleanResult = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> error = new MutableLiveData<>();

    public final MutableLiveData<BlissRetentionRsp> blissRetention = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> retentionError = new MutableLiveData<>();
    public final MutableLiveData<RegisterGuideRe> registerGuide = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> guideError = new MutableLiveData<>();
    public final MutableLiveData<List<ClientMatchRe>> clientMatches = new MutableLiveData<>();
    public final MutableLiveData<TransactionReminderRsp> transactionReminder = new MutableLiveData<>();

    public MainViewModel(Application appContext) {
        super(appContext);
    }

}
