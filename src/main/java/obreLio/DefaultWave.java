package obreLio;

/**
 * The presets behind the window's combo box. Each one is kept in one form: the 27-byte
 * 4-operator OPL3 form that Ymf825.opl3toSd1 converts, or the 30-byte YMF825 form of ymRegInit.
 */
public class DefaultWave {

	// Entry 0 is the no-preset line; entry n is preset n-1.
	private static String[] waveName = { "----", "Organ", "Brass", "E.Piano", "Bell" };

	// OPL3 form: operators at 1, 6, 14 and 19 (20h, 40h, 60h, 80h, E0h), feedback and
	// connection at 13 and 26. null where the preset is kept in the YMF825 form.
	private static char[][] opl3Wave = {
		{ 0,
			0x21, 0x10, 0xf0, 0x07, 0x00,
			0x22, 0x14, 0xf0, 0x07, 0x00,
			0, 0, 0x07,
			0x24, 0x1a, 0xf0, 0x07, 0x00,
			0x21, 0x00, 0xf0, 0x07, 0x00,
			0, 0, 0x01 },
		{ 0,
			0x21, 0x18, 0x73, 0x15, 0x00,
			0x21, 0x20, 0x84, 0x25, 0x00,
			0, 0, 0x0a,
			0x21, 0x1c, 0x73, 0x15, 0x00,
			0x21, 0x04, 0x74, 0x17, 0x00,
			0, 0, 0x00 },
		null,
		null,
	};

	// YMF825 form: BO, LFO/ALG, then 7 bytes an operator. null where the preset is kept in the
	// OPL3 form.
	private static char[][] ymf825Wave = {
		null,
		null,
		{ 0x01, 0x05,
			0x31, 0x66, 0xf3, 0x50, 0x00, 0x70, 0x00,
			0x20, 0x55, 0xf2, 0x00, 0x00, 0x10, 0x00,
			0x41, 0x77, 0xf4, 0x40, 0x00, 0x10, 0x00,
			0x20, 0x55, 0xf2, 0x04, 0x00, 0x10, 0x00 },
		{ 0x01, 0x01,
			0x10, 0x33, 0xf4, 0x38, 0x00, 0x71, 0x00,
			0x10, 0x33, 0xf4, 0x00, 0x00, 0x20, 0x00,
			0x10, 0x32, 0xf5, 0x48, 0x00, 0xa2, 0x00,
			0x10, 0x32, 0xf5, 0x04, 0x00, 0x10, 0x00 },
	};

	public String[] getWaveNameArray() {
		return waveName;
	}

	/**
	 * Copies preset no in its 4-operator OPL3 form; op is the operator count, always 4. A preset
	 * kept in the YMF825 form leaves buf as it is.
	 */
	public void getDefWave(int op, int no, byte[] buf) {
		if (opl3Wave[no] != null) {
			for (int i = 0; i < YmFileIo.OPL3WAVEDATLEN; i++) {
				buf[i] = (byte) opl3Wave[no][i];
			}
		}
	}

	/**
	 * Copies preset no over conv where it is kept in the YMF825 form; an OPL3 preset leaves conv
	 * as opl3toSd1 made it.
	 */
	public void getDefWave825(int no, byte[] conv) {
		if (ymf825Wave[no] != null) {
			for (int i = 0; i < YmFileIo.YMF825DATLEN; i++) {
				conv[i] = (byte) ymf825Wave[no][i];
			}
		}
	}
}
