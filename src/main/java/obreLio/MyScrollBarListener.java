/*
 * Callback that MyScrollBar and MyScrollBarShort invoke with each new slider value.
 */
package obreLio;

import java.util.EventListener;

public interface MyScrollBarListener extends EventListener{

	public void chengeValue(MyEvent e);
}
