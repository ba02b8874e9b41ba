/*
 * Adds swipe-to-reveal buttons to a ListView by wrapping every row from the adapter in a
 * LinhaMenu, whose buttons sit behind the row's item. onInterceptTouchEvent records where a
 * gesture starts and which row it hit; once deslizando sees a leftward move past the touch slop,
 * the list takes over the gesture. onTouchEvent then slides that row's item and, on release, snaps
 * it fully open or shut. linhaAberta tracks the single open row, and a new touch on the list
 * closes it. With no menuCreator every touch goes straight to ListView's own handling.
 */
package br.com.cydaro.fisio.componentes;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * ListView whose rows, swiped left, show the buttons its SwipeMenuCreator adds.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Return true to leave the row open after a tap; false makes the row close itself.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Smallest movement, in pixels, that counts as a drag rather than a tap.
     */
    private final int toqueMinimo;
    private float xInicial;
    private float yInicial;
    /**
     * Set by deslizando once a gesture becomes a swipe and cleared on up or cancel; while true,
     * later moves go to the row instead of the list.
     */
    private boolean arrastando;
    private LinhaMenu linhaToque;
    /**
     * At most one row is open at a time: abrir sets it and fechar clears it only if it is still
     * the same row.
     */
    private LinhaMenu linhaAberta;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toqueMinimo = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view that is a LinhaMenu is replaced with null, so the wrapped
                // adapter never gets one of these wrappers back and only ever reuses its own
                // views.
                View item = adapter.getView(position, convertView instanceof LinhaMenu ? null : convertView, parent);
                if (menuCreator == null)
                    return item;
                // A new SwipeMenu is built on each getView call, so the creator runs again each
                // time a row is shown.
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                return new LinhaMenu(item, menu, position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuCreator != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                xInicial = ev.getX();
                yInicial = ev.getY();
                arrastando = false;
                // pointToPosition gives -1 when no row is under the touch; the negative child
                // index makes getChildAt return null, so linhaToque becomes null and no swipe can
                // start.
                View linha = getChildAt(pointToPosition((int) xInicial, (int) yInicial) - getFirstVisiblePosition());
                linhaToque = linha instanceof LinhaMenu ? (LinhaMenu) linha : null;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && deslizando(ev)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Any new touch on the list closes the open row first.
                    if (linhaAberta != null)
                        linhaAberta.fechar();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (deslizando(ev)) {
                        linhaToque.arrastar(ev.getX() - xInicial);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a gesture that became a swipe is handled here; a tap falls through to
                    // ListView.
                    if (arrastando) {
                        arrastando = false;
                        // The row opens when more than half the menu is shown: with a menu 300 px
                        // wide, a translation of -160 gives -320 < -300 and opens, while -140
                        // gives -280 and closes.
                        if (linhaToque.item.getTranslationX() * 2 < -linhaToque.menuView.getWidth())
                            linhaToque.abrir();
                        else
                            linhaToque.fechar();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean deslizando(MotionEvent ev) {
        float dx = ev.getX() - xInicial;
        // dx is negative when moving left, so -dx is the leftward distance, and it must beat both
        // the slop and the vertical move: with slop 16, dx -20 and dy 5 start a swipe, while dx
        // -20 and dy 30 do not.
        if (!arrastando && linhaToque != null && -dx > toqueMinimo && -dx > Math.abs(ev.getY() - yInicial)) {
            arrastando = true;
            // Sending ACTION_CANCEL to ListView's own handler ends its scroll, press or click
            // state for this gesture, so the swipe does not also select or scroll.
            MotionEvent cancelar = MotionEvent.obtain(ev);
            cancelar.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancelar);
            cancelar.recycle();
        }
        return arrastando;
    }

    /**
     * Holds the buttons behind the item; the item is slid left over them, not the menu moved.
     */
    private class LinhaMenu extends FrameLayout {

        private final View item;
        private final LinearLayout menuView;

        LinhaMenu(View item, final SwipeMenu menu, final int posicao) {
            super(SwipeMenuListView.this.getContext());
            this.item = item;
            menuView = new LinearLayout(getContext());
            // INVISIBLE, not GONE, keeps the menu measured, so its width is known when arrastar
            // clamps and when the release check compares against it.
            menuView.setVisibility(INVISIBLE);
            List<SwipeMenuItem> itens = menu.getMenuItems();
            for (int i = 0; i < itens.size(); i++) {
                final int indice = i;
                SwipeMenuItem menuItem = itens.get(i);
                TextView botao = new TextView(getContext());
                botao.setGravity(Gravity.CENTER);
                botao.setText(menuItem.getTitle());
                botao.setTextSize(menuItem.getTitleSize());
                botao.setTextColor(menuItem.getTitleColor());
                botao.setBackground(menuItem.getBackground());
                botao.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener must be set before any button can be tapped, since it is
                        // called without a null check.
                        if (!onMenuItemClickListener.onMenuItemClick(posicao, menu, indice))
                            fechar();
                    }
                });
                // Each button gets the item's width in pixels and fills the row's height.
                menuView.addView(botao, new LinearLayout.LayoutParams(menuItem.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // The menu is added first so the item, added next, is drawn on top and hides it; END
            // gravity puts the menu at the trailing edge.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void arrastar(float dx) {
            // dx is clamped between minus the menu width and 0: with a width of 300, dx -500 gives
            // -300, and dx 40 gives 0, so the item never moves right or past the menu.
            float x = Math.max(-menuView.getWidth(), Math.min(0, dx));
            item.setTranslationX(x);
            menuView.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }

        void abrir() {
            arrastar(-menuView.getWidth());
            linhaAberta = this;
        }

        void fechar() {
            arrastar(0);
            if (linhaAberta == this)
                linhaAberta = null;
        }
    }
}
