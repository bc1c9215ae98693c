/*
 * Callback with the same chengeValue signature as MyScrollBarListener, taking a MyEvent.
 */
package obreLio;

import java.util.EventListener;

public interface MyScrollBarShortListener extends EventListener{
	
	public void chengeValue(MyEvent e);
}
