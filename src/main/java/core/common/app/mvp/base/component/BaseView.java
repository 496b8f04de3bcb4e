/*
 * Contract a presenter uses to drive its screen: lifecycle events, load start and stop, and errors
 * reported with a code and a message.
 */
package core.common.app.mvp.base.component;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 界面接口，由 BaseActivity / BaseFragment 实现
 */
public interface BaseView {
    /**
     * Emits the screen's lifecycle events.
     */
    BehaviorSubject getLifeCycleSubject();

    void onStartLoad();     //开始加载

    void onStopLoad();      //加载完毕

    void onError(int code, String errorMsg);
}
