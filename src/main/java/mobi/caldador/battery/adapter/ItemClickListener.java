/*
 * Click callback carrying the clicked view and its adapter position.
 */
package mobi.caldador.battery.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
