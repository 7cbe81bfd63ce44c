package com.zoho.cliq.chatclient.ui.interfaces;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.api.CliqUser;

import java.lang.reflect.Field;

/**
 * The chat list's swipe helper: RecyclerView's ItemTouchHelper whose touch listener can be handed
 * to another view (the swipe hint forwards its touches to it), and whose callback can move single
 * parts of a row rather than the whole row.
 */
public class MyItemTouchHelper extends ItemTouchHelper {

    /** The user is not read: swiping works the same for every user. */
    public MyItemTouchHelper(CliqUser cliqUser, @NonNull Callback callback) {
        super(callback);
    }

    /**
     * Attaches to the list. The only caller passes null as the second argument; nothing in the
     * code says what it would carry, so it is not read.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView, @Nullable Object unused) {
        attachToRecyclerView(recyclerView);
    }

    /** The touch listener this helper adds to the list it is attached to. */
    public RecyclerView.OnItemTouchListener getmOnItemTouchListener() {
        try {
            Field field = ItemTouchHelper.class.getDeclaredField("mOnItemTouchListener");
            field.setAccessible(true);
            return (RecyclerView.OnItemTouchListener) field.get(this);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        }
    }

    public abstract static class SimpleCallback extends ItemTouchHelper.SimpleCallback {

        public SimpleCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        /** Moves one part of a row by (dX, dY), as the default draw moves a whole row. */
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull View view, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
