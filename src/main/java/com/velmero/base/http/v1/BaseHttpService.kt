/*
 * Turns raw response observables into streams ready for callers by running a fixed pipeline. An
 * optional threading transformer runs first, then the ResponseTransformer handler that the method
 * picks, and then, when a lifecycle manager is given, a binding to its DESTROY event. Managers of
 * fragment type bind to the fragment DESTROY and all others to the activity DESTROY. Passing null
 * for the threading transformer skips it, and passing null for the manager leaves the stream
 * unbound. The shorter overloads fill in a new AsyncTransformer, so calls with two or three
 * arguments resolve to them.
 */
package com.velmero.base.http.v1

import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.velmero.base.bean.BaseHttpResponse
import com.velmero.base.bean.EmptyCallBack
import com.velmero.base.bean.EmptyHttpResponse
import com.velmero.base.bean.Optional
import com.velmero.base.lifecycle.IBindUntilEventManager
import com.velmero.base.lifecycle.IFragmentcycleable
import com.velmero.base.rxjava.AsyncTransformer
import com.velmero.base.rxjava.ResponseTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * service 入口
 */
open class BaseHttpService {


    /**
     * Uses handleOptionalResponse, so subscribers receive Optional<T>. The wrapper can represent
     * an absent value, which an RxJava 2 Observable<T> cannot emit as null.
     */
    fun <T> requestOptional(observable: Observable<BaseHttpResponse<T>>,
                                    bindEventManager: IBindUntilEventManager?,
                                    asyncTransformer: ObservableTransformer<BaseHttpResponse<T>,
                                            BaseHttpResponse<T>>? = AsyncTransformer()): Observable<Optional<T>> {

        // Threading is composed before the handler, so the handler runs downstream of whatever
        // scheduler change AsyncTransformer makes. With a null transformer, no scheduler change is
        // made here.
        return (asyncTransformer?.let {
            observable
                .compose(it)
                .compose(ResponseTransformer.handleOptionalResponse())

        } ?: observable
                .compose(ResponseTransformer.handleOptionalResponse()))
                .let {
                    // Composed last, so the lifecycle binding wraps the already handled stream and
                    // not only the raw response.
                    bindEventManager?.let { manager ->
                        it.compose(
                            if (manager is IFragmentcycleable) manager.bindUntilFragmentEvent(FragmentEvent.DESTROY)
                            else
                                manager.bindUntilActivityEvent(ActivityEvent.DESTROY)
                        )
                    } ?: it
                }
    }


    /**
     * Runs the same pipeline with handleResponse, which turns the BaseHttpResponse<T> envelope
     * into the bare T that subscribers receive.
     */
    fun <T> request(observable: Observable<BaseHttpResponse<T>>,
                    bindEventManager: IBindUntilEventManager?,
                    asyncTransformer: ObservableTransformer<BaseHttpResponse<T>,
                            BaseHttpResponse<T>>? = AsyncTransformer()): Observable<T> {

        return (asyncTransformer?.let {
            observable
                .compose(it)
                .compose(ResponseTransformer.handleResponse())

        } ?: observable
                .compose(ResponseTransformer.handleResponse()))
                .let {
                    bindEventManager?.let { manager ->
                        it.compose(
                            if (manager is IFragmentcycleable) manager.bindUntilFragmentEvent(FragmentEvent.DESTROY)
                            else
                                manager.bindUntilActivityEvent(ActivityEvent.DESTROY)
                        )
                    } ?: it
                }
    }

    /**
     * Uses handleResponse2, whose output keeps the full BaseHttpResponse<T> type, so callers still
     * see the envelope itself and not only T.
     */
    fun <T> request2(observable: Observable<BaseHttpResponse<T>>,
                     bindEventManager: IBindUntilEventManager?,
                     asyncTransformer: ObservableTransformer<BaseHttpResponse<T>,
                             BaseHttpResponse<T>>? = AsyncTransformer()): Observable<BaseHttpResponse<T>> {

        return (asyncTransformer?.let {
            observable
                .compose(it)
                .compose(ResponseTransformer.handleResponse2())

        } ?: observable
                .compose(ResponseTransformer.handleResponse2()))
                .let {
                    bindEventManager?.let { manager ->
                        it.compose(
                            if (manager is IFragmentcycleable) manager.bindUntilFragmentEvent(FragmentEvent.DESTROY)
                            else
                                manager.bindUntilActivityEvent(ActivityEvent.DESTROY)
                        )
                    } ?: it
                }
    }

    /**
     * For calls that return EmptyHttpResponse, handleEmptyResponse maps the stream so that
     * subscribers receive EmptyCallBack values instead of the response.
     */
    fun requestEmptyResponse(observable: Observable<EmptyHttpResponse>,
                             bindEventManager: IBindUntilEventManager?,
                             asyncTransformer: ObservableTransformer<EmptyHttpResponse, EmptyHttpResponse>? = AsyncTransformer())
            : Observable<EmptyCallBack> {

        return (asyncTransformer?.let {
            observable
                .compose(it)
                .compose(ResponseTransformer.handleEmptyResponse())

        } ?: observable
                .compose(ResponseTransformer.handleEmptyResponse()))
                .let {
                    bindEventManager?.let { manager ->
                        it.compose(
                            if (manager is IFragmentcycleable) manager.bindUntilFragmentEvent(FragmentEvent.DESTROY)
                            else
                                manager.bindUntilActivityEvent(ActivityEvent.DESTROY)
                        )
                    } ?: it
                }
    }

