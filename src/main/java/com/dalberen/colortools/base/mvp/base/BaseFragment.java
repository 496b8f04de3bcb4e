/*
 * Fragment version of the MVP base. onCreateView inflates the layout once and keeps rootView,
 * binds ButterKnife, creates and attaches a presenter, calls initView and registers with EventBus
 * if enabled. onDestroyView undoes the binding, the presenter and the registration. Hidden
 * changes, pause and resume, and the user-visible hint all lead to onUserVisible or
 * onUserInvisible, with a tag that names the callback that caused it.
 */
package com.dalberen.colortools.base.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalberen.colortools.been.base.EventMessage;
import com.trello.rxlifecycle3.components.support.RxFragment;

import core.common.app.mvp.base.component.BasePresenter;
import core.common.app.mvp.base.component.BaseView;
import core.common.app.mvp.base.component.EventBusHelper;
import core.common.app.mvp.base.factory.PresenterFactory;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements BaseView {
	private final BehaviorSubject<FragmentEvent> lifeCycleSubject = BehaviorSubject.create();
	/**
	 * Static, so it is shared by every fragment and overwritten in each onCreate with the simple
	 * class name of the last fragment created.
	 */
	private static String tagName;
	public P presenter;
	public Context context;
	public View rootView;
	/**
	 * Set in each onCreateView and released in onDestroyView.
	 */
	public Unbinder unbinder;   //解绑butterKnife注解绑定的View变量

	@Override
	public final BehaviorSubject getLifeCycleSubject() {
		return lifeCycleSubject;
	}
	/**
	 * 在initView()之前调用
	 * @return 返回一个View id
	 */
	public abstract int getLayoutId();
	/**
	 * fragment界面加载
	 */
	public abstract void initView(Bundle savedInstanceState);
	/**
	 * 界面切换功能
	 */
	public void intent2Activity(Class<? extends AppCompatActivity> cls) {
        Intent intent = new Intent(getContext(), cls);
        startActivity(intent);
    }
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagName = this.getClass().getSimpleName();
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		//fragment的加载状态->Running状态
		if (this.rootView == null) {
			// rootView survives view destruction, so a re-created view returns the same inflated
			// layout, while binding, presenter creation and initView still run again each time.
			rootView = inflater.inflate(this.getLayoutId(), container, false);
		}
		unbinder = ButterKnife.bind(this, rootView);   //绑定ButterKnife的View变量
		context = getContext();

		try {
			// A new presenter is created on every onCreateView; the previous one was detached in
			// onDestroyView.
			presenter = (P) PresenterFactory.create(this, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (presenter != null) {
			presenter.attachView(this);
		}
		initView(savedInstanceState);

		// Unlike BaseActivity, registration here happens after initView.
		if (isEventBusEnabled()) {
			EventBusHelper.register(this);
		}
		
		return this.rootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		if (presenter != null) {
			presenter.detachView();
		}
		if (isEventBusEnabled()) {
			EventBusHelper.unregister(this);
		}
	}
	@Override
	public void onError(int code, String errorMsg) {
		Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onUserInvisible("onHiddenChanged");
		} else {
			onUserVisible("onHiddenChanged");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Reports only when the fragment is both marked visible and not hidden, so a hidden or
		// off-page fragment gets no callback.
		if (getUserVisibleHint() && !isHidden()) {
			onUserInvisible("onPause");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint() && !isHidden()) {
			onUserVisible("onResume");
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Captured before super updates the hint. Callbacks fire only when resumed, because
		// onResume and onPause cover the other case. Example: a resumed page with hint false is
		// swiped in, the hint becomes true, visibleChanged is true, and
		// onUserVisible("setUserVisibleHint") runs.
		boolean visibleChanged = isVisibleToUser != getUserVisibleHint();
		super.setUserVisibleHint(isVisibleToUser);
		if (isResumed() && visibleChanged) {
			if (getUserVisibleHint()) {
				onUserVisible("setUserVisibleHint");
			} else {
				onUserInvisible("setUserVisibleHint");
			}
		}
	}
	@Override
	public void onStartLoad() {
		//开始加载
	}
	@Override
	public void onStopLoad() {
		//加载完毕
	}
	public boolean isEventBusEnabled() {
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveEvent(EventMessage message) {
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onReceiveStickyEvent(EventMessage message) {
	}
	/**
	 * 隐藏
	 */
	public void onUserInvisible(String tag) {
	}
	/**
	 * 显示
	 */
	public void onUserVisible(String tag) {
	}
}
