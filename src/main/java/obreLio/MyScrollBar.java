/*
 * Builds a labelled vertical slider panel that shows its current value and forwards each change to
 * the registered MyScrollBarListener objects as a MyEvent without a Reg. The slider's
 * ChangeListener updates the value label first and then calls the listeners in the order they were
 * added. setValue and setMaximum act on the same slider, so they start that chain too whenever the
 * value actually changes.
 */
package obreLio;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

//パラメータ操作用の缶スクロールバー
public class MyScrollBar extends JPanel{
	
	protected EventListenerList listenerList = new EventListenerList();
	JSlider s;
	
	/**
	 * Create the panel.
	 */
	public MyScrollBar(String name, int max, int setval) {
		setSize(new Dimension(105, 168));
		setLayout(null);
		
		JLabel Name = new JLabel(name);
		Name.setHorizontalAlignment(SwingConstants.CENTER);
		Name.setHorizontalTextPosition(SwingConstants.CENTER);
		Name.setBounds(-13, 0, 61, 16);
		add(Name);
		
		JLabel Value = new JLabel("15");
		Value.setHorizontalAlignment(SwingConstants.CENTER);
		Value.setBounds(10, 13, 31, 16);
		add(Value);
		// The anonymous listener below reads this slider and the Value label, so both must stay
		// effectively final locals.
		final JSlider slider = new JSlider();
		
		slider.setFocusTraversalKeysEnabled(false);
		slider.setFocusable(false);
		s = slider;
		slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent arg0)
			{
				Value.setText(""+slider.getValue());
				MyEvent e = new MyEvent(slider.getValue());
				MyScrollBarListener[] listeners = listenerList.getListeners(MyScrollBarListener.class);
				for(MyScrollBarListener listener : listeners)
				{
					listener.chengeValue(e);
				}
			}
		});
		slider.setOrientation(SwingConstants.VERTICAL);
		slider.setBounds(10, 28, 25, 140);
		add(slider);
		// The maximum is set before the value because JSlider clamps to its current range, which
		// starts at 0 to 100: setMaximum(0x0F) first pulls the default 50 down to 15, and only
		// then does setValue(setval) apply, so a setval above 100 is not cut to 100. No
		// MyScrollBarListener is registered yet, so these events only refresh the label.
		slider.setMaximum(max);
		slider.setValue(setval);
		slider.setOpaque(true);
	}
	
	public int getValue()
	{
		return s.getValue();
	}
	
	public void setValue(int val)
	{
		s.setValue(val);
	}
	
	public void setMaximum(int max)
	{
		s.setMaximum(max);
	}
	
	public void addMyListener(MyScrollBarListener listener)
	{
		listenerList.add(MyScrollBarListener.class,listener);
	}


}
