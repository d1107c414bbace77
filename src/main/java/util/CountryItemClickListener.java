package util;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.prevalent.PrevalentViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.NearbyBean;
import com.lannelio.woodata.entities.response.BaseRe;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.lang.reflect.Type;

import app.dialog2.BatchSayHiPopup;
import app.http.RequestHelper;
import app.nearby.NearbyFragment;
import app.prevalent.InputCallback;
import app.prevalent.PrevalentFragment;

/**
 * Helpers of the home lists, one role per constructor:
 * - (NearbyFragment): observes the nearby list's say-hi errors;
 * - (PrevalentFragment, BatchSayHiPopup): receives the batch say-hi popup's confirm;
 * - Companion.create: builds the response types the HTTP parsers read into.
 */
public final class CountryItemClickListener implements Observer<ErrorData<Integer>>,
        BatchSayHiPopup.SayHiCallback, InputCallback {

    public static final Companion Companion = new Companion();

    /** The daily batch say-hi to the popular banner's users; no path for it appears elsewhere, so it is named here. */
    public static final String BATCH_SAY_HI_PATH = "/user/batchSayHi";

    public final NearbyFragment nearbyFragment;
    public final PrevalentFragment prevalentFragment;
    public final BatchSayHiPopup popup;

    public CountryItemClickListener(NearbyFragment fragment) {
        this.nearbyFragment = fragment;
        this.prevalentFragment = null;
        this.popup = null;
    }

    public CountryItemClickListener(PrevalentFragment fragment, BatchSayHiPopup popup) {
        this.nearbyFragment = null;
        this.prevalentFragment = fragment;
        this.popup = popup;
    }

    /**
     * A say-hi on the nearby list failed (data: the row). Code 14: the free greetings are used up,
     * the diamond recharge opens; code 27: that user was already greeted, the row shows it;
     * anything else: a failure toast.
     */
    @Override
    public void onChanged(ErrorData<Integer> error) {
        switch (error.code) {
            case 14: {
                ToastUtil.show(R.string.five_say_hello_to_recharge, Toast.LENGTH_SHORT);
                FragmentActivity activity = nearbyFragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent("com.lannelio.flame.diamondrecharge"));
                }
                break;
            }
            case 27: {
                Integer position = error.data;
                if (position != null && position >= 0 && position < nearbyFragment.adapter.getData().size()) {
                    ((NearbyBean) nearbyFragment.adapter.getItem(position)).hi = true;
                    nearbyFragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                ToastUtil.show(R.string.sayhi_failed, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * The batch popup was confirmed. In say-hi mode the batch greeting goes to the backend first;
     * once accepted, the text (or the default greeting) is sent to the users of the popular banner
     * (hintLiveData), a refusal posts tipLiveData. In super-exposure mode the diamond recharge
     * opens, where the card is bought. The popup closes.
     */
    @Override
    public void onConfirm(String text, boolean checked) {
        if (checked) {
            String hint = TextUtils.isEmpty(text) ? prevalentFragment.getString(R.string.hi) : text;
            PrevalentViewModel viewModel = prevalentFragment.getViewModel();
            RequestHelper.requestObjectWithoutLifecycle(BATCH_SAY_HI_PATH, new Object(), HelloRe.class, new HttpResponeListenerImpl<HelloRe>() {
                @Override
                public void onSuccess(String url, HelloRe helloRe) {
                    viewModel.hintLiveData.postValue(hint);
                }

                @Override
                public void onFailure(String url, int code, Throwable error) {
                    viewModel.tipLiveData.postValue(error == null || error.getMessage() == null ? "" : error.getMessage());
                }
            });
            dismiss(popup.sayHiPopup);
        } else {
            popup.activity.startActivity(new Intent("com.lannelio.flame.diamondrecharge"));
            dismiss(popup.superExposurePopup);
        }
    }

    private static void dismiss(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * BaseRe of the given types nested in order, e.g. {T} gives BaseRe&lt;T&gt; and
         * {List, T} gives BaseRe&lt;List&lt;T&gt;&gt;.
         */
        public Type create(Type[] types) {
            Type type = types[types.length - 1];
            for (int i = types.length - 2; i >= 0; i--) {
                type = TypeToken.getParameterized(types[i], type).getType();
            }
            return TypeToken.getParameterized(BaseRe.class, type).getType();
        }
    }
}
