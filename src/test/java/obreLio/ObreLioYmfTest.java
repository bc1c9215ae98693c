/*
 * Drives the editor end to end: each test opens the window through main, finds it by its title,
 * and works its controls on the event thread, locating them by text, label or width while walking
 * the component tree. What the board received is checked on System.out, which StandInBoard prints
 * one line to for each message; captureBoard redirects it into printed once for the class, and
 * tests reset printed just before the action they check. The current tone is read back by pressing
 * "Write to text" and parsing the field, so most checks also go through that path. File choosers
 * and prompts are answered from the test thread by polling the open windows.
 */
package obreLio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the editor, each through the window that ObreLioYmf.main opens, with the stand-in
 * board on the classpath. What the board received is read from what it printed.
 */
class ObreLioYmfTest {

	/**
	 * Shared by every test in the class and written by any thread that prints, including the one
	 * StandInBoard answers EEPROM reads from; checks use contains, so a reset just before the
	 * action keeps earlier lines from matching.
	 */
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Tone 1 as "Write to text" shows it right after start: each of the 30 values padded to three
	 * characters and followed by a comma, the last one too; parse still reads it because
	 * String.split drops the trailing empty piece.
	 */
	static final String DEFAULT_TONE = "  1,131,  0,127,244,187,  0, 16, 64,  0,175,160, 14,  3, 16, 64,"
			+ "  0, 47,243,155,  0, 32, 65,  0,127,160, 14,  1, 16, 64,";

	/**
	 * Left null when no displayable frame has the editor's title, and then every later lookup
	 * throws.
	 */
	JFrame frame;

	@TempDir
	File dir;

	@BeforeAll
	static void captureBoard() {
		// Autoflush makes each println reach the buffer at once; System.out is not put back
		// afterwards.
		System.setOut(new PrintStream(printed, true));
	}

	@BeforeEach
	void start() throws Exception {
		// Cleared before main, so the start-up traffic is the only text that
		// startSendsTheDefaultToneAndShowsToneOne sees.
		printed.reset();
		ObreLioYmf.main(new String[0]);
		// The empty task returns only after the event thread has run everything queued before it,
		// so whatever main queued there has run before the frames are scanned.
		on(() -> {
		});
		// isDisplayable skips the frames of earlier tests, which close disposes.
		for (Frame f : Frame.getFrames()) {
			if (f.isDisplayable() && f.getTitle().equals("YMF825 Editor"))
				frame = (JFrame) f;
		}
	}

	@AfterEach
	void close() throws Exception {
		// A disposed frame is no longer displayable, so the next start cannot pick it up.
		on(() -> frame.dispose());
	}

