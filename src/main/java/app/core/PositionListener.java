/*
 * Two-callback interface: onPre takes no arguments, and onPos receives an ItemHolder and an
 * enabled flag.
 */
package app.core;

public interface PositionListener {
	void onPre();
	void onPos(ItemHolder itemHolder, boolean isEnable);
}
