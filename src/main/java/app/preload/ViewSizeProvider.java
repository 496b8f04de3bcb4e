/*
 * Supplies Glide's list preloader with the pixel size of a view, measured once by a throwaway
 * CustomViewTarget. Until Glide reports the size through onSizeReady, getPreloadSize returns null.
 * After that, every call gets a copy of the width and height pair.
 */
package app.preload;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;

public class ViewSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
	private int[]              size;
	private ViewSizeTarget     target;

	public ViewSizeProvider() {}

	public ViewSizeProvider(@NonNull View view) {
		target = new ViewSizeTarget(view);
		target.getSize(this);
	}

	@Nullable
	@Override
	public int[] getPreloadSize(@NonNull T item, int adapterPosition, int itemPosition) {
		// A copy keeps callers from altering the stored size.
		return size == null ? null : Arrays.copyOf(size, size.length);
	}

	public void attachView(@NonNull View view) {
		// Starts measuring only if no size is known and no measurement is pending, so repeated
		// calls are harmless.
		if (size == null && target == null) {
			target = new ViewSizeTarget(view);
			target.getSize(this);
		}
	}

	@Override
	public void onSizeReady(int width, int height) {
		this.size = new int[] { width, height };
		// The target is dropped once measured, and with size set, attachView will not measure
		// again.
		target = null;
	}

	// Used only to measure the view; load results are ignored.
	public static final class ViewSizeTarget extends CustomViewTarget<View, Object> {
		public ViewSizeTarget(@NonNull View view) {
			super(view);
		}

		@Override
		public void onLoadFailed(@Nullable Drawable placeholder) {}

		@Override
		public void onResourceCleared(@Nullable Drawable placeholder) {}

		@Override
		public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {}
	}
}
