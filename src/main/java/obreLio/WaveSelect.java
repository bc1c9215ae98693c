/*
 * Shows eight radio buttons in one group, stacked at fixed pixel positions, and reports which
 * index the user picks. Each button's action handler calls fireNotify with its own index, which
 * stores it in waveNo and passes a MyEvent to every registered WaveSelectListener. setWaveNo
 * selects a button from code and updates waveNo without notifying listeners, and getWaveNo returns
 * the index stored last by either path.
 */
package obreLio;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.EventListenerList;

public class WaveSelect extends JPanel {
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Array position matches the value each button sends to fireNotify, which lets setWaveNo
	 * select the right button for an index.
	 */
	private JRadioButton[] btnArray = new JRadioButton[8];
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * Starts at 0 to agree with the first button being selected in the constructor.
	 */
	private int waveNo;

	public WaveSelect() {
		// With no layout manager, setBounds alone places each button; y offsets step by about 18
		// pixels so the eight buttons form one column.
		setLayout(null);
		waveNo = 0;
		JRadioButton RDB0 = new JRadioButton("Sin");
		// Not focusable, so clicking a button does not take keyboard focus from other components.
		RDB0.setFocusable(false);
		RDB0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(0);
			}
		});
		buttonGroup.add(RDB0);
		RDB0.setSelected(true);
		RDB0.setFont(new Font("MS UI Gothic",0, 11));
		RDB0.setBounds(0, 0, 41, 19);
		btnArray[0] = RDB0;
		add(RDB0);

		JRadioButton RDB1 = new JRadioButton("Sin+");
		RDB1.setFocusable(false);
		RDB1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(1);
			}
		});
		buttonGroup.add(RDB1);
		RDB1.setFont(new Font("MS UI Gothic",0, 11));
		RDB1.setBounds(0, 19, 47, 19);
		add(RDB1);
		btnArray[1] = RDB1;

		JRadioButton RDB2 = new JRadioButton("Sin++");
		RDB2.setFocusable(false);
		RDB2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(2);
			}
		});
		buttonGroup.add(RDB2);
		RDB2.setFont(new Font("MS UI Gothic",0, 11));
		RDB2.setBounds(0, 37, 51, 19);
		add(RDB2);
		btnArray[2] = RDB2;

		JRadioButton RDB3 = new JRadioButton("Sin++1/2");
		RDB3.setFocusable(false);
		RDB3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(3);
			}
		});
		buttonGroup.add(RDB3);
		RDB3.setFont(new Font("MS UI Gothic",0, 11));
		RDB3.setBounds(0, 55, 67, 19);
		add(RDB3);
		btnArray[3] = RDB3;

		JRadioButton RDB4 = new JRadioButton("Sin_ _");
		RDB4.setFocusable(false);
		RDB4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(4);
			}
		});
		buttonGroup.add(RDB4);
		RDB4.setFont(new Font("MS UI Gothic",0, 11));
		RDB4.setBounds(0, 73, 51, 19);
		add(RDB4);
		btnArray[4] = RDB4;

		JRadioButton RDB5 = new JRadioButton("Sin++_ _");
		RDB5.setFocusable(false);
		RDB5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(5);
			}
		});
		buttonGroup.add(RDB5);
		RDB5.setFont(new Font("MS UI Gothic",0, 11));
		RDB5.setBounds(0, 91, 61, 19);
		add(RDB5);
		btnArray[5] = RDB5;

		JRadioButton RDB6 = new JRadioButton("");
		RDB6.setFocusable(false);
		RDB6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(6);
			}
		});
		buttonGroup.add(RDB6);
		RDB6.setFont(new Font("MS UI Gothic",0, 11));
		RDB6.setBounds(0, 109, 47, 19);
		add(RDB6);
		btnArray[6] = RDB6;

		JRadioButton RDB7 = new JRadioButton("");
		RDB7.setFocusable(false);
		RDB7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fireNotify(7);
			}
		});
		buttonGroup.add(RDB7);
		RDB7.setFont(new Font("MS UI Gothic",0, 11));
		RDB7.setBounds(0, 127, 67, 19);
		add(RDB7);
		btnArray[7] = RDB7;
	}

	/**
	 * Stores the index before notifying, so a listener calling getWaveNo sees the new value;
	 * getListeners returns an array built at this call, so listeners added during the loop wait
	 * until the next click.
	 */
	void fireNotify(int val) {
		waveNo = val;
		MyEvent e = new MyEvent(val);
		for (WaveSelectListener listener : listenerList
				.getListeners(WaveSelectListener.class)) {
			listener.changeValue(e);
		}
	}

	/**
	 * setSelected from code fires no ActionEvent, so listeners are not told; val outside 0 to 7
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setWaveNo(int val){
		btnArray[val].setSelected(true);
		waveNo = val;
	}

	public int getWaveNo() {
		return waveNo;
	}

	/**
	 * The same listener added twice is called twice per click.
	 */
	public void addMyListener(WaveSelectListener listener) {
		listenerList.add(WaveSelectListener.class, listener);
	}

}
