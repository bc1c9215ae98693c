/*
 * Checks Ymf825 on its own: the OPL3 conversion, the byte form of an outgoing command, and
 * start-up when the board's port cannot be found. Private fields are swapped by reflection and put
 * back in finally, because the one instance is shared by the class.
 */
package obreLio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Ymf825Test {

	static Ymf825 ymf;

	@BeforeAll
	static void connect() {
		ymf = new Ymf825();
	}

	@Test
	void opl3toSd1MapsTheAlgorithmAndSwapsTlAndKsl() {
		byte[] buf = new byte[27];
		byte[] conv = new byte[30];
		int[] bases = { 1, 6, 14, 19 };
		for (int op = 0; op < 4; op++) {
			buf[bases[op]] = (byte) (op + 1);
			buf[bases[op] + 1] = (byte) 0xc5;
		}
		for (int alg = 0; alg < 4; alg++) {
			// The algorithm is split over bit 0 of bytes 13 and 26: alg 2 is 1 and 0, and must
			// come out as 6, since conv[1] = 4 + alg.
			buf[13] = (byte) (alg >> 1);
			buf[26] = (byte) (alg & 1);
			ymf.opl3toSd1(buf, conv);
			assertEquals(4 + alg, conv[1]);
		}
		for (int op = 0; op < 4; op++) {
			// Operator op's multiplier, op + 1, moves from the low nibble of its first byte to the
			// high nibble of byte 5 in its seven; 0xc5, KSL 3 over level 5, becomes 0x17, level 5
			// over KSL 3.
			assertEquals((op + 1) << 4, conv[2 + 7 * op + 5], "MUL of operator " + op);
			assertEquals(0x17, conv[2 + 7 * op + 3], "TL and KSL of operator " + op);
		}
	}

	@Test
	void commandsGoOutAsNibblePairs() throws Exception {
		List<byte[]> sent = new ArrayList<>();
		// The private receiver is replaced so the raw message can be captured; finally puts the
		// board's back.
		Field out = Ymf825.class.getDeclaredField("midiSendReceiver");
		out.setAccessible(true);
		Object board = out.get(ymf);
		out.set(ymf, new Receiver() {
			@Override
			public void send(MidiMessage message, long timeStamp) {
				sent.add(message.getMessage());
			}

			@Override
			public void close() {
			}
		});
		try {
			ymf.send_command(10, 1, 200, -101);
		} finally {
			out.set(ymf, board);
		}
		// Each value goes out as two nibbles, high first, between F0 and F7: 10 is 0, a; 200 =
		// 0xc8 is c, 8; -101 as a byte is 0x9b, giving 9, b.
		assertArrayEquals(new byte[] { (byte) 0xf0, 0, 0xa, 0, 1, 0xc, 8, 9, 0xb, (byte) 0xf7 }, sent.get(0));
	}

	@Test
	void withoutTheBoardTheEditorStartsAndAReadKeepsTheBuffer() throws Exception {
		Field name = Ymf825.class.getDeclaredField("midiOutDeviceName");
		name.setAccessible(true);
		Object board = name.get(null);
		// No port has this name, so the board cannot be opened; the constructor and a read must
		// still return within 10 seconds, and buf keeps its 7.
		name.set(null, "no such port");
		try {
			byte[] buf = { 7 };
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new Ymf825().get_ymreg(0, buf));
			assertEquals(7, buf[0]);
		} finally {
			name.set(null, board);
		}
	}
}
