/*
 * Builds the same labelled vertical slider panel as MyScrollBar but with a shorter 80-pixel track
 * for small ranges. A change to the slider, whether from the user or from setValue, updates the
 * value label and then passes a MyEvent without a Reg to each MyScrollBarListener in the order
 * they were added. It registers MyScrollBarListener, not MyScrollBarShortListener.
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

public class MyScrollBarShort extends JPanel {
	
	protected EventListenerList listenerList = new EventListenerList();
	JSlider s;

	/**
	 * Create the panel.
	 */
	public MyScrollBarShort(String name, int max, int setval) {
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
		slider.setBounds(10, 29, 25, 80);
		add(slider);
		// Order matters as in MyScrollBar: raising or lowering the maximum first clamps the
		// default 50 into range, so setValue(setval) is not clamped against the old 0 to 100
		// range.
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
	
	public void addMyListener(MyScrollBarListener listener)
	{
		listenerList.add(MyScrollBarListener.class,listener);
	}

}
