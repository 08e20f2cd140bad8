/*
 * Callback that reports a selected item of type T, together with its view and list position.
 */
package a.b.index.interfaces;

import android.view.View;

public interface OnSelectedListener<T> {

    void onSelected(View view, T t, int position);
}
