/*
 * Abstract MVP activity that fixes the order of screen setup. onCreate pushes the activity on
 * ActivityStack, runs the onBeforeContentView hook, inflates getLayoutId, binds ButterKnife and
 * applies the light status bar. It then creates and attaches the presenter, registers with
 * EventBus if enabled, and calls initView last. onDestroy reverses these steps. The single
 * loadingDialog field is shared by showLoadingDialog, dismissLoadingDialog and onBackPressed, so
 * at most one loading popup is tracked at a time.
 */
package com.dalberen.colortools.base.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalberen.colortools.R;
import com.dalberen.colortools.been.base.EventMessage;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import core.common.app.mvp.base.component.ActivityStack;
import core.common.app.mvp.base.component.BasePresenter;
import core.common.app.mvp.base.component.BaseView;
import core.common.app.mvp.base.component.EventBusHelper;
import core.common.app.mvp.base.factory.PresenterFactory;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
	/**
	 * Stays null if PresenterFactory throws or returns null, so subclasses must check it before
	 * use.
	 */
	public P mPresenter;
	public Context context;
	private InputMethodManager inputMethodManager;
	public LoadingPopupView loadingDialog;
	/**
	 * Exposed to BaseView callers through getLifeCycleSubject.
	 */
	private final BehaviorSubject<ActivityEvent> lifeCycleSubject = BehaviorSubject.create();
	
	@Override
	public final BehaviorSubject getLifeCycleSubject() {
		return lifeCycleSubject;
	}
	
	/**
	 * Hook that runs before setContentView, so work that must precede layout inflation goes here.
	 */
	public void onBeforeContentView() {
	}
	
	public abstract int getLayoutId();
	
	public void navigateTo(Class<? extends AppCompatActivity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}
	public abstract void initView(@Nullable Bundle savedInstanceState);
	
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field lets onBackPressed and later calls treat the dialog as gone.
			loadingDialog = null;
		}
	}
	
	public void initLightStatusBar() {
		ImmersionBar.with(this).fitsSystemWindows(true)
				.statusBarDarkFont(true).statusBarColor(R.color.color_background_f2).init();
	}
	
	public void initDarkStatusBar() {
		ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.color_black).init();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, while the focused view can still supply a window token.
		hideSoftKeyBoard();
	}
	
	public void initPrimaryStatusBar() {
		ImmersionBar.with(this).fitsSystemWindows(true)
				.statusBarDarkFont(false).statusBarColor(R.color.colorPrimaryDark).init();
	}
	
	public void initWhiteStatusBar() {
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_white).init();
	}
	
	public void hideSoftKeyBoard() {
		View focusedView = getCurrentFocus();
		if (inputMethodManager == null) {
			// Looked up lazily and cached until onDestroy clears it.
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if ((focusedView != null) && (inputMethodManager != null)) {
			inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the loading popup is showing, back only closes the popup and the activity stays
		// open.
		if (loadingDialog != null && loadingDialog.isShow()) {
			dismissLoadingDialog();
			return;
		}
		super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the status bar settings after a configuration change.
		ImmersionBar.with(this).init();  //重新调用
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this); //添加栈管理器
		context = this;
		onBeforeContentView();
		setContentView(getLayoutId());
		ButterKnife.bind(this); //自动注解
		initLightStatusBar();//设置状态栏
		try {
			// Unchecked cast; any exception is printed and swallowed, leaving mPresenter null.
			mPresenter = (P) PresenterFactory.create(this, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (mPresenter != null) {
			mPresenter.attachView(this);//绑定Presenter与View的生命周期
		}

		// isEventBusEnabled is checked again in onDestroy, so an override must return the same
		// value both times or registration and unregistration will not match.
		if (isEventBusEnabled()) {
			EventBusHelper.register(this);
		}
		// Called last, so the views, the presenter and the event bus are ready when it runs.
		initView(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		if (mPresenter != null) {
			mPresenter.detachView();
		}
		dismissLoadingDialog();
		inputMethodManager = null;
		ActivityStack.getInstance().remove(this);   //删除栈管理器
		super.onDestroy();
		if (isEventBusEnabled()) {
			EventBusHelper.unregister(this);
		}
	}
	
	@Override
	public void onStopLoad() {
		//界面加载完成
	}
	
	@Override
	public void onStartLoad() {
		//界面开始加载
	}
	
	@Override
	public void onError(int code, String errorMsg) {
		// Shows only errorMsg; code is ignored.
		Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button goes through onBackPressed, so it also dismisses a showing
		// loading popup first.
		if (item.getItemId() == android.R.id.home) { //ToolBar左上角图标响应
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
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
	 * 显示加载进度对话框
	 */
	public void showLoadingDialog(String indicatorText) {
		// Dismisses any earlier popup first, so only one loading popup exists.
		dismissLoadingDialog();
		// The popup cannot be closed by touching outside; back or dismissLoadingDialog closes it,
		// and it is destroyed on dismiss.
		loadingDialog = new XPopup.Builder(this)
				.isDestroyOnDismiss(true).popupAnimation(PopupAnimation.TranslateAlphaFromTop)
				.dismissOnTouchOutside(Boolean.FALSE)
				.asLoading(indicatorText);
		loadingDialog.show();
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {
		showLoadingDialog("正在加载中...");
	}
}
