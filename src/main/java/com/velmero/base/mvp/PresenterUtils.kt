/*
 * Builds a presenter by reflection from the generic arguments that a concrete activity, fragment
 * or dialog fragment passes to its superclass. Each public overload casts the host to its view
 * type and passes the host's runtime class to the private helper. The helper reads the presenter
 * and view classes from those arguments and calls the presenter constructor that takes the view,
 * returning null after logging if construction fails.
 */
package com.velmero.base.mvp

import com.velmero.base.ui.PresenterActivity
import com.velmero.base.ui.PresenterDialogFragment
import com.velmero.base.ui.PresenterFragment
import com.velmero.base.utils.log.ZLogUtil

import java.lang.reflect.ParameterizedType

/**
 * 通过反射创建Presenter对象，最好在baseActivity/Fragment/Dialog中将方法隐藏了，不对外公布
 */
object PresenterUtils {
    /**
     * （重要）通过反射创建presenter对象,获取Presenter类型的泛型参数,这种泛型由子类指定具体类型
     *
     * @param clz baseactivity通过这个参数获取
     * @param view baseactivity传递进来
     * @param <E> View接口 形如IMainView
     * @param <T> Presenter BasePresenter的子类都可以，形如MainPresenter extends BasePresenter
     * @return Presenter对象，创建失败时为null
     */
    private fun <T : BasePresenter<E>,E: IView> createPresenter(clz: Class<*>, view: E): T? {
        // The host class must directly extend a parameterized type. Otherwise this cast throws,
        // outside the try block.
        val type = clz.genericSuperclass as ParameterizedType
        //获取的type是个T, V类型的数组，因为implements和extends后面可以跟多个，所以用数组表示，实际上一个一个继承是单继承结构
        val types = type.actualTypeArguments
        // Index 0 is the presenter type and index 1 the view type, matching the <T, E> order of
        // the host base classes.
        val presenterClz = types[0] as Class<T>
        val vClz = types[1] as Class<E>
        var presenter: T? = null
        try {
            //获得泛型参数的类型，第二个参数定义了我们要获取哪个泛型参数的类型，从0开始，T, V的text=0,v=1，根据我们的需求需要获得T的类型，自然是0，
            //构造方法中需要Presenter的VClz，这里得到子类实例对象
            presenter = presenterClz.getConstructor(vClz).newInstance(view)
        } catch (e: Exception) {
            e.printStackTrace()
            ZLogUtil.e("创建Presenter失败")
        }

        return presenter
    }

    fun <T : BasePresenter<E>, E: IView>createPresenter(activity: PresenterActivity<T, E>): T? {
        return createPresenter(activity::class.java, activity as E)
    }

    fun <T : BasePresenter<E>, E: IView>createPresenter(fragment: PresenterFragment<T, E>): T? {
        return createPresenter(fragment::class.java, fragment as E)
    }

    fun <T : BasePresenter<E>, E: IView>createPresenter(fragment: PresenterDialogFragment<T, E>): T? {
        return createPresenter(fragment::class.java, fragment as E)
    }

}
