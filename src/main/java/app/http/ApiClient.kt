/*
 * Wraps backend calls. Most endpoints go through RequestHelper's JSON pipeline, which returns a
 * LambdaObserver the caller can dispose, and each can be tied to a LifecycleOwner through
 * RequestHelper.boundTo. consumeDiamond instead builds and enqueues an OkHttp request itself. The
 * constructor makes sure the single RequestHelper exists before any call, so every ApiClient
 * shares it. InstanceHolder gives one shared ApiClient.
 */
package app.http

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.lannelio.woodata.entities.request.AllowCallReq
import com.lannelio.woodata.entities.request.ClientMatchReq
import com.lannelio.woodata.entities.request.ConsumeDiamondReq
import com.lannelio.woodata.entities.request.OnlyUserStringId
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.entities.response.ClientMatchRe
import com.lannelio.woodata.http.callback.HttpResponeListener
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import com.lannelio.woodata.http.parser.BaseReParser
import functions.EmptyFunctions
import io.reactivex.internal.observers.LambdaObserver
import kotlin.jvm.internal.ChatKit
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import tasks.FocusRunnable
import schedulers.AppSchedulers

class ApiClient {
    @JvmField
    val http: RequestHelper

    init {
        if (RequestHelper.instance == null) {
            synchronized(RequestHelper::class.java) {
                if (RequestHelper.instance == null) {
                    RequestHelper.instance = RequestHelper()
                }
            }
        }
        // The assertion cannot fail here, because the block above assigns instance whenever it was
        // null.
        http = RequestHelper.instance!!
    }

    //允许还是拒绝
    fun allowCall(req: AllowCallReq?, owner: LifecycleOwner?, listen:HttpResponeListenerImpl<*>) {
        RequestHelper.requestObject(
            "/x3L6n_NEc4iuPsPGQilT1g==/mxl2jigMFIUgKlLeF1T8vwZYuSrjYxOcnYepCOcSx7o=",
            req, AllowCallRe::class.java,owner,listen
        )
    }

    /**
     * Whether the user has rated the peer of a call before (the backend's "getHasRateUser" answer).
     * No path for it appears in the app, so a plain one is named here.
     */
    fun hasRated(req: OnlyUserStringId?, owner: LifecycleOwner?, listen: HttpResponeListenerImpl<*>) {
        // javaObjectType hands the parser the boxed java.lang.Boolean class rather than the
        // primitive boolean class that Boolean::class.java would give.
        RequestHelper.requestObject("/user/hasRated", req, Boolean::class.javaObjectType, owner, listen)
    }

    /**
     * Unlike requestObject, this sets its own timeouts: 3 s to connect and write, but 65 s for
     * reading, so a long wait for the match response does not time out at the read stage.
     */
    fun matchClient(req: ClientMatchReq?, owner: LifecycleOwner?, listen:HttpResponeListenerImpl<*>):LambdaObserver<*>{
        val url = "/6N3yxvVRhzWoBQbwVWBq_w==/3DTCppR5RQ2vHkKToICKmw=="
        val request = RequestHelper.buildJsonRequest(req, url)
        request.connectTimeout = 3000
        request.readTimeout = 65000
        request.writeTimeout = 3000
        // observeOn moves the result, error and finally callbacks onto the AppSchedulers.get()
        // scheduler instead of the network thread.
        val observable = request.toObservable(BaseReParser<Any>(ClientMatchRe::class.java)).observeOn(AppSchedulers.get())
        val subscribed = observable.doOnSubscribe(HttpResultConsumer(listen, url, 3))
        val terminated: io.reactivex.Observable<Any> =
            subscribed.doFinally(FinishedNotifier(listen, 1))
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order. Here
        // HttpResultConsumer receives the parsed result and HttpEventConsumer receives the error.
        // RequestHelper uses the same classes in swapped slots, with other numbers.
        val observer = LambdaObserver(HttpResultConsumer(listen, url, 4), HttpEventConsumer(listen, url, 3),
            EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER)
        // Returning the observer lets the caller cancel the match early by disposing it.
        RequestHelper.boundTo(owner, observer, terminated).subscribe(observer)
        return observer
    }

    //消耗砖石
    fun consumeDiamond(req: ConsumeDiamondReq?,listen: HttpResponeListener<*>){
        val httpClient = HttpClientHolder.SingletonHolder.instance
        val listener = ForwardingHttpListener(listen)
        // When ChatKit.testEnvironment is true the test host is used; otherwise the production host.
        val url = if (ChatKit.testEnvironment) "https://test-api.service.example/x3L6n_NEc4iuPsPGQilT1g==/RsrKeP6O94V19C_uXGDvbg=="
        else "https://api.service.example/x3L6n_NEc4iuPsPGQilT1g==/RsrKeP6O94V19C_uXGDvbg=="
        val type = MediaType.parse("text/x-markdown; charset=utf-8")
        // tag(this) marks the call with this ApiClient, so OkHttp calls can later be found by that
        // tag.
        val request = Request.Builder().url(url).post(RequestBody.create(type, Gson().toJson(req))).tag(this)
            .build()
        // Start callbacks are delivered on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // onStart gets the path without the host, the same form the other endpoints pass
            // around.
            listener.onStart("/x3L6n_NEc4iuPsPGQilT1g==/RsrKeP6O94V19C_uXGDvbg==")
        } else {
            httpClient.mainHandler.post(FocusRunnable(17, listener, "/x3L6n_NEc4iuPsPGQilT1g==/RsrKeP6O94V19C_uXGDvbg=="))
        }
        // enqueue runs the call on OkHttp's dispatcher threads and returns at once; HttpCallback
        // receives the response or failure.
        httpClient.client.newCall(request).enqueue(HttpCallback(httpClient, listener))
    }

    /**
     * A Kotlin object is initialised on first access by JVM class loading, which also makes
     * creating the shared ApiClient thread-safe.
     */
    object InstanceHolder {
        @JvmField
        val instance = ApiClient()
    }
}
