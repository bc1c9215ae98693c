/*
 * Carries an int value from a control to its listeners; the one-argument constructor leaves sorce
 * null, so getSorce returns null.
 */
package obreLio;

//イベントクラス
public class MyEvent {
	//componentからフィールドに渡す為のクラス
	Reg	sorce; //イベントの発生種類
	private int val;
	
	public MyEvent(int val)
	{
		this.val = val;
	}
	
	public MyEvent(Reg sorce,int val)
	{
		this.sorce = sorce;
		this.val = val;
	}
	
	public int getVal()
	{
		return val;
	}

	public Reg getSorce() {
		return sorce;
	}
}
