/*
 * Builds and runs the app's POST requests as RxJava observables. buildJsonRequest and
 * buildFormRequest create the request and switch it to the test host when ChatKit.testEnvironment
 * is set. The request methods parse the body with BaseReParser or BaseReListParser and move
 * emissions onto AppSchedulers.get(). They attach consumers that report to the listener on
 * subscribe, result, error and termination. Each returns its LambdaObserver so the caller can
 * dispose it. boundTo optionally makes a LifecycleOwner's destroy event cancel the request.
 */
package app.http

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import apiparams.PostJsonParam
import app.callbacks2.CallbackDispatcher
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lannelio.woodata.http.callback.HttpResponeListener
import com.lannelio.woodata.http.callback.UpFileListener
import com.lannelio.woodata.http.parser.BaseReListParser
import com.lannelio.woodata.http.parser.BaseReParser
import functions.EmptyFunctions
import utils.ActivityUtils
import httpparams.FormRequest
import httpparams.FormRequestParam
import httpparams.JsonRequest
import httpparams.JsonRequestParam
import httpparams.UrlHelper
import io.reactivex.internal.observers.LambdaObserver
import util.AppLog
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.jvm.internal.ChatKit
import okhttp3.MultipartBody
import httpparams.Method
import schedulers.AppSchedulers

class RequestHelper {

    init {
        Gson()
    }

