/*
 * Callback that OperatorPanel invokes with a MyEvent naming the changed Reg and its new value.
 */
package obreLio;

import java.util.EventListener;

public interface OperatorListener extends EventListener{
	
	public void changeValue(MyEvent e);

}
