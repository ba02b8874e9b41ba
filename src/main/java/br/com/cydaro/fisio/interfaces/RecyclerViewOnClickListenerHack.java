/*
 * Two callbacks, one for a click and one for a long click, each given a view and a position.
 */
package br.com.cydaro.fisio.interfaces;

import android.view.View;

public interface RecyclerViewOnClickListenerHack {

	public void onClickListener(View view, int position);
	public void onLongClickListener(View view, int position);

}
