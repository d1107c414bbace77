/*
 * Loads and drives the other-user profile. loadUser sends six requests with the same ItInfoReq,
 * each through its own callback object, and sayHi, block and requestAudioVideo each send one more.
 * Results land in LiveData fields grouped as data, error and start-URL triples for observers.
 * Several callbacks share one triple, so a field's value shows which kind of event happened but
 * not always which request caused it.
 */
package com.lannelio.flame.ui.userinfo;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.AudioVideoReq;
import com.lannelio.woodata.entities.request.ItInfoReq;
import com.lannelio.woodata.entities.request.OnlyUserStringId;
import com.lannelio.woodata.entities.response.AudioVideoRe;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.entities.response.MacyRe;
import com.lannelio.woodata.entities.response.OtherImageRe;
import com.lannelio.woodata.entities.response.OtherVideoRe;
import com.lannelio.woodata.entities.response.UserGiftsRe;
import com.lannelio.woodata.entities.response.UserScoreRe;
import com.lannelio.woodata.entities.vmbean.OtherImageWrapBean;
import com.lannelio.woodata.entities.vmbean.OtherVideoWrapBean;
import com.lannelio.woodata.http.callback.HttpResponeListener;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import app.http.ApiClient;
import app.http.RequestHelper;

import presenter.PreviewVideoPresenter;

import java.util.List;

public class ItInfoViewModel extends PreviewVideoPresenter {

    public ItInfoViewModel(Application application) {
        super(application);
    }
    /**
     * User-card triple: the card, gift and intimacy callbacks all post their starts to userUrl and
     * their failures to userError.
     */
    public final MutableLiveData<UserBean> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> userError = new MutableLiveData<>();
    public final MutableLiveData<UrlData> userUrl = new MutableLiveData<>();

    public final MutableLiveData<OtherImageWrapBean> imagesLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> imagesError = new MutableLiveData<>();
    public final MutableLiveData<UrlData> imagesUrl = new MutableLiveData<>();

    public final MutableLiveData<OtherVideoWrapBean> videosLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> videosError = new MutableLiveData<>();
    public final MutableLiveData<UrlData> videosUrl = new MutableLiveData<>();

    public final MutableLiveData<HelloRe> helloLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> helloError = new MutableLiveData<>();
    public final MutableLiveData<UrlData> helloUrl = new MutableLiveData<>();

    /**
     * requestAudioVideo posts here; its listener sets no start URL, so it never writes
     * audioVideoUrl.
     */
    public final MutableLiveData<List<AudioVideoRe>> audioVideoLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> audioVideoError = new MutableLiveData<>();
    public final MutableLiveData<UrlData> audioVideoUrl = new MutableLiveData<>();

    public final MutableLiveData<List<MacyRe>> macyListLiveData = new MutableLiveData<>();

    public final MutableLiveData<UserGiftsRe> userGiftsLiveData = new MutableLiveData<>();
    /**
     * Written by RawResponseCallback, which block uses.
     */
    public final MutableLiveData<Object> rawLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> rawError = new MutableLiveData<>();
    public final MutableLiveData<UrlData> rawUrl = new MutableLiveData<>();

    public final MutableLiveData<UserScoreRe> userScoreLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> userScoreError = new MutableLiveData<>();

    /**
     * Asks for the user's card, album, videos, rating, gifts received and intimacy ranking; each
     * answer reaches its LiveData through the callback of this package.
     */
    public final void loadUser(String userStringId) {
        // One request object serves all six calls below, so each endpoint receives the same
        // userStringId body.
        ItInfoReq req = new ItInfoReq();
        req.userStringId = userStringId;
        // Single-object answers use requestObjectWithoutLifecycle and list answers use
        // requestList; the class argument names the object or list-element type that the callback
        // casts to.
        RequestHelper.requestObjectWithoutLifecycle(ItInfoActivity.USER_INFO_PATH, req, UserBean.class, new UserInfoCallback(this));
        RequestHelper.requestList(ItInfoActivity.IMAGES_PATH, req, OtherImageRe.class, new OtherImageCallback(this));
        RequestHelper.requestList(ItInfoActivity.VIDEOS_PATH, req, OtherVideoRe.class, new OtherVideoCallback(this));
        RequestHelper.requestObjectWithoutLifecycle(ItInfoActivity.SCORE_PATH, req, UserScoreRe.class, new UserScoreCallback(this));
        RequestHelper.requestObjectWithoutLifecycle(ItInfoActivity.GIFTS_PATH, req, UserGiftsRe.class, new UserGiftsCallback(this));
        // A null userStringId is not checked here and goes into every request as it is.
        RequestHelper.requestList(ItInfoActivity.MACY_PATH, req, MacyRe.class, new MacyListCallback(this));
    }

    /** Says hi to the user; userId only tags the click report. */
    public final void sayHi(String userStringId, long userId) {
        // The body is an OnlyUserStringId rather than an ItInfoReq; userId goes only to the
        // callback.
        RequestHelper.requestObjectWithoutLifecycle(ItInfoActivity.SAY_HI_PATH, new OnlyUserStringId(userStringId),
                HelloRe.class, new SayHiCallback(this, userId));
    }

    /** Blocks the user; the answer goes to rawLiveData. */
    public final void block(String userStringId) {
        ItInfoReq req = new ItInfoReq();
        req.userStringId = userStringId;
        // Uses the plain request call with Object.class, so whatever the server returns is posted
        // unchanged to rawLiveData.
        RequestHelper.request(ItInfoActivity.BLOCK_PATH, req, Object.class, new RawResponseCallback(this));
    }

    /**
     * Asks for the audio/video entries of the given stringId and type, posting the list to
     * audioVideoLiveData or an ErrorData to audioVideoError.
     */
    public final void requestAudioVideo(String stringId, String type) {
        AudioVideoReq req = new AudioVideoReq();
        req.stringId = stringId;
        req.type = type;
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        HttpResponeListener httpResponeListener = new HttpResponeListenerImpl() {
            @Override
            public void onSuccess(String url, Object data) {
                List<AudioVideoRe> item = (List<AudioVideoRe>) data;
                // Calls the base listener first, so the success handling of
                // HttpResponeListenerImpl runs before the LiveData post.
                super.onSuccess(url, item);
                audioVideoLiveData.postValue(item);
            }

            @Override
            public void onFailure(String url, int code, Throwable throwable) {
                super.onFailure(url, code, throwable);
                // The throwable's message may be null; ErrorData then carries a null message along
                // with the code and URL.
                audioVideoError.postValue(new ErrorData(code, throwable.getMessage(), url));
            }
        };
        // requestList decodes the response into a list of AudioVideoRe, which is why the cast in
        // onSuccess holds.
        app.http.RequestHelper.requestList(
                "/x3L6n_NEc4iuPsPGQilT1g==/tbWbPe3Y-s106ZNul8od8eFrgxNnUhYfVMtZq0Jm4X5UKN7RcjCQw888WKVU4ZQy", req,
                AudioVideoRe.class, httpResponeListener);
    }
}
