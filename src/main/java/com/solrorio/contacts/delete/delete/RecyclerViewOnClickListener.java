/*
 * Callbacks for row, photo and checkbox taps, each given the tapped holder; HomeListCursorAdapter
 * calls only these three of the five methods.
 */
package com.solrorio.contacts.delete.delete;

import android.view.View;
import android.widget.CompoundButton;

public interface RecyclerViewOnClickListener {
    void onClick(View view);
    void onClickRow(HomeListCursorAdapter.ViewHolder viewHolder);
    void onClickUserPhoto(HomeListCursorAdapter.ViewHolder viewHolder);
    void onClickCheckBox(HomeListCursorAdapter.ViewHolder viewHolder);
    void OnCheckedChangeListener(CompoundButton compoundButton, int i, boolean b);

}
