/*
 * Holds the view a presenter reports to. Code that runs after detachView, such as a late callback,
 * sees mView as null.
 */
package core.common.app.mvp.base.component;

/**
 * Presenter 父类。The screen attaches itself after creating the presenter and detaches it when it
 * is destroyed, so mView is null outside that span.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