    /**
     * Works like request, but the input type K may be any subclass of BaseHttpResponse<T>, so a
     * subclass observable needs no cast. The result is still the bare T.
     */
    fun <T, K : BaseHttpResponse<T>> requestWithResponse(observable: Observable<K>,
                                                         bindEventManager: IBindUntilEventManager?,
                                                         asyncTransformer: ObservableTransformer<K, K>? = AsyncTransformer()):
            Observable<T> {

        return (asyncTransformer?.let {
            observable
                .compose(it)
                .compose(ResponseTransformer.handleResponse())

        } ?: observable
                .compose(ResponseTransformer.handleResponse()))
                .let {
                    bindEventManager?.let { manager ->
                        it.compose(
                            if (manager is IFragmentcycleable) manager.bindUntilFragmentEvent(FragmentEvent.DESTROY)
                            else
                                manager.bindUntilActivityEvent(ActivityEvent.DESTROY)
                        )
                    } ?: it
                }


    }

    /**
     * Generic counterpart of requestEmptyResponse. It accepts any subtype of EmptyHttpResponse and
     * applies the same handleEmptyResponse step.
     */
    fun <T : EmptyHttpResponse> requestNoResponse(observable: Observable<T>,
                                                  bindEventManager: IBindUntilEventManager?,
                                                  asyncTransformer: ObservableTransformer<T, T>? = AsyncTransformer())
            : Observable<EmptyCallBack> {
        return (asyncTransformer?.let {
            observable
                .compose(it)
                .compose(ResponseTransformer.handleEmptyResponse())

        } ?: observable.compose(ResponseTransformer.handleEmptyResponse()))
                .let {
                    bindEventManager?.let { manager ->
                        it.compose(
                            if (manager is IFragmentcycleable) manager.bindUntilFragmentEvent(FragmentEvent.DESTROY)
                            else
                                manager.bindUntilActivityEvent(ActivityEvent.DESTROY)
                        )
                    } ?: it
                }
    }

    /**
     * Like the other methods, a null async transformer skips threading. The custom
     * handler is optional, and when present it runs after threading.
     */
    fun <T> requestOtherResponse(observable: Observable<T>,
                                 bindEventManager: IBindUntilEventManager?,
                                 handleResponseTransformer: ObservableTransformer<T, T>? = null,
                                 asyncTransformer: ObservableTransformer<T, T>? = AsyncTransformer())
            : Observable<T> {
        // Threading is resolved first into its own value, so the optional handler below composes
        // onto the threaded stream in the same order the other methods use.
        val threaded = asyncTransformer?.let { observable.compose(it) } ?: observable
        // With a null handler, which is the default, the threaded stream passes through unchanged,
        // so T reaches the subscriber exactly as the source emitted it.
        return (handleResponseTransformer?.let {
            threaded
                .compose(it)

        } ?: threaded)
                .let {
                    bindEventManager?.let { manager ->
                        it.compose(
                            if (manager is IFragmentcycleable) manager.bindUntilFragmentEvent(FragmentEvent.DESTROY)
                            else
                                manager.bindUntilActivityEvent(ActivityEvent.DESTROY)
                        )
                    } ?: it
                }
    }

    /**
     * Two-argument form. Kotlin prefers this overload over the one with defaults, and it always
     * passes a new AsyncTransformer, so threading cannot be skipped through it.
     */
    fun requestEmptyResponse(observable: Observable<EmptyHttpResponse>,
                             bindEventManager: IBindUntilEventManager?)
            : Observable<EmptyCallBack> = requestEmptyResponse(observable, bindEventManager, AsyncTransformer())

    /**
     * Same two-argument shortcut for subtypes of EmptyHttpResponse, always with a new
     * AsyncTransformer.
     */
    fun <T : EmptyHttpResponse> requestNoResponse(observable: Observable<T>,
                                                  bindEventManager: IBindUntilEventManager?)
            : Observable<EmptyCallBack> = requestNoResponse(observable, bindEventManager, AsyncTransformer())

    /**
     * Two-argument form with no handler, so it only threads the stream and binds it.
     */
    fun <T> requestOtherResponse(observable: Observable<T>,
                                 bindEventManager: IBindUntilEventManager?) : Observable<T>
            = requestOtherResponse(observable, bindEventManager, null ,AsyncTransformer())

    /**
     * Three-argument form: the given handler, which may be null, runs after a new
     * AsyncTransformer.
     */
    fun <T> requestOtherResponse(observable: Observable<T>,
                                 bindEventManager: IBindUntilEventManager?,
                                 transformer: ObservableTransformer<T, T>?) : Observable<T>
            = requestOtherResponse(observable, bindEventManager, transformer, AsyncTransformer())
}
