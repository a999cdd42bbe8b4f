/*
 * A base fragment that inflates its layout once and chooses a ViewModel scoped either to itself or
 * to the host activity. It can register with EventBus, runs lazyLoadData once after a delay on the
 * first resume, and sends clicks on the given view ids through a throttled Rx stream to onClick.
 * The call order is onAttach storing the host, then onCreateView inflating and calling
 * initDefaultConfig and setObserver, then onViewCreated calling initViewOver. The cached view and
 * the mInit flag make init and click wiring run once per instance, even when the view is created
 * again.
 */
package com.evratix.baseproject.baselib.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.trello.rxlifecycle4.android.FragmentEvent
import com.trello.rxlifecycle4.components.support.RxFragment
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.getVmClazz
import com.evratix.common.utils.MLog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import org.simple.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Zero entries in ids are skipped, so the default array wires no clicks. isShareAc picks the host
 * activity as the ViewModel owner instead of this fragment.
 */
abstract class BaseFragment<VM : BaseViewModel>(
    private val layoutResID: Int,
    private val ids: IntArray = intArrayOf(0),
    private val isShareAc: Boolean = false
) : RxFragment(), View.OnClickListener {

    /**
     * Set by the cast in onAttach, so a host that is not a SwipeBackActivity throws there, and
     * reading it before attach throws.
     */
    lateinit var activity: SwipeBackActivity
    /**
     * Assigned again on every initDefaultConfig call, which replaces any value given earlier
     * through setExtendViewModel.
     */
    lateinit var mViewModel: VM
    var mInflate: View? = null

    private var activityViewModel: BaseViewModel? = null
    /**
     * Guards lazyLoadData so it runs at most once per instance.
     */
    private var isFirst = true
    private val handler = Handler()
    private var mInit = false

    /**
     * [Fragment] 作用域的 ViewModel
     */
    private val createViewModel: VM
        get() = ViewModelProvider(this).get(getVmClazz(this))

    /**
     * 宿主 [Activity] 作用域的 ViewModel
     */
    private val createActivityViewModel: VM
        get() = ViewModelProvider(requireActivity()).get(getVmClazz(this))

    /**
     * Delay in milliseconds between the first resume and lazyLoadData.
     */
    open fun lazyLoadTime(): Long {
        return 300
    }

    fun <T : View> findViewById(@IdRes id: Int): T {
        // Throws a NullPointerException if called before onCreateView has inflated the layout.
        return mInflate!!.findViewById(id)
    }

    abstract fun init(view: View?, savedInstanceState: Bundle?)

    abstract fun lazyLoadData()

    open fun useEventBus(): Boolean {
        return false
    }

    /**
     * 可视时进行懒加载
     */
    private fun onVisible() {
        // onResume runs while the lifecycle is still STARTED. isFirst is cleared only when the
        // delayed call runs, not when it is posted; a second call posted meanwhile then does nothing.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            handler.postDelayed({
                if (isFirst) lazyLoadData()
                isFirst = false
            }, lazyLoadTime())
        }
    }

    /**
     * 初始化 ViewModel, 与 Activity 共享，订阅，设置点击事件等
     */
    open fun initDefaultConfig(savedInstanceState: Bundle?){
        // 自己的 ViewModel
        // 除此之外，还有跟 父 Activity 共享的
        mViewModel = if (isShareAc) {
            createActivityViewModel.also {
                // The shared ViewModel is also passed to the host's registerUiChange.
                activity.registerUiChange(it)
            }
        } else {
            createViewModel
        }

        if (useEventBus())
            EventBus.getDefault().register(this)

        // The view is reused when it is created again, so this block keeps listeners and init from
        // being applied to it twice.
        if (!mInit) {
            mInit = true
            init(mInflate, savedInstanceState)
            setClickViewId(mInflate)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity as SwipeBackActivity
    }

    /**
     * 初始化一些配置， LayoutInflater，initDefaultConfig，ViewModel.Observe
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the first inflated view, so later onCreateView calls return the same instance.
        if (mInflate == null) {
            mInflate = inflater.inflate(layoutResID, container, false)
        }
        MLog.d("displayed", javaClass.canonicalName as String)
        initDefaultConfig(savedInstanceState)
        setObserver()
        return mInflate
    }

    open fun setObserver() {}

    override fun onDestroy() {
        super.onDestroy()
        // Drops a lazy-load callback that is still pending, so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
        if (useEventBus())
            EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, but onVisible only posts while isFirst is still true.
        onVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewOver()
    }

    open fun initViewOver(){

    }

    fun setActivityViewModel(activityViewModel: BaseViewModel) {
        this.activityViewModel = activityViewModel
    }

    /**
     * 设置 view 点击事件
     */
    fun setClickViewId(view: View?) {
        if (view == null) {
            return
        }
        // Listeners are attached only when the stream is subscribed, which sets the emitter first.
        // Each nonzero id must exist in the view, or setOnClickListener is called on null.
        Observable.create(object : ObservableOnSubscribe<View>, View.OnClickListener {
            private lateinit var emitter: ObservableEmitter<View>
            override fun onClick(v: View) {
                emitter.onNext(v)
            }

            override fun subscribe(e: ObservableEmitter<View>) {
                emitter = e
                for (id in ids) {
                    if (id != 0) {
                        view.findViewById<View>(id).setOnClickListener(this)
                    }
                }
            }
        })
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { this@BaseFragment.onClick(it as View) }
    }

    override fun onClick(v: View) {}

    /**
     * Returns this for chaining.
     */
    fun setExtendViewModel(viewModel: VM): BaseFragment<VM> {
        this.mViewModel = viewModel
        return this
    }

    fun startActivity(clazz: Class<out Activity>) {
        // Builds the Intent from the attached host activity.
        startActivity(Intent(activity, clazz))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun dismissLoading() {

    }

    open fun refresh() {
    }

    open fun showLoading(message: String) {
    }
}
