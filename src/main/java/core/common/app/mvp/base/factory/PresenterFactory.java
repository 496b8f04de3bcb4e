package core.common.app.mvp.base.factory;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import core.common.app.mvp.base.component.BasePresenter;

public class PresenterFactory {

    /**
     * Creates the presenter named by the type argument at index of the first generic superclass
     * above the view's class, e.g. FooActivity extends BaseActivity&lt;FooPresenter&gt; gives a new
     * FooPresenter. Returns null when that argument is not a concrete BasePresenter class.
     */
    public static BasePresenter create(Object view, int index) throws Exception {
        Class<?> cls = view.getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= args.length || !(args[index] instanceof Class)) {
                    return null;
                }
                Class<?> arg = (Class<?>) args[index];
                if (!BasePresenter.class.isAssignableFrom(arg) || Modifier.isAbstract(arg.getModifiers())) {
                    return null;
                }
                return (BasePresenter) arg.getDeclaredConstructor().newInstance();
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
