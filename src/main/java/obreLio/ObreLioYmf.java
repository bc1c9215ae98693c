/*
 * Builds a Swing editor window for YMF825 tones around one shared Ymf825 object. Sliders and
 * operator panels write each change into it through setYmRegister, and setPanel reads the values
 * back to refresh every control. channelNo is the shared state that picks the tone used by
 * algorithm, preset, EEPROM and text import/export actions. Buttons also reset the tone, pass the
 * object to YmFileIo for file load and save, and select a play mode. The constructor must call
 * initialize before setPanel, because setPanel uses the controls and fields that initialize
 * creates.
 */
package obreLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ObreLioYmf {

	private JFrame frame;

	/**
	 * Holds all tone data: every listener writes into this object and setPanel reads back from it,
	 * so the window shows no value that is not stored here.
	 */
	private Ymf825 ymf;

	private YmFileIo ymfIo;

	private DefaultWave ymwave;

	/**
	 * Index 0..3 is the operator number passed to setYmRegister; panels 0 and 1 sit in the top
	 * panel and 2 and 3 in fourOperatorPanel.
	 */
	private OperatorPanel[] opPanel = new OperatorPanel[4];
	/**
	 * Current tone, 0..15, changed only by changeChannel and the Goto Pair button.
	 */
	int channelNo = 0;
	int maxChannel = 16;

	private MyScrollBarShort feedBK;
	private MyScrollBarShort lfo;
	private MyScrollBarShort feedBK2;
	private MyScrollBarShort basicOctave;

	private MyScrollBar channel;
	private MyScrollBar conecTion;

	private JLabel chLavel;

	private JLabel OpLabel;

	private JPanel fourOperatorPanel;

	/**
	 * Eight algorithm diagrams, indexed by algorithm number; setPanel fills the array, so it is
	 * empty until the constructor's first setPanel call.
	 */
	private ImageIcon[] algIcon = new ImageIcon[8];
	private JTextField eepromCh;
	private JTextField copypasteField;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The window is built and shown on the Swing event thread; if construction throws, the
		// trace is printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ObreLioYmf window = new ObreLioYmf();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public ObreLioYmf() {
		channelNo = 0;
		initialize();
		// Fills every control from channel 0 so the window opens showing the stored tone rather
		// than the controls' initial values.
		setPanel(0);

	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		ymf = new Ymf825();
		ymfIo = new YmFileIo();
		ymwave = new DefaultWave();

		frame = new JFrame("YMF825 Editor");
		frame.getContentPane().setForeground(Color.BLACK);
		frame.setBounds(100, 100, 888, 967);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, every component below is placed by its absolute setBounds
		// coordinates, so moving one control means editing its numbers by hand.
		frame.getContentPane().setLayout(null);

		JPanel defauleOperator = new JPanel();
		defauleOperator.setBorder(null);
		defauleOperator.setBounds(12, 13, 851, 419);
		frame.getContentPane().add(defauleOperator);
		defauleOperator.setLayout(null);

		feedBK = new MyScrollBarShort("FB", 7, 0);
		feedBK.addMyListener(new MyScrollBarListener() {

			@Override
			public void chengeValue(MyEvent e) {
				// Channel-wide values (FB, LFO, BO, FB2) are written with 10 as the first argument
				// instead of an operator index 0..3.
				ymf.setYmRegister(10, Reg.FeedBK, feedBK.getValue());
			}
		});

		chLavel = new JLabel("1");
		chLavel.setBackground(Color.GRAY);
		chLavel.setHorizontalAlignment(SwingConstants.CENTER);
		chLavel.setFont(new Font("Ebrima", Font.BOLD, 21));
		chLavel.setBounds(691, 62, 80, 28);
		defauleOperator.add(chLavel);
		feedBK.setBounds(13, 16, 40, 126);
		defauleOperator.add(feedBK);

		OpLabel = new JLabel("");

		OpLabel.setBorder(new LineBorder(Color.GRAY, 1, true));
		OpLabel.setForeground(Color.BLACK);
		OpLabel.setBackground(Color.WHITE);
		OpLabel.setBounds(691, 319, 150, 100);
		defauleOperator.add(OpLabel);

		OperatorPanel opPanel_1 = new OperatorPanel("OP-1");
		opPanel[0] = opPanel_1;
		opPanel_1.addMyListener(new OperatorListener() {

			@Override
			public void changeValue(MyEvent e) {
				// Each panel forwards the register and value from its event, together with its own
				// fixed operator index.
				ymf.setYmRegister(0, e.getSorce(), e.getVal());
			}
		});
		opPanel_1.setBounds(65, 16, 302, 403);
		defauleOperator.add(opPanel_1);
		OperatorPanel opPanel_2 = new OperatorPanel("OP-2");
		opPanel[1] = opPanel_2;
		opPanel_2.addMyListener(new OperatorListener() {

			@Override
			public void changeValue(MyEvent e) {
				ymf.setYmRegister(1, e.getSorce(), e.getVal());
			}
		});

		opPanel_2.setBounds(377, 16, 302, 403);
		defauleOperator.add(opPanel_2);

		channel = new MyScrollBar("CH", 15, 0);
		channel.setBounds(714, 92, 40, 184);
		defauleOperator.add(channel);
		JComboBox<?> comboBox = new JComboBox<Object>(ymwave.getWaveNameArray());
		comboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int no = comboBox.getSelectedIndex();
				// index 0 is no preset
				if (no > 0) {
					// List entry n loads preset n-1, so the second entry loads preset 0.
					loadDefaultWave(no - 1);
				}
			}
		});
		comboBox.setBounds(694, 30, 141, 22);
		defauleOperator.add(comboBox);

		conecTion = new MyScrollBar("ALG", 7, 0);
		conecTion.setBounds(775, 92, 46, 184);
		defauleOperator.add(conecTion);

		conecTion.addMyListener(new MyScrollBarListener() {

			@Override
			public void chengeValue(MyEvent e) {
				// Goes through setConection so the chip's algorithm and the diagram shown in
				// OpLabel change together.
				setConection(conecTion.getValue());
			}
		});

		lfo = new MyScrollBarShort("LFO", 3, 0);
		lfo.addMyListener(new MyScrollBarListener() {

			@Override
			public void chengeValue(MyEvent e) {
				ymf.setYmRegister(10, Reg.Lfo, lfo.getValue());

			}
		});
		lfo.setBounds(13, 143, 40, 126);
		defauleOperator.add(lfo);

		basicOctave = new MyScrollBarShort("BO", 3, 0);
		basicOctave.addMyListener(new MyScrollBarListener() {

			@Override
			public void chengeValue(MyEvent e) {
				ymf.setYmRegister(10, Reg.BO, basicOctave.getValue());

			}
		});
		basicOctave.setBounds(13, 282, 40, 126);
		defauleOperator.add(basicOctave);

		JButton gotoPairTOne = new JButton("Goto Pair");
		gotoPairTOne.setBounds(705, 289, 91, 22);
		defauleOperator.add(gotoPairTOne);

		gotoPairTOne.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Jumps to the partner tone eight steps away and wraps around 16: tone 3 goes to
				// 11, and 11 goes to 19, which becomes 3.
				channelNo += 8;
				if (channelNo > 15)
					channelNo -= 16;
				channel.setValue(channelNo);
				ymf.setChannel(channelNo);
				setPanel(channelNo);
			}
		});
		channel.addMyListener(new MyScrollBarListener() {

			@Override
			public void chengeValue(MyEvent e) {
				changeChannel(channel.getValue());
			}
		});

		JButton importToneButton = new JButton("Read from Text");
		importToneButton.setFont(new Font("MS UI Gothic", Font.PLAIN, 10));
		importToneButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Parses the text field into the current tone, then refreshes the panels; the
				// refresh runs even when the text had too few values and nothing was stored.
				getcopypasteData(ymf);
				setPanel(channelNo);
			}
		});

		// Second row, holding operators 3 and 4 and the FB2 slider; setPanel always makes it
		// visible.
		fourOperatorPanel = new JPanel();
		fourOperatorPanel.setLayout(null);
		fourOperatorPanel.setBounds(12, 417, 689, 419);
		frame.getContentPane().add(fourOperatorPanel);

		OperatorPanel opPanel_3 = new OperatorPanel("OP-3");
		opPanel[2] = opPanel_3;
		opPanel_3.addMyListener(new OperatorListener() {

			@Override
			public void changeValue(MyEvent e) {
				ymf.setYmRegister(2, e.getSorce(), e.getVal());
			}
		});
		opPanel_3.setBounds(65, 16, 302, 403);
		fourOperatorPanel.add(opPanel_3);

		OperatorPanel opPanel_4 = new OperatorPanel("OP-4");
		opPanel[3] = opPanel_4;
		opPanel_4.addMyListener(new OperatorListener() {

			@Override
			public void changeValue(MyEvent e) {
				ymf.setYmRegister(3, e.getSorce(), e.getVal());
			}
		});
		opPanel_4.setBounds(378, 16, 302, 403);
		fourOperatorPanel.add(opPanel_4);

		feedBK2 = new MyScrollBarShort("FB2", 7, 0);
		feedBK2.addMyListener(new MyScrollBarListener() {

			@Override
			public void chengeValue(MyEvent e) {
				ymf.setYmRegister(10, Reg.FeedBK2, feedBK2.getValue());

			}
		});
		feedBK2.setBounds(12, 129, 40, 126);
		fourOperatorPanel.add(feedBK2);

		JButton resetButton = new JButton("Reset");
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ymf.YmReset();
				// Refreshes the panels so they show the values left after the reset.
				setPanel(channelNo);
			}

		});

		resetButton.setBounds(12, 849, 67, 25);
		frame.getContentPane().add(resetButton);

		importToneButton.setBounds(626, 849, 101, 25);
		frame.getContentPane().add(importToneButton);

		JButton exportToneButton = new JButton("Write to text");
		exportToneButton.setFont(new Font("MS UI Gothic", Font.PLAIN, 10));
		exportToneButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setcopypasetData(ymf);
			}
		});
		exportToneButton.setBounds(513, 849, 101, 25);
		frame.getContentPane().add(exportToneButton);

		JButton waveLoad = new JButton("wave load");
		waveLoad.setBackground(Color.GREEN);
		waveLoad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ymfIo.loadWave(ymf, waveLoad);
				// The refresh shows whatever loadWave stored into the current tone.
				setPanel(channelNo);
			}
		});
		waveLoad.setBounds(84, 849, 101, 25);
		frame.getContentPane().add(waveLoad);

		final JSlider slider = new JSlider();
		slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Sends the slider position on every change, including intermediate positions
				// while dragging; the range runs from the default minimum of 0 up to 7.
				ymf.key(slider.getValue());
			}
		});
		slider.setFocusTraversalKeysEnabled(false);
		slider.setFocusable(false);
		slider.setMaximum(7);
		slider.setBounds(317, 848, 184, 26);
		frame.getContentPane().add(slider);

		JButton waveSave = new JButton("WaveSave");
		waveSave.setBackground(Color.YELLOW);
		waveSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ymfIo.SaveWave(ymf, waveSave);
			}
		});
		waveSave.setBounds(204, 849, 101, 25);
		frame.getContentPane().add(waveSave);

		eepromCh = new JTextField("1");

		eepromCh.setBounds(759, 705, 32, 22);
		frame.getContentPane().add(eepromCh);
		eepromCh.setColumns(10);

		JButton eepromRead = new JButton("EEPROM Read");
		eepromRead.setFont(new Font("MS UI Gothic", Font.PLAIN, 10));
		eepromRead.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				read_data();
			}
		});
		eepromRead.setBounds(713, 743, 101, 25);
		frame.getContentPane().add(eepromRead);

		JButton polyMode = new JButton("Poly");
		polyMode.setBounds(713, 509, 101, 25);
		frame.getContentPane().add(polyMode);

		JButton incEEpromNo = new JButton("Inc");
		incEEpromNo.setBounds(701, 705, 54, 22);
		frame.getContentPane().add(incEEpromNo);
		incEEpromNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Keeps the slot number between 1 and 32: "32" becomes 33 and wraps to 1. Text
				// that is not a number makes parseInt throw, and the field is left unchanged.
				int ch = Integer.parseInt(eepromCh.getText());
				if (++ch > 32)
					ch = 1;
				eepromCh.setText("" + ch);
			}
		});
		incEEpromNo.setFont(new Font("MS UI Gothic", Font.PLAIN, 10));

		JButton decEEpromNo = new JButton("Dec");
		decEEpromNo.setBounds(791, 705, 54, 22);
		frame.getContentPane().add(decEEpromNo);
		decEEpromNo.setFont(new Font("MS UI Gothic", Font.PLAIN, 10));

		JButton dPoly8Mode = new JButton("D-Poly8");
		dPoly8Mode.setBounds(713, 547, 101, 25);
		frame.getContentPane().add(dPoly8Mode);

		JButton monoMode = new JButton("mono");
		monoMode.setBounds(713, 471, 101, 25);
		frame.getContentPane().add(monoMode);

		JButton waveSetLoad = new JButton("WaveSetLoad");
		waveSetLoad.setBounds(713, 603, 113, 25);
		frame.getContentPane().add(waveSetLoad);
		waveSetLoad.setBackground(Color.GREEN);

		JButton waveSetSave = new JButton("WaveSetSave");
		waveSetSave.setBounds(713, 641, 113, 25);
		frame.getContentPane().add(waveSetSave);
		waveSetSave.setBackground(Color.ORANGE);

		JButton eepromWrite = new JButton("EEPROM Write");
		eepromWrite.setFont(new Font("MS UI Gothic", Font.PLAIN, 10));
		eepromWrite.setBounds(713, 788, 101, 25);
		frame.getContentPane().add(eepromWrite);

		copypasteField = new JTextField();
		copypasteField.setBounds(22, 885, 818, 22);
		frame.getContentPane().add(copypasteField);
		copypasteField.setColumns(10);

		JLabel lblMode = new JLabel("MODE");
		lblMode.setBounds(737, 442, 42, 25);
		frame.getContentPane().add(lblMode);

		JLabel lblEepromNo = new JLabel("EEPROM No");
		lblEepromNo.setBounds(734, 687, 80, 16);
		frame.getContentPane().add(lblEepromNo);
		eepromWrite.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Writes first and only then advances the slot number, so repeated clicks store
				// tones in consecutive slots; 32 wraps to 1.
				eeprom_write();
				int ch = Integer.parseInt(eepromCh.getText());
				if (++ch > 32)
					ch = 1;
				eepromCh.setText("" + ch);
			}
		});
		waveSetSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ymfIo.waveSetSave(ymf, waveSetSave);
			}
		});

		waveSetLoad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Stores the value returned by waveSetLoad, then refreshes the current tone.
				maxChannel = ymfIo.waveSetLoad(ymf, waveSetLoad);
				setPanel(channelNo);
			}
		});
		monoMode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The mode buttons pass 0 (mono), 1 (Poly) and 3 (D-Poly8) to YmCh1mode.
				ymf.YmCh1mode(0);
			}
		});
		dPoly8Mode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ymf.YmCh1mode(3);
			}
		});
		decEEpromNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int ch = Integer.parseInt(eepromCh.getText());
				// Wraps downward: "1" becomes 0, which is replaced by 32.
				if (--ch < 1)
					ch = 32;
				eepromCh.setText("" + ch);
			}
		});
		polyMode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ymf.YmCh1mode(1);
			}
		});

	}

	/**
	 * The algorithm number selects both the chip setting and one of the eight diagrams in algIcon,
	 * so it must stay within 0 to 7.
	 */
	void setConection(int no) {
		ymf.setAlg(channelNo, no);
		OpLabel.setIcon(algIcon[no]);
	}

	/**
	 * Makes ch the current tone both here and in ymf, caps the CH slider at 15 and shows the
	 * number counting from one (ch 0 shows "TN= 1"), then refreshes all controls.
	 */
	void changeChannel(int ch) {
		channelNo = ch;

		ymf.setChannel(ch);
		int maxChannel = 16;
		channel.setMaximum(maxChannel - 1);
		chLavel.setText("TN= " + (ch + 1));
		setPanel(ch);
	}

	private void setPanel(int channelNo) {
		
		// Reloads all eight diagrams on every call; setConection depends on this array being
		// filled, which the constructor's setPanel(0) ensures before any ALG change.
		ClassLoader cl = this.getClass().getClassLoader();
		URL url=cl.getResource("obreLio/0.png");
		algIcon[0] = new ImageIcon(url);
		url=cl.getResource("obreLio/1.png");
		algIcon[1] = new ImageIcon(url);
		url=cl.getResource("obreLio/2.png");
		algIcon[2] = new ImageIcon(url);
		url=cl.getResource("obreLio/3.png");
		algIcon[3] = new ImageIcon(url);
		url=cl.getResource("obreLio/4.png");
		algIcon[4] = new ImageIcon(url);
		url=cl.getResource("obreLio/5.png");
		algIcon[5] = new ImageIcon(url);
		url=cl.getResource("obreLio/6.png");
		algIcon[6] = new ImageIcon(url);
		url=cl.getResource("obreLio/7.png");
		algIcon[7] = new ImageIcon(url);

		int maxOpVal = ymf.getOpVal(channelNo);
		maxOpVal = 4;
		int c = ymf.getAlg(channelNo);
		conecTion.setMaximum(7);
		conecTion.setValue(c);

		fourOperatorPanel.setVisible(true);

		// getYmVal takes no channel argument; changeChannel and Goto Pair call ymf.setChannel
		// before they call setPanel.
		for (int i = 0; i < maxOpVal; i++) {
			opPanel[i].setAtack(ymf.getYmVal(i, Reg.Atck));
			opPanel[i].setDecy(ymf.getYmVal(i, Reg.Decy));
			opPanel[i].setSus(ymf.getYmVal(i, Reg.Sus));
			opPanel[i].setRel(ymf.getYmVal(i, Reg.Rel));
			opPanel[i].setMul(ymf.getYmVal(i, Reg.Mul));
			opPanel[i].setTlv(ymf.getYmVal(i, Reg.Tlv));
			opPanel[i].setKsl(ymf.getYmVal(i, Reg.Ksl));
			opPanel[i].setWave(ymf.getYmVal(i, Reg.Wave));

			// On/off registers become checkboxes: any nonzero value counts as on.
			opPanel[i].setEAM(ymf.getYmVal(i, Reg.EAM) != 0);
			opPanel[i].setEVB(ymf.getYmVal(i, Reg.EVB) != 0);
			opPanel[i].setXOF(ymf.getYmVal(i, Reg.XOF) != 0);
			opPanel[i].setWave(ymf.getYmVal(i, Reg.Wave));

			opPanel[i].setDetune(ymf.getYmVal(i, Reg.DT));
			opPanel[i].setSusLevel(ymf.getYmVal(i, Reg.SL));

			opPanel[i].setDAM(ymf.getYmVal(i, Reg.Dam));
			opPanel[i].setDVB(ymf.getYmVal(i, Reg.Dvb));
			opPanel[i].setWaveImg(ymf.getYmVal(i, Reg.Wave));
			opPanel[i].setKSR(ymf.getYmVal(i, Reg.Ksr) != 0);
		}

		// Channel-wide values are read through operator index 0, except FB2, which is read through
		// index 3.
		feedBK.setValue(ymf.getYmVal(0, Reg.FeedBK));
		feedBK2.setValue(ymf.getYmVal(3, Reg.FeedBK2));
		lfo.setValue(ymf.getYmVal(0, Reg.Lfo));
		basicOctave.setValue(ymf.getYmVal(0, Reg.BO));
		int alg = ymf.getAlg(channelNo);
		conecTion.setValue(ymf.getAlg(channelNo));
		// alg must be within 0..7, otherwise indexing algIcon throws.
		OpLabel.setIcon(algIcon[alg]);

	}

	/**
	 * The field holds a slot number counting from one; "5" writes the current tone to slot 4. A
	 * value of 0 returns 1 and writes nothing.
	 */
	private int eeprom_write() {
		int ch = Integer.parseInt(eepromCh.getText());
		if (ch == 0)
			return 1;
		ch--;
		ymf.writeEeprom(channelNo, ch);
		return 0;
	}

	private void loadDefaultWave(int waveno) {
		byte[] buf = new byte[YmFileIo.OPL3WAVEDATLEN];
		byte[] conv = new byte[YmFileIo.YMF825DATLEN];
		for (int i = 0; i < YmFileIo.YMF825DATLEN; i++)
			conv[i] = 0;
		// Converts preset waveno from OPL3 layout to chip layout in conv, lets getDefWave825 add
		// preset data, and then stores conv as the current tone.
		ymwave.getDefWave(4, waveno, buf);
		ymf.opl3toSd1(buf, conv);
		ymwave.getDefWave825(waveno, conv);
		ymf.setOpData(channelNo, YmFileIo.YMF825DATLEN, conv);
		// After the tone is replaced, the algorithm is recomputed so the ALG slider and diagram
		// match the new data.
		ymf.resetAlg(channelNo);
		conecTion.setValue(ymf.getAlg(channelNo));
		setPanel(channelNo);

	}

	/**
	 * Copies the stored tone from the one-based EEPROM slot into the current channel, using the
	 * first 30 of the 32 buffered bytes. Does nothing when the number is 0. buf starts with the
	 * current tone, so the tone stays as it is when no board answers.
	 */
	private void read_data() {
		byte[] buf = new byte[32];
		int eeprom_ch = Integer.parseInt(eepromCh.getText());
		if (eeprom_ch != 0) {
			eeprom_ch--;
			ymf.getOpData(channelNo, buf);
			ymf.get_ymreg(eeprom_ch, buf);
			ymf.setOpData(channelNo, YmFileIo.YMF825DATLEN, buf);
			ymf.resetAlg(channelNo);
			conecTion.setValue(ymf.getAlg(channelNo));
			setPanel(channelNo);
		}
	}

	private void setcopypasetData(Ymf825 ym) {
		// Produces 2 + 4*7 = 30 comma-terminated values: buf[0] is printed signed and the rest
		// masked to 0..255, so byte 0xC8 prints as 200. The text also goes to standard output.
		byte[] buf = new byte[YmFileIo.YMF825DATLEN];
		StringBuilder st = new StringBuilder();
		ym.getOpData(channelNo, buf);
		int cnt = 2;
		st.append(String.format("%3d,", buf[0]));
		st.append(String.format("%3d,", (buf[1] & 0xFF)));

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 7; j++) {
				st.append(String.format("%3d,", (buf[cnt++] & 0xFF)));
			}
		}
		copypasteField.setText(new String(st));
		System.out.println(st);

	}

	private void getcopypasteData(Ymf825 ym) {
		byte[] buf = new byte[YmFileIo.YMF825DATLEN];

		String str = copypasteField.getText();
		// A split with limit 0 drops trailing empty strings, so the trailing comma in exported
		// text creates no extra token.
		String token[] = str.split(",", 0);
		int cnt = token.length;
		// Text with fewer than YMF825DATLEN values is ignored, and any extra values are not read.
		if (cnt >= YmFileIo.YMF825DATLEN) {
			for (int i = 0; i < buf.length; i++) {
				String s = token[i].trim();
				// Each token is trimmed and masked to a byte, so "200" and "-56" store the same
				// byte; a non-numeric token throws before setOpData, so the tone is left
				// unchanged.
				buf[i] = (byte) (0xff & Integer.parseInt(s));
			}
			ym.setOpData(channelNo, YmFileIo.YMF825DATLEN, buf);
		}
	}
}
