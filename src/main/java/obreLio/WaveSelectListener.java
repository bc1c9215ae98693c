/*
 * Callback type that WaveSelect calls with a MyEvent on each button click.
 */
package obreLio;

import java.util.EventListener;

public interface WaveSelectListener extends EventListener {
	public void changeValue(MyEvent e);
}
