package android.support.v4.c;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

/**
 * Stand-in for the support library's cursor adapter, which no registry serves under this name:
 * a SimpleCursorAdapter that hands each row's binding on to a(View, Cursor).
 */
public abstract class g extends SimpleCursorAdapter {
    public g(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        a(view, cursor);
    }

    public abstract void a(View view, Cursor cursor);
}
