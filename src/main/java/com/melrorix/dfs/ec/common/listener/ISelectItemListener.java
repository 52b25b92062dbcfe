package com.melrorix.dfs.ec.common.listener;

/**
 * Told the item that was chosen or loaded (null when there is none).
 */
public interface ISelectItemListener<T> {
    void onSelect(T item);
}