	static void on(Runnable r) throws Exception {
		// Waits for r; an exception or failed assertion inside r comes back wrapped in
		// InvocationTargetException and fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Depth first in component order, so get(0) is the first match in that order; a match that is
	 * also a Container is both added and searched, and since every Swing component is a Container,
	 * all(c, Container.class) lists everything under c.
	 */
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(all((Container) k, type));
		}
		return found;
	}

	JButton button(String text) {
		// Throws NoSuchElementException when no button has that text.
		return all(frame, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	void press(String text) throws Exception {
		// Returns only after the click's listeners have run, so their output is already in
		// printed; a handler that opens a modal dialog would block here, which is why choose
		// clicks another way.
		on(() -> button(text).doClick());
	}

	/** The slider of the MyScrollBar or MyScrollBarShort named name. */
	static JSlider bar(Container c, String name) {
		// Takes the bar's label to be its child 0. The first match in tree order wins, so a name
		// used in every OperatorPanel has to be looked up inside op(n), not the frame.
		for (Container p : all(c, Container.class)) {
			if ((p instanceof MyScrollBar || p instanceof MyScrollBarShort)
					&& name.equals(((JLabel) p.getComponent(0)).getText()))
				return all(p, JSlider.class).get(0);
		}
		// The error carries the name, so a missing control fails the test saying which one.
		throw new AssertionError(name);
	}

	OperatorPanel op(int n) {
		// The OperatorPanel holding a label that reads "OP-n", with n from 1 to 4.
		return all(frame, OperatorPanel.class).stream()
				.filter(p -> all(p, JLabel.class).stream().anyMatch(l -> ("OP-" + n).equals(l.getText())))
				.findFirst().get();
	}

	JTextField textField() {
		// The two text fields are told apart by width: wider than 100 is the tone text, narrower
		// is the EEPROM number. Widths are 0 until layout, and a field exactly 100 wide matches
		// neither.
		return all(frame, JTextField.class).stream().filter(t -> t.getWidth() > 100).findFirst().get();
	}

	JTextField eepromNo() {
		return all(frame, JTextField.class).stream().filter(t -> t.getWidth() < 100).findFirst().get();
	}

	String label() {
		// The tone-number label reads "TN= " and the 1-based tone; an empty string comes back when
		// no such label exists.
		return all(frame, JLabel.class).stream().map(JLabel::getText).filter(t -> t.startsWith("TN= "))
				.findFirst().orElse("");
	}

	void set(JSlider s, int v) throws Exception {
		// Fires the slider's change listeners as a drag would; setting the value it already holds
		// fires nothing, which is why move always picks a different value.
		on(() -> s.setValue(v));
	}

	static JRadioButton radio(Container c, String text) {
		return all(c, JRadioButton.class).stream().filter(r -> r.getText().equals(text)).findFirst().get();
	}

	static int[] parse(String text) {
		// A piece that is not a number throws NumberFormatException and fails the test.
		return Arrays.stream(text.split(",")).mapToInt(t -> Integer.parseInt(t.trim())).toArray();
	}

	/** The current tone, as "Write to text" shows it. */
	int[] tone() throws Exception {
		// Overwrites whatever the text field held before.
		press("Write to text");
		return parse(textField().getText());
	}

	void readText(int[] t) throws Exception {
		// Arrays.toString gives "[1, 2, 3]"; dropping the brackets leaves "1, 2, 3", the comma
		// form the editor reads.
		on(() -> textField().setText(Arrays.toString(t).replaceAll("[\\[\\]]", "")));
		press("Read from Text");
	}

	static int[] pattern(int seed) {
		int[] t = new int[30];
		// Every value falls in 0..127; with the step of 37, seed 5 gives 5, 42, 79, 116, then 153
		// & 0x7f = 25.
		for (int i = 0; i < 30; i++)
			t[i] = (seed + i * 37) & 0x7f;
		return t;
	}

	static File file(File f, int[] t) throws Exception {
		byte[] b = new byte[t.length];
		for (int i = 0; i < t.length; i++)
			b[i] = (byte) t[i];
		Files.write(f.toPath(), b);
		return f;
	}

	static int[] read(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		int[] t = new int[b.length];
		for (int i = 0; i < b.length; i++)
			t[i] = b[i] & 0xff;
		return t;
	}

	static <T extends Component> T dialog(Class<T> type) throws Exception {
		// Polls up to 100 times, 100 ms apart, about 10 seconds in all, for a showing dialog that
		// holds a component of that type.
		for (int tries = 0; tries < 100; tries++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !all(w, type).isEmpty())
					return all(w, type).get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with " + type.getSimpleName());
	}

	/** Presses the button and answers its file chooser with f. */
	void choose(String text, File f) throws Exception {
		// invokeLater, because the click shows a modal chooser and its handler does not return
		// until the chooser closes; waiting for it here would block the very thread that has to
		// answer.
		SwingUtilities.invokeLater(() -> button(text).doClick());
		JFileChooser chooser = dialog(JFileChooser.class);
		on(() -> {
			chooser.setSelectedFile(f);
			// Approving closes the chooser and hands the file back to the waiting handler.
			chooser.approveSelection();
		});
		// Waits for the events queued behind the approval, so the load or save has run before the
		// test reads the tone or the file.
		on(() -> {
		});
	}

	/**
	 * Moves s to its other end and checks that only the field (mask, shift) of byte index changes,
	 * and that the byte goes to the board as command 10.
	 */
	int move(JSlider s, int index, int mask, int shift) throws Exception {
		// Goes to the maximum unless already there, else to 0, so the value always changes and an
		// event fires.
		int v = s.getValue() == s.getMaximum() ? 0 : s.getMaximum();
		int[] want = tone();
		// Clears the field and puts the new value in its place: v = 3 into mask 0xf0, shift 4, of
		// byte 0xf4 gives 0x04 | 0x30 = 0x34.
		want[index] = want[index] & ~mask | v << shift;
		// Cleared after tone(), so only the slider's own traffic is checked.
		printed.reset();
		set(s, v);
		// The board line names the byte's offset in the tone and its new value.
		assertTrue(printed.toString().contains("board: command 10 channel 0 data " + index + " " + want[index]),
				"command 10 for byte " + index);
		assertArrayEquals(want, tone(), "byte " + index);
		return v;
	}

	@Test
	void startSendsTheDefaultToneAndShowsToneOne() {
		assertTrue(frame.isShowing());
		String board = printed.toString();
		// Start-up traffic: command 0, one command 11 for each of the 16 × 30 = 480 tone bytes,
		// then command 9 after the last of them.
		assertTrue(board.contains("board: command 0 channel 0 data 0 0"));
		// With limit -1, split keeps every piece, so pieces minus one is the number of
		// occurrences.
		assertEquals(480, board.split("board: command 11 ", -1).length - 1);
		assertTrue(board.indexOf("board: command 9 ") > board.lastIndexOf("board: command 11 "));
		// Decoded from DEFAULT_TONE with the field table of the next test: OP-1 starts at byte 2,
		// so Atck is the high nibble of byte 4 (244 = 0xf4, giving 15), SL its low nibble (4), TLV
		// the top six bits of byte 5 (187 >> 2 = 46) and Wave the top five of byte 8 (64 >> 3 =
		// 8).
		int[] op1 = { 15, 15, 4, 7, 1, 46, 3, 8 };
		String[] names = { "Atck", "Dec", "SL", "Rel", "Mul", "TLV", "KSL", "Wave" };
		for (int i = 0; i < names.length; i++)
			assertEquals(op1[i], bar(op(1), names[i]).getValue(), names[i]);
		assertEquals(10, bar(op(2), "Atck").getValue());
		assertEquals(2, bar(op(3), "Mul").getValue());
		assertEquals(7, bar(op(4), "Rel").getValue());
		// FB shares byte 8 with OP-1's Wave: 64 & 7 = 0; FB2 is byte 22, 65 & 7 = 1; ALG and LFO
		// come from byte 1, 131 = 0x83, giving 3 and 2.
		assertEquals(0, bar(frame, "FB").getValue());
		assertEquals(1, bar(frame, "FB2").getValue());
		assertEquals(2, bar(frame, "LFO").getValue());
		assertEquals(1, bar(frame, "BO").getValue());
		assertEquals(3, bar(frame, "ALG").getValue());
	}

	@Test
	void operatorControlsChangeTheirBitsAndShowAgain() throws Exception {
		String[] sliders = { "Atck", "Dec", "SR", "SL", "Rel", "Mul", "DT", "TLV", "KSL", "DAM", "DVB", "Wave" };
		// Each entry is the offset within the operator's seven bytes, the mask and the shift, in
		// the order of sliders; bits gives offset and mask for each switch.
		int[][] fields = { { 2, 0xf0, 4 }, { 1, 0x0f, 0 }, { 0, 0xf0, 4 }, { 2, 0x0f, 0 }, { 1, 0xf0, 4 },
				{ 5, 0xf0, 4 }, { 5, 0x07, 0 }, { 3, 0xfc, 2 }, { 3, 0x03, 0 }, { 4, 0x60, 5 }, { 4, 0x06, 1 },
				{ 6, 0xf8, 3 } };
		String[] switches = { "EAM", "EVB", "KSR", "XOF" };
		int[][] bits = { { 4, 0x10 }, { 4, 0x01 }, { 0, 0x01 }, { 0, 0x08 } };
		int[][] shown = new int[4][sliders.length];
		boolean[][] on = new boolean[4][switches.length];
		for (int p = 0; p < 4; p++) {
			// Operator p takes bytes 2 + 7p to 8 + 7p, so OP-3 starts at byte 16.
			int base = 2 + 7 * p;
			OperatorPanel panel = op(p + 1);
			for (int i = 0; i < sliders.length; i++)
				shown[p][i] = move(bar(panel, sliders[i]), base + fields[i][0], fields[i][1], fields[i][2]);
			// The wave picture is the label 43 pixels wide; its icon must be the image for the
			// Wave value just set.
			JLabel waveImage = all(panel, JLabel.class).stream().filter(l -> l.getWidth() == 43).findFirst().get();
			assertEquals(WaveImage.waveImg[shown[p][11]], waveImage.getIcon());
			for (int i = 0; i < switches.length; i++) {
				JRadioButton b = radio(panel, switches[i]);
				int[] want = tone();
				// A click flips the switch, so the expected byte is the old one with that bit
				// toggled.
				want[base + bits[i][0]] ^= bits[i][1];
				printed.reset();
				on(() -> b.doClick());
				on[p][i] = b.isSelected();
				// Only checks that a command 10 went out for the byte; its value is checked
				// through tone().
				assertTrue(printed.toString().contains("board: command 10 channel 0 data " + (base + bits[i][0])));
				assertArrayEquals(want, tone(), switches[i]);
			}
		}
		// what getYmVal reads back once the tone is shown again
		set(bar(frame, "CH"), 1);
		set(bar(frame, "CH"), 0);
		// Compared with the values recorded as each control was moved, switches included through
		// isSelected.
		for (int p = 0; p < 4; p++) {
			for (int i = 0; i < sliders.length; i++)
				assertEquals(shown[p][i], bar(op(p + 1), sliders[i]).getValue(), "OP-" + (p + 1) + " " + sliders[i]);
			for (int i = 0; i < switches.length; i++)
				assertEquals(on[p][i], radio(op(p + 1), switches[i]).isSelected(), switches[i]);
		}
	}

	@Test
	void channelWideControlsChangeTheirBits() throws Exception {
		// FB and FB2 are the low three bits of bytes 8 and 22, the last byte of OP-1 and of OP-3,
		// which also hold those operators' Wave.
		move(bar(frame, "FB"), 8, 0x07, 0);
		move(bar(frame, "FB2"), 22, 0x07, 0);
		move(bar(frame, "LFO"), 1, 0xc0, 6);
		move(bar(frame, "BO"), 0, 0x03, 0);
	}

	@Test
	void algorithmSetsTheLowBitsAndShowsItsDiagram() throws Exception {
		// ALG is the low three bits of byte 1; the diagram is the label 150 pixels wide, and its
		// icon description must end with the new ALG number.
		int alg = move(bar(frame, "ALG"), 1, 0x07, 0);
		String diagram = all(frame, JLabel.class).stream().filter(l -> l.getWidth() == 150)
				.map(l -> ((ImageIcon) l.getIcon()).getDescription()).findFirst().get();
		assertTrue(diagram.endsWith("obreLio/" + alg + ".png"), diagram);
	}

	@Test
	void toneNumberSelectsEachToneUpToSixteen() throws Exception {
		// CH is 0-based and the label 1-based, so CH 15 shows TN= 16; Atck 3 set on tone 16 leaves
		// tone 1 at 15 and is still there on coming back.
		JSlider ch = bar(frame, "CH");
		set(ch, ch.getMaximum());
		assertEquals("TN= 16", label());
		set(bar(op(1), "Atck"), 3);
		set(ch, 0);
		assertEquals("TN= 1", label());
		assertEquals(15, bar(op(1), "Atck").getValue());
		set(ch, 15);
		assertEquals(3, bar(op(1), "Atck").getValue());
	}

	@Test
	void gotoPairJumpsEightAndWraps() throws Exception {
		// Each press adds 8 and wraps at 16: CH 0 goes to 8 (TN= 9) and back to 0; CH 12 (TN= 13)
		// goes to 4, and the CH slider follows.
		press("Goto Pair");
		assertEquals("TN= 9", label());
		press("Goto Pair");
		assertEquals("TN= 1", label());
		set(bar(frame, "CH"), 12);
		press("Goto Pair");
		assertEquals("TN= 5", label());
		assertEquals(4, bar(frame, "CH").getValue());
	}

	@Test
	void presetsLoadIntoTheCurrentTone() throws Exception {
		// Item 0 is the "----" line, so item n is preset n - 1: item 3 is preset 2, kept in the
		// 30-byte form and loaded byte for byte, giving ALG 5 from 0x05 and OP-1 Mul 7 from 0x70
		// in byte 7.
		JComboBox<?> presets = all(frame, JComboBox.class).get(0);
		DefaultWave table = new DefaultWave();
		assertEquals(table.getWaveNameArray().length, presets.getItemCount());
		on(() -> presets.setSelectedIndex(3));
		byte[] want = new byte[30];
		table.getDefWave825(2, want);
		int[] t = tone();
		for (int i = 0; i < 30; i++)
			assertEquals(want[i] & 0xff, t[i], "byte " + i);
		assertEquals(5, bar(frame, "ALG").getValue());
		assertEquals(7, bar(op(1), "Mul").getValue());
		// Item 1 is an OPL3 preset, so its tone comes from conversion and only some fields are
		// checked; item 0 then leaves the tone as it was.
		on(() -> presets.setSelectedIndex(1));
		assertEquals(7, bar(frame, "ALG").getValue());
		assertEquals(16, bar(op(1), "TLV").getValue());
		assertEquals(2, bar(op(2), "Mul").getValue());
		t = tone();
		on(() -> presets.setSelectedIndex(0));
		assertArrayEquals(t, tone());
	}

	@Test
	void resetBringsBackTheDefaultVoice() throws Exception {
		// Tone 1 and tone 8 both hold patterns before the press, and both read back as
		// DEFAULT_TONE after it, so Reset reaches beyond the current tone.
		readText(pattern(5));
		set(bar(frame, "CH"), 7);
		readText(pattern(9));
		press("Reset");
		assertArrayEquals(parse(DEFAULT_TONE), tone());
		assertEquals(15, bar(op(1), "Atck").getValue());
		set(bar(frame, "CH"), 0);
		assertArrayEquals(parse(DEFAULT_TONE), tone());
	}

	@Test
	void waveLoadTakesYmf825AndOpl3Files() throws Exception {
		// A 30-byte file is taken as it is. A 27-byte file is converted from the OPL3 form: byte
		// 13 = 1 and byte 26 = 0 select algorithm 2, shown as ALG 6, and 0xc5 in OP-1's level
		// byte, KSL 3 over level 5, shows as TLV 5 and KSL 3.
		choose("wave load", file(new File(dir, "tone.bin"), pattern(3)));
		assertArrayEquals(pattern(3), tone());
		int[] opl3 = new int[27];
		opl3[13] = 1;
		opl3[2] = 0xc5;
		choose("wave load", file(new File(dir, "opl3.bin"), opl3));
		assertEquals(6, bar(frame, "ALG").getValue());
		assertEquals(5, bar(op(1), "TLV").getValue());
		assertEquals(3, bar(op(1), "KSL").getValue());
	}

	@Test
	void waveSaveWritesTheToneAndAsksBeforeOverwriting() throws Exception {
		File f = new File(dir, "saved.bin");
		choose("WaveSave", f);
		int[] saved = tone();
		assertArrayEquals(saved, read(f));
		readText(pattern(1));
		choose("WaveSave", f);
		// The second save finds the file and asks first; answering No keeps the bytes from the
		// first save.
		JOptionPane ask = dialog(JOptionPane.class);
		// Setting the option pane's value closes it as if No had been clicked.
		on(() -> ask.setValue(JOptionPane.NO_OPTION));
		on(() -> {
		});
		assertArrayEquals(saved, read(f));
	}

	@Test
	void waveSetSaveWritesAllSixteenTones() throws Exception {
		set(bar(frame, "CH"), 15);
		readText(pattern(2));
		File f = new File(dir, "set.bin");
		// The set file holds tone n at bytes 30n to 30n + 29, so tone 16 is at 450..479 and tone
		// 1, left untouched, at 0..29.
		choose("WaveSetSave", f);
		int[] set = read(f);
		assertEquals(480, set.length);
		assertArrayEquals(pattern(2), Arrays.copyOfRange(set, 450, 480));
		assertArrayEquals(parse(DEFAULT_TONE), Arrays.copyOf(set, 30));
	}

	@Test
	void waveSetLoadLoadsAllSixteenTones() throws Exception {
		int[] set = new int[480];
		for (int i = 0; i < 480; i++)
			set[i] = pattern(i / 30)[i % 30];
		choose("WaveSetLoad", file(new File(dir, "set.bin"), set));
		assertArrayEquals(pattern(0), tone());
		set(bar(frame, "CH"), 11);
		assertArrayEquals(pattern(11), tone());
	}

	@Test
	void writeToTextShowsTheToneAsThirtyNumbers() throws Exception {
		press("Write to text");
		assertEquals(DEFAULT_TONE, textField().getText());
	}

	@Test
	void readFromTextSetsTheTone() throws Exception {
		readText(pattern(4));
		assertArrayEquals(pattern(4), tone());
		// ALG shows the low three bits of byte 1.
		assertEquals(pattern(4)[1] & 7, bar(frame, "ALG").getValue());
	}

	@Test
	void keySliderSendsRegisterB0() throws Exception {
		// The key slider is the only JSlider placed straight on the content pane; the others sit
		// inside bars.
		JSlider key = all(frame, JSlider.class).stream().filter(s -> s.getParent() == frame.getContentPane())
				.findFirst().get();
		set(key, 5);
		// 176 is 0xB0 in decimal.
		assertTrue(printed.toString().contains("board: command 1 channel 0 data 176 20"));
	}

	@Test
	void modeButtonsSendCommandTwo() throws Exception {
		// Each mode goes out as command 2 with its value in the channel field: mono 0, Poly 1,
		// D-Poly8 3.
		String[] modes = { "mono", "Poly", "D-Poly8" };
		int[] values = { 0, 1, 3 };
		for (int i = 0; i < 3; i++) {
			printed.reset();
			press(modes[i]);
			assertTrue(printed.toString().contains("board: command 2 channel " + values[i] + " data 0 0"), modes[i]);
		}
	}

	@Test
	void eepromNumberStepsThroughOneToThirtyTwo() throws Exception {
		// The number wraps at both ends: 31, 32, 1, then back 32, 31.
		on(() -> eepromNo().setText("31"));
		String[] steps = { "Inc", "Inc", "Dec", "Dec" };
		String[] want = { "32", "1", "32", "31" };
		for (int i = 0; i < 4; i++) {
			press(steps[i]);
			assertEquals(want[i], eepromNo().getText());
		}
	}

	@Test
	void eepromWriteSendsTheToneAndAdvances() throws Exception {
		readText(pattern(6));
		on(() -> eepromNo().setText("5"));
		printed.reset();
		press("EEPROM Write");
		// Slot 5 goes out as channel 4, each byte as offset and value; the newline keeps "data 1
		// 4" from matching "data 1 42".
		for (int i = 0; i < 30; i++)
			assertTrue(printed.toString().contains("board: command 5 channel 4 data " + i + " " + pattern(6)[i] + "\n"));
		// After writing, the number moves on to the next slot.
		assertEquals("6", eepromNo().getText());
	}

	@Test
	void eepromReadBringsBackAWrittenTone() throws Exception {
		readText(pattern(8));
		on(() -> eepromNo().setText("9"));
		press("EEPROM Write");
		set(bar(frame, "CH"), 1);
		on(() -> eepromNo().setText("9"));
		printed.reset();
		press("EEPROM Read");
		assertTrue(printed.toString().contains("board: command 6 channel 8 data 0 0"));
		assertArrayEquals(pattern(8), tone());
		assertEquals(pattern(8)[1] & 7, bar(frame, "ALG").getValue());
	}

	@Test
	void mistakesLeaveTheToneUnchanged() throws Exception {
		readText(pattern(7));
		on(() -> textField().setText("1,2,3"));
		press("Read from Text");
		// Each of these is refused: three numbers instead of 30, a 29-byte tone file, a 450-byte
		// set file, and EEPROM number 0, which sends no command 6.
		choose("wave load", file(new File(dir, "short.bin"), new int[29]));
		choose("WaveSetLoad", file(new File(dir, "short.bin"), new int[450]));
		on(() -> eepromNo().setText("0"));
		printed.reset();
		press("EEPROM Read");
		assertTrue(!printed.toString().contains("board: command 6 "));
		// All four must leave tone 1 at pattern(7).
		assertArrayEquals(pattern(7), tone());
	}
}
