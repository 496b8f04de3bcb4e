/*
 * Creates a screen's presenter by reflection from a generic type argument declared on its class
 * hierarchy.
 */
package core.common.app.mvp.base.factory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import core.common.app.mvp.base.component.BasePresenter;

public class PresenterFactory {

    /**
     * A new presenter of the type argument at index of the nearest generic superclass, e.g.
     * FooActivity extends BaseActivity&lt;FooPresenter&gt;; null when that is no BasePresenter.
     */
    public static BasePresenter create(Object view, int index) throws Exception {
        // Walks up from the view's class to the first superclass declared with type arguments. If
        // BarActivity extends FooActivity and FooActivity extends BaseActivity with FooPresenter,
        // the second step finds FooPresenter.
        for (Class<?> cls = view.getClass(); cls != null; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // An index past the argument count throws ArrayIndexOutOfBoundsException, and an
                // argument that is not a plain class fails the cast.
                Class<?> arg = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[index];
                // Needs a no-argument constructor that can be called from here; any failure leaves
                // through the throws clause.
                return BasePresenter.class.isAssignableFrom(arg)
                        ? (BasePresenter) arg.getDeclaredConstructor().newInstance() : null;
            }
        }
        // Reached only when no class up to Object carries type arguments.
        return null;
    }
}
