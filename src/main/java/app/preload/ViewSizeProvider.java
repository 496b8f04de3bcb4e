package app.preload;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.a.a.u.m.o;

import java.util.Arrays;

public class ViewSizeProvider<T> implements d.a.a.f_2.b<T>, o {
	private int[]              size;
	private ViewSizeTarget     target;

	public ViewSizeProvider() {}

	public ViewSizeProvider(@NonNull View view) {
		target = new ViewSizeTarget(view);
		target.m(this);
	}

	@Nullable
	@Override
	public int[] a(@NonNull T item, int adapterPosition, int itemPosition) {
		// Returns a copy, so callers cannot change the stored size. It stays null until the view
		// has been measured.
		return size == null ? null : Arrays.copyOf(size, size.length);
	}

	public void attachView(@NonNull View view) {
		// Starts a measurement only when none has finished and none is pending, so repeated calls
		// cannot register twice.
		if (size == null && target == null) {
			target = new ViewSizeTarget(view);
			target.m(this);
		}
	}

	@Override
	public void h(int width, int height) {
		this.size = new int[] { width, height };
		// Once the size is stored the target is dropped, so attachView never measures again.
		target = null;
	}

	// Used only to measure the view; load results are ignored.
	public static final class ViewSizeTarget extends d.a.a.u.m.f_2<View, Object> {
		public ViewSizeTarget(@NonNull View view) {
			super(view);
		}

		@Override
		public void d(@Nullable Drawable placeholder) {}

		@Override
		public void i(@Nullable Drawable placeholder) {}

		@Override
		public void c(@NonNull Object resource, @Nullable d.a.a.u.n.f_2<? super Object> fp) {}
	}
}
