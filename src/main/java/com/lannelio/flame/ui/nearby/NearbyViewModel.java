/*
 * View model whose TViewModel data is a List of NearbyBean. It adds two LiveData holders: one for
 * a hello reply and one for errors carrying an Integer payload. It adds no methods, so other code
 * must post to and observe them.
 */
package com.lannelio.flame.ui.nearby;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.NearbyBean;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.wooui.viewmodel.TViewModel;

import java.util.List;

public class NearbyViewModel extends TViewModel<List<NearbyBean>> {
    public final MutableLiveData<HelloRe> helloLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData<Integer>> errorLiveData = new MutableLiveData<>();

    public NearbyViewModel(@NonNull Application application) {
        super(application);
    }
}
