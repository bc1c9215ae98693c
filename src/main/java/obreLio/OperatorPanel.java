/*
 * Lays out one operator's controls (twelve sliders and four radio buttons) at fixed positions and
 * turns each change into a MyEvent tagged with a Reg, sent to every registered OperatorListener.
 * Each slider listener ignores its event's value, re-reads its own slider and calls fireNotify.
 * Each button sends its fixed flag value when selected and 0 when not. The set* methods push
 * values into these controls, and Swing fires change events when a value really changes, so they
 * also reach fireNotify. A listener that calls them back can therefore receive its own update
 * again.
 */
package obreLio;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class OperatorPanel extends JPanel {
	
	private MyScrollBar Atck;
	private MyScrollBar Decy;
	private MyScrollBar susRate;
	private	MyScrollBar Rel;
	private MyScrollBar Mul;
	private MyScrollBar Tlv;
	private MyScrollBar susLevel;
	private MyScrollBar waveSelect;
	
	private MyScrollBarShort Ksl;
	private MyScrollBarShort dam;
	private MyScrollBarShort dvb;
	private MyScrollBarShort detune;
	
	private JRadioButton BTN_EAM;
	private JRadioButton BTN_EVB;
	private JRadioButton	BTN_XOF;
	private JRadioButton BTN_KSR;
	
	/**
	 * Holds only OperatorListener entries; fireNotify works on an array copy, so a listener added
	 * during a notification is first called on the next one.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * The constructor overwrites this default with Name before the title label is created.
	 */
	private String OpName = "OP";
	
	private WaveImage 	waveimg;
	private JLabel 	operatorwaveImg;
	

	/**
	 * Create the panel.
	 */
	public OperatorPanel(String Name) {
		OpName = Name;
		// Created before the sliders because the waveSelect listener and setWaveImg both build
		// icons from it.
		waveimg = new WaveImage();
		setBorder(new LineBorder(new Color(0, 0, 0)));
		// With a null layout each child is placed by setBounds, which also replaces the 105x168
		// size the slider panels give themselves.
		setLayout(null);
		
		
		// 0x0F gives a 0 to 15 range, starting at 15; the slider's own constructor already set
		// that value, so nothing reaches fireNotify during construction.
		Atck = new MyScrollBar("Atck", 0x0F, 15);
		Atck.setFocusTraversalKeysEnabled(false);
		Atck.setFocusable(false);
		Atck.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Atck,Atck.getValue());
			}
		});
		Atck.setBounds(12, 48, 40, 169);
		add(Atck);
		
		// Decay starts at 0, while the other envelope rates start at 15.
		Decy = new MyScrollBar("Dec",0x0F,0);
		Decy.setFocusable(false);
		Decy.setFocusTraversalKeysEnabled(false);
		Decy.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Decy,Decy.getValue());
			}
		});
		Decy.setBounds(52, 48, 40, 169);
		add(Decy);
		
		susRate = new MyScrollBar("SR",0x0F,15);
		susRate.setFocusable(false);
		susRate.setFocusTraversalKeysEnabled(false);
		susRate.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				// The sustain-rate slider reports as Reg.Sus; susLevel further down reports as
				// Reg.SL.
				fireNotify(Reg.Sus,susRate.getValue());
			}
		});
		susRate.setBounds(89, 48, 40, 169);
		add(susRate);
		
		Rel = new MyScrollBar("Rel",0x0F,15);
		Rel.setFocusable(false);
		Rel.setFocusTraversalKeysEnabled(false);
		Rel.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Rel,Rel.getValue());
			}
		});
		Rel.setBounds(172, 48, 40, 169);
		add(Rel);

		Mul = new MyScrollBar("Mul",0x0F,15);
		Mul.setFocusable(false);
		Mul.setFocusTraversalKeysEnabled(false);
		Mul.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Mul,Mul.getValue());
			}
		});
		Mul.setBounds(209, 48, 40, 169);
		add(Mul);

		// TLV has the widest range of these sliders, 0 to 0x3F (63), and starts at 0.
		Tlv = new MyScrollBar("TLV",0x3F,0);
		Tlv.setFocusable(false);
		Tlv.setFocusTraversalKeysEnabled(false);
		Tlv.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Tlv,Tlv.getValue());
			}
		});
		Tlv.setBounds(12, 217, 40, 175);
		add(Tlv);

		
		
		// The short sliders use 0x03 (0 to 3) for KSL, DAM and DVB, and 0x07 (0 to 7) for DT.
		Ksl = new MyScrollBarShort("KSL",0x03,0);
		Ksl.setEnabled(false);
		Ksl.setFocusable(false);
		Ksl.setFocusTraversalKeysEnabled(false);
		Ksl.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Ksl,Ksl.getValue());
			}
		});
		Ksl.setBounds(52, 217, 40, 116);
		add(Ksl);
		
		
		
		// The four buttons are not in a ButtonGroup, so each one toggles independently.
		BTN_EAM = new JRadioButton("EAM");
		// A button ChangeListener runs on every model change, such as press, arm or rollover, not
		// only on selection, so the same 0x10 or 0 can be sent several times for one click.
		BTN_EAM.addChangeListener(new ChangeListener()
		{	
			@Override
			public void stateChanged(ChangeEvent arg0)
			{
				int l = 0;
				if(BTN_EAM.isSelected())
					l=0x10;
				fireNotify(Reg.EAM, l);						
			}
		});
		BTN_EAM.setFocusTraversalKeysEnabled(false);
		BTN_EAM.setFocusable(false);
		BTN_EAM.setFont(new Font("MS UI Gothic", Font.PLAIN, 11));
		BTN_EAM.setBounds(100, 237, 47, 25);
		add(BTN_EAM);
		
		BTN_EVB = new JRadioButton("EVB");
		// Same pattern as EAM, sending 0x01 when selected and 0 otherwise.
		BTN_EVB.addChangeListener(new ChangeListener()
		{	
			@Override
			public void stateChanged(ChangeEvent arg0)
			{
				int l = 0;
				if(BTN_EVB.isSelected())
					l=0x01;
				fireNotify(Reg.EVB, l);						
			}
		});
		BTN_EVB.setFont(new Font("MS UI Gothic", Font.PLAIN, 11));
		BTN_EVB.setFocusable(false);
		BTN_EVB.setFocusTraversalKeysEnabled(false);
		BTN_EVB.setBounds(151, 237, 51, 25);
		add(BTN_EVB);
		
		BTN_XOF = new JRadioButton("XOF");
		// Sends 0x08 when selected and 0 otherwise, under Reg.XOF.
		BTN_XOF.addChangeListener(new ChangeListener()
		{	
			@Override
			public void stateChanged(ChangeEvent arg0)
			{
				int l = 0;
				if(BTN_XOF.isSelected())
					l=0x08;
				fireNotify(Reg.XOF, l);						
			}
		});
		BTN_XOF.setFont(new Font("MS UI Gothic", Font.PLAIN, 11));
		BTN_XOF.setFocusable(false);
		BTN_XOF.setFocusTraversalKeysEnabled(false);
		BTN_XOF.setBounds(52, 372, 51, 25);
		add(BTN_XOF);
		
		BTN_KSR = new JRadioButton("KSR");
		// Sends 0x01 when selected and 0 otherwise, under Reg.Ksr.
		BTN_KSR.addChangeListener(new ChangeListener()
		{	
			@Override
			public void stateChanged(ChangeEvent arg0)
			{
				int l = 0;
				if(BTN_KSR.isSelected())
					l=0x01;
				fireNotify(Reg.Ksr, l);						
			}
		});
		BTN_KSR.setFont(new Font("MS UI Gothic", Font.PLAIN, 11));
		BTN_KSR.setFocusable(false);
		BTN_KSR.setFocusTraversalKeysEnabled(false);
		BTN_KSR.setBounds(52, 342, 51, 25);
		add(BTN_KSR);
		
		JLabel label = new JLabel(OpName);
		label.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBounds(72, 0, 68, 25);
		add(label);
		
		
		
		detune = new MyScrollBarShort("DT",0x07,0);
		detune.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.DT,detune.getValue());
			}
		});
		detune.setEnabled(false);
		detune.setFocusable(false);
		detune.setFocusTraversalKeysEnabled(false);
		detune.setBounds(247, 48, 40, 116);
		add(detune);
		
		susLevel = new MyScrollBar("SL", 0x0F, 15);
		susLevel.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.SL,susLevel.getValue());
			}
		});
		susLevel.setFocusable(false);
		susLevel.setFocusTraversalKeysEnabled(false);
		susLevel.setBounds(132, 48, 40, 169);
		add(susLevel);
		
		
		dam = new MyScrollBarShort("DAM", 0x03,0);
		dam.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Dam,dam.getValue());
			}

		});
		dam.setFocusable(false);
		dam.setFocusTraversalKeysEnabled(false);
		dam.setEnabled(false);
		dam.setBounds(104, 276, 40, 116);
		add(dam);
		
		dvb = new MyScrollBarShort("DVB", 0x03, 0);
		dvb.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Dvb,dvb.getValue());
			}
		});
		dvb.setFocusable(false);
		dvb.setFocusTraversalKeysEnabled(false);
		dvb.setEnabled(false);
		dvb.setBounds(151, 276, 40, 116);
		add(dvb);
		
		// The wave slider spans 0 to 30 and, after notifying the listeners, swaps the preview icon
		// to the one for the new value.
		waveSelect = new MyScrollBar("Wave",30,0);
		waveSelect.addMyListener(new MyScrollBarListener()
		{
			@Override
			public void chengeValue(MyEvent e) {
				fireNotify(Reg.Wave,waveSelect.getValue());
				// Runs after fireNotify, so listeners see the new value before the picture
				// changes; operatorwaveImg is assigned further down in this constructor and is
				// only read here when the slider moves.
				operatorwaveImg.setIcon(waveimg.getwaveImg(waveSelect.getValue()));
			}
		});
		waveSelect.setFocusable(false);
		waveSelect.setFocusTraversalKeysEnabled(false);
		waveSelect.setBounds(203, 230, 40, 169);
		add(waveSelect);
		
		
		operatorwaveImg = new JLabel("");
		operatorwaveImg.setBounds(244, 230, 43, 26);
		add(operatorwaveImg);
		
		
		
	}
	
	/**
	 * Updates only the preview icon and leaves the wave slider and the listeners untouched, unlike
	 * setWave.
	 */
	public void setWaveImg(int val)
	{
		operatorwaveImg.setIcon(waveimg.getwaveImg(val));
	}
	
																				//valをスクロールバーの設定値に反映させる
	public void setAtack(int val)
	{
		// JSlider clamps the value into 0 to 15, and a changed value fires the slider's listener,
		// so this also sends Reg.Atck to every OperatorListener; the other slider setters below
		// behave the same way for their own Reg.
		Atck.setValue(val);
	}
	
	public void setDecy(int val)
	{
		Decy.setValue(val);
	}
	
	public void setSus(int val)
	{
		susRate.setValue(val);
	}
	
	public void setRel(int val)
	{
		Rel.setValue(val);
	}
	
	public void setMul(int val)
	{
		Mul.setValue(val);
	}
	
	public void setTlv(int val)
	{
		Tlv.setValue(val);
	}
	
	public void setKsl(int val)
	{
		Ksl.setValue(val);
	}
	
	public void setEAM(boolean b)
	{
		// A change in selection fires the button's ChangeListener, which sends Reg.EAM with 0x10
		// or 0.
		BTN_EAM.setSelected(b);
	}
	
	public void setEVB(boolean b)
	{
		BTN_EVB.setSelected(b);
	}
	
	public void setXOF(boolean b)
	{
		BTN_XOF.setSelected(b);
	}
	
	public void setKSR(boolean b)
	{
		BTN_KSR.setSelected(b);
	}
	
	public void setWave(int val)
	{
		// If the value changes, listeners receive Reg.Wave and the icon is refreshed; for example,
		// setWave(3) from 0 sends the value 3 and shows the icon for 3.
		waveSelect.setValue(val);
	}
	
	public void setDetune(int val)
	{
		detune.setValue(val);
	}
	
	public void setSusLevel(int val)
	{
		susLevel.setValue(val);
	}
	
	public void setDAM(int val)
	{
		dam.setValue(val);
	}
	
	public void setDVB(int val)
	{
		dvb.setValue(val);
	}
	
	void fireNotify(Reg sorce,int val)
	{
		// A single MyEvent is built per call and shared by all listeners, which are called
		// synchronously in registration order on the calling thread; an exception from one
		// listener stops the rest.
		MyEvent e = new MyEvent(sorce,val);
		OperatorListener[] listeners = listenerList.getListeners(OperatorListener.class);
		for(OperatorListener listener:listeners)
		{
			listener.changeValue(e);
		}
	}
	
	public void addMyListener(OperatorListener listener)
	{
		// Adding the same listener twice makes fireNotify call it twice.
		listenerList.add(OperatorListener.class, listener);
	}
}
