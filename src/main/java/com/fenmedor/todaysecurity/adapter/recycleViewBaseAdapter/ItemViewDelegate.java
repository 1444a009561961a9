/*
 * A delegate whose isForViewType accepts an item supplies its layout id, and convert binds that
 * item's data to the holder.
 */
package com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
