/*
 * Checks the copy helpers on the tone store of one Ymf825 opened for the class, writing and
 * reading 30-byte tones by channel. copyMulOP fills tones 1 to 3 from tone 0 and 13 to 15 from
 * tone 12; copyhumOP fills 3 to 8 from tones 0 to 2 in turn; the tone just past each range must
 * stay as it was.
 */
package obreLio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class YmFileIoTest {

	static Ymf825 ymf;

	@BeforeAll
	static void connect() {
		ymf = new Ymf825();
	}

	static byte[] tone(int ch) {
		byte[] buf = new byte[30];
		ymf.getOpData(ch, buf);
		return buf;
	}

	static byte[] pattern(int seed) {
		byte[] buf = new byte[30];
		for (int i = 0; i < 30; i++)
			buf[i] = (byte) (seed + i * 37);
		return buf;
	}

	@Test
	void copyMulOPCopiesTheFirstAndTheThirteenthTone() {
		ymf.setOpData(0, 30, pattern(1));
		ymf.setOpData(12, 30, pattern(2));
		byte[] untouched = tone(4);
		new YmFileIo().copyMulOP(ymf);
		for (int ch = 1; ch < 4; ch++)
			assertArrayEquals(pattern(1), tone(ch), "tone " + ch);
		for (int ch = 13; ch < 16; ch++)
			assertArrayEquals(pattern(2), tone(ch), "tone " + ch);
		assertArrayEquals(untouched, tone(4));
	}

	@Test
	void copyhumOPCopiesTheFirstThreeTonesTwice() {
		for (int ch = 0; ch < 3; ch++)
			ymf.setOpData(ch, 30, pattern(ch + 3));
		byte[] untouched = tone(9);
		new YmFileIo().copyhumOP(ymf);
		for (int ch = 3; ch < 9; ch++)
			assertArrayEquals(pattern(ch % 3 + 3), tone(ch), "tone " + ch);
		assertArrayEquals(untouched, tone(9));
	}
}
