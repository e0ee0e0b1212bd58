/*
 * Singleton that builds and caches one repository instance per repository class. Each getter
 * passes a constructor lambda to getRepository, which runs it only when that class has no cached
 * entry. The lambda builds its Retrofit API through RetrofitClient with the shared
 * apiConfigGetterImpl. The header interceptor is registered once, when the object first
 * initializes, before any getter runs.
 */
package com.velmero.source.http.repository

import com.velmero.base.http.v2.BaseRepository
import com.velmero.base.http.v2.RetrofitClient
import com.velmero.source.ApiConfigGetterImpl
import com.velmero.source.http.RequestHeaderInterceptor
import com.velmero.source.http.api.IConfigApi
import com.velmero.source.http.api.IIMApi
import com.velmero.source.http.api.ILoginApi
import com.velmero.source.http.api.IRtcApi
import com.velmero.source.http.api.IUserApi
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object HttpRepositoryFactory {
    init {
        //初始化的时候就将动态设置header的拦截器添加
        RetrofitClient.getInstance().addRequestInterceptor(RequestHeaderInterceptor())
    }

    private val mRepositoryMap = ConcurrentHashMap<KClass<out BaseRepository>, BaseRepository>()

    private var apiConfigGetterImpl: ApiConfigGetterImpl = ApiConfigGetterImpl()

    private inline fun <reified T> getIApi():T{
        return RetrofitClient.getInstance().createApi(T::class.java, apiConfigGetterImpl)
    }

    /**
     * 获取Repository的方法，按类型缓存
     */
    private inline fun <reified T : BaseRepository> getRepository(noinline create: () -> T): T {
        // The map key is the requested class, so getTokenHttpRepository and getImHttpRepository
        // cache separate instances even though IMHttpRepository extends TokenHttpRepository.
        // Because computeIfAbsent is atomic, concurrent first calls share one instance.
        val o = mRepositoryMap.computeIfAbsent(T::class) { create() }
        return o as T
    }

    /**
     * 清除Repository的Map
     */
    fun clearRepositoryMap(){
        // The next getter call after this builds a new repository and API proxy, while references
        // callers already hold keep the old ones.
        mRepositoryMap.clear()
    }

    fun getTokenHttpRepository() = getRepository { TokenHttpRepository() }

    fun getLoginHttpRepository() = getRepository { LoginHttpRepository(RetrofitClient.getInstance().createApi(ILoginApi::class.java, apiConfigGetterImpl)) }

    fun getConfigHttpRepository() = getRepository { ConfigHttpRepository(RetrofitClient.getInstance().createApi(IConfigApi::class.java, apiConfigGetterImpl)) }

    fun getRtcHttpRepository() = getRepository { RtcHttpRepository(RetrofitClient.getInstance().createApi(IRtcApi::class.java, apiConfigGetterImpl)) }

    fun getImHttpRepository() = getRepository { IMHttpRepository(RetrofitClient.getInstance().createApi(IIMApi::class.java, apiConfigGetterImpl)) }

    fun getUserHttpRepository() = getRepository { UserHttpRepository(RetrofitClient.getInstance().createApi(IUserApi::class.java, apiConfigGetterImpl)) }

}