    companion object {
        // 单例实例
        @Volatile
        @JvmField
        var instance: RequestHelper? = null

        @JvmStatic
        fun buildFormRequest(url: String,params: HashMap<*, *>?): FormRequest {
            val flag = UrlHelper.flag
            return FormRequest(
                FormRequestParam(
                    url,
                    Method.POST
                )
            ).run {
                if (ChatKit.testEnvironment) {
                    param.setUrl(UrlHelper.addDomain(param.getUrl(), "https://test-api.service.example"))
                }
                params?.let { param.addAll(params) }
                this
            }
        }

        @JvmStatic
        fun buildJsonRequest(req: Any?,url: String): JsonRequest {
            val flag = UrlHelper.flag
            return JsonRequest(PostJsonParam(url))
                .run {
                    if (ChatKit.testEnvironment) {
                        param.setUrl(UrlHelper.addDomain(param.getUrl(), "https://test-api.service.example"))
                    }

                    val json = Gson().toJson(req)
                    AppLog.log("rxhttp-initPostEncryptJsonParams=", "" + json)
                    val jsonParam = param as JsonRequestParam
                    val initPostEncryptJsonParams =
                        ActivityUtils.initPostEncryptJsonParams(JsonParser.parseString(json).asJsonObject)
                    // addAll needs an existing map. A LinkedHashMap keeps the parameters in the
                    // order they were added.
                    if (jsonParam.params == null) {
                        jsonParam.params = LinkedHashMap()
                    }
                    jsonParam.addAll(initPostEncryptJsonParams)
                    this
                }
        }

        //请求对象
        @JvmStatic
        fun requestObject(
            url: String,
            params: Any?,
            clazz:Class<*>,
            owner: LifecycleOwner?,
            listen:HttpResponeListener<*>
        ): LambdaObserver<*> {
            // Rx pipeline order: parse, observeOn, doOnSubscribe, doFinally, then boundTo. The
            // finally callback therefore runs before boundTo's own cleanup.
            val observable = buildJsonRequest(params,url)
                .toObservable(BaseReParser<Any>(clazz))
                .observeOn(AppSchedulers.get())
            // Runs once when the observer subscribes, before any response arrives.
            val subscribed = observable.doOnSubscribe(HttpEventConsumer(listen,url,0))
            val terminated: io.reactivex.Observable<Any> =
                subscribed.doFinally(CallbackDispatcher(listen, 23))
            // onNext goes to HttpEventConsumer with 1 and onError to HttpResultConsumer with 0.
            // Other methods put these classes in the opposite slots.
            val observer = LambdaObserver(HttpEventConsumer(listen,url,1), HttpResultConsumer(listen,url,0),
                EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER)
            boundTo(owner, observer, terminated).subscribe(observer)
            return observer
        }

        /**
         * Ties a request to owner (null: no tie): the owner's destroy disposes observer, and a
         * request that has ended is no longer held by the owner.
         */
        @JvmStatic
        fun <T> boundTo(owner: LifecycleOwner?, observer: LambdaObserver<*>, request: io.reactivex.Observable<T>): io.reactivex.Observable<T> {
            if (owner == null) {
                return request
            }
            // Only ON_DESTROY acts; other lifecycle events leave the request running.
            val ownerObserver = LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_DESTROY) observer.dispose()
            }
            // The lifecycle observer is registered immediately, before the request is subscribed.
            owner.lifecycle.addObserver(ownerObserver)
            // Removing the lifecycle observer when the request terminates means a finished request
            // no longer pins the observer, and through it the observer chain, on the owner.
            return request.doFinally { owner.lifecycle.removeObserver(ownerObserver) }
        }

        /** Same as requestObject (the short name most callers use). */
        @JvmStatic
        fun request(
            url: String,
            params: Any?,
            clazz: Class<*>,
            owner: LifecycleOwner?,
            listen: HttpResponeListener<*>
        ): LambdaObserver<*> {
            // Passes the owner through, so the owner's destroy disposes the request.
            return requestObject(url, params, clazz, owner, listen)
        }

        /** Same as requestObjectWithoutLifecycle. */
        @JvmStatic
        fun request(
            url: String,
            params: Any?,
            clazz: Class<*>,
            listen: HttpResponeListener<*>
        ): LambdaObserver<*> {
            // Passes a null owner, so only the returned observer can cancel this request.
            return requestObject(url, params, clazz, null, listen)
        }

        @JvmStatic
        fun requestObjectWithoutLifecycle(
            url: String,
            params: Any?,
            clazz:Class<*>,
            listen:HttpResponeListener<*>
        ): LambdaObserver<*> {
            return requestObject(url,params,clazz,null,listen)
        }

        @JvmStatic
        fun requestList(url: String, params: Any?, clazz: Class<*>, listen: HttpResponeListener<*>):LambdaObserver<*> {
            // List responses use BaseReListParser. No owner is accepted here, so the request is
            // never tied to a lifecycle.
            val observable = buildJsonRequest(params,url)
                .toObservable(BaseReListParser<Any>(clazz))
                .observeOn(AppSchedulers.get())
            val subscribed = observable.doOnSubscribe(HttpResultConsumer(listen,url,1))
            val terminated: io.reactivex.Observable<Any> =
                subscribed.doFinally(FinishedNotifier(listen,0))
            // Here HttpResultConsumer receives the parsed list and HttpEventConsumer the error,
            // with codes 2 and 2.
            val observer = LambdaObserver(HttpResultConsumer(listen,url,2), HttpEventConsumer(listen,url,2),
                EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER)
            terminated.subscribe(observer)
            return observer
        }

        @JvmStatic
        fun uploadFile(url:String, fileParamKey:String, file: File, clazz: Class<*>, listen:UpFileListener<*>):LambdaObserver<*>{
            // Null params means the form holds only the file part added on the next line.
            val request = buildFormRequest(url,null)
            request.addFile(file,fileParamKey)
            val param = request.param
            // MultipartBody.FORM sends the body as multipart/form-data.
            param.multiType = MultipartBody.FORM
            val scheduler = AppSchedulers.get()
            // Progress updates go to CallbackDispatcher(listen, 24) on the AppSchedulers
            // scheduler.
            request.progressConsumer = CallbackDispatcher(listen,24)
            request.progressScheduler = scheduler
            // This chain has no observeOn, so UploadResultConsumer and UploadErrorConsumer run on
            // the thread the request emits on, not on the scheduler used for progress.
            val observable: io.reactivex.Observable<Any> = request.toObservable(BaseReParser<Any>(clazz))
            val observer = LambdaObserver(UploadResultConsumer(listen,url,0), UploadErrorConsumer(listen,url,0),
                EmptyFunctions.EMPTY_ACTION, EmptyFunctions.EMPTY_CONSUMER)
            observable.subscribe(observer)
            return observer
        }
    }
}
