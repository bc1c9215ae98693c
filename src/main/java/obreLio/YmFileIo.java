/*
 * Moves tone data between a Ymf825 object and files chosen in Swing dialogs, and copies operator
 * data between slots of the same object. Single tones are saved as 30 bytes; loading also accepts
 * 27-byte files, converted by opl3toSd1 first. Sets are 480 bytes, saved from gettoneRegSet and
 * loaded byte by byte through write_tonearray before one writeBurstToneReg call. The copy methods
 * pair getOpData with setOpData, some pausing through wait_millsec between writes.
 */
package obreLio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class YmFileIo {
	public static char[] waveDataTable = {};

	public static int  YMF825DATLEN = 30;
	public static int  OPL3WAVEDATLEN = 27;
	public static int  OP2DATLEN = 14;
	/**
	 * When true, copyhumOP also fills slots 9 to 17.
	 */
	public boolean copy6= false;
	public static int[] ch_offs = {0, 1, 2, 8, 9, 10, 16, 17, 18};
	YmFileIo(){
	}
	/**
	 * Reads the file once into a 30-byte buffer; the byte count of that read picks the format, and
	 * any other count leaves the channel unchanged although resetAlg still runs.
	 */
	public void loadWave(Ymf825 ym,JButton btnLoad) {
		int channel = ym.getChanel();

		JFileChooser filechooser = new JFileChooser();
		filechooser.setDialogTitle("音色の読み込み");
		int selected = filechooser.showOpenDialog(btnLoad);
		if (selected == JFileChooser.APPROVE_OPTION) {
			File file = filechooser.getSelectedFile();
			try (FileInputStream fis = new FileInputStream(file);
					BufferedInputStream bis = new BufferedInputStream(fis)) {
				byte[] buf = new byte[YMF825DATLEN];
				int len = bis.read(buf);
				if(len == YMF825DATLEN) {
					ym.setOpData(channel, YMF825DATLEN, buf);
				}
				else if(len == OPL3WAVEDATLEN) {
					byte[] conv = new byte[YMF825DATLEN];
					ym.opl3toSd1(buf,conv);
					ym.setOpData(channel, YMF825DATLEN, conv);
				}
				ym.resetAlg(channel);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void SaveWave(Ymf825 ym, JButton btnSave){
		JFileChooser filechooser = new JFileChooser();
		filechooser.setDialogTitle("");
		int channel = ym.getChanel();
		byte[] buf = new byte[YMF825DATLEN];
		int selected = filechooser.showSaveDialog(btnSave);
		if (selected == JFileChooser.APPROVE_OPTION) {
			File file = filechooser.getSelectedFile();
			if (file.exists()) {
				switch (JOptionPane.showConfirmDialog(btnSave,
						file.getName() + "は既に存在します\n" + "上書きしますか？",
						"", // タイトル
						JOptionPane.YES_NO_CANCEL_OPTION)) { // 表示方法
				// Only No and Cancel stop here; Yes, or closing the dialog, falls through and
				// overwrites the file.
				case JOptionPane.NO_OPTION:
					return;
				case JOptionPane.CANCEL_OPTION:
					return;
				}
			}
			try (FileOutputStream fos = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(fos)) {
				ym.getOpData(channel, buf);
				bos.write(buf);
				bos.flush();
			} catch (IOException err) {
				System.out.println(err);
				JOptionPane.showMessageDialog(btnSave, "保存できませんでした\n" + err.getMessage());
			}
			// cnt starts at 2 because buf[0] and buf[1] are printed on the line before; four rows
			// of seven then take buf[2] to buf[29], all 30 bytes. This output runs even when the
			// write failed.
			int cnt = 2;
			//Wavedata コンソール出力
			System.out.println("unsigned char tone_data[35] = {");
			System.out.println("0x81,//header");
			System.out.println("");
			System.out.printf("",buf[0]&0xFF,buf[1]&0xFF);
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 7; j++) {
					System.out.printf("",buf[cnt++]&0xFF);
				}
				System.out.println("");
			}
			System.out.println("");
			System.out.println("};");
		}
	}

	public void waveSetSave(Ymf825 ym, JButton btnSetSave) {
		JFileChooser filechooser = new JFileChooser();
		filechooser.setDialogTitle("Waveセットの保存");
		int selected = filechooser.showSaveDialog(btnSetSave);
		if (selected == JFileChooser.APPROVE_OPTION) {
			File file = filechooser.getSelectedFile();
			if (file.exists()) {
				switch (JOptionPane.showConfirmDialog(btnSetSave,
						file.getName() + "は既に存在します\n" + "上書きしますか？",
						"", // タイトル
						JOptionPane.YES_NO_CANCEL_OPTION)) { // 表示方法
				case JOptionPane.NO_OPTION:
					return;
				case JOptionPane.CANCEL_OPTION:
					return;
				}
			}
			// Each char from gettoneRegSet is cut to its low 8 bits, so a value such as 0x1A5 is
			// saved as 0xA5.
			byte[] wbuf = new byte[480];
			char[] buf = ym.gettoneRegSet();
			for (int i = 0; i < 480; i++) {
				wbuf[i] = (byte) (buf[i] & 0xff);
			}
			try (FileOutputStream fos = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(fos)) {
				bos.write(wbuf);
				bos.flush();
			} catch (IOException err) {
				System.out.println(err);
				JOptionPane.showMessageDialog(btnSetSave, "保存できませんでした\n" + err.getMessage());
			}
		}
	}
	int waveSetLoad(Ymf825 ym,JButton btnSetLoad){
		int channelVal = 0x10;
		JFileChooser filechooser = new JFileChooser();
		filechooser.setDialogTitle("");
		int selected = filechooser.showOpenDialog(btnSetLoad);
		if (selected == JFileChooser.APPROVE_OPTION) {
			File file = filechooser.getSelectedFile();
			try (FileInputStream fis = new FileInputStream(file);
					BufferedInputStream bis = new BufferedInputStream(fis)) {
				byte[] rbuf = new byte[480];
				int len = bis.read(rbuf);
				// A file of any other length is ignored and the current set stays as it is.
				if(len ==480){
					for(int i = 0;i<480;i++){
						ym.write_tonearray(i, rbuf[i] & 0xff);
						// A 1 ms pause after each of the 480 writes makes a full load take roughly
						// half a second before the burst write.
						ym.wait_millsec(1);
					}
					ym.writeBurstToneReg();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not a file was chosen, and the returned 0x10 does not depend on the
		// file.
		ym.resetAlg(0);
		return channelVal;
	}
	/**
	 * Copies slot 0 into slots 1 to 3, then slot channelVal-4 into the four slots ending at
	 * channelVal-1; with channelVal 16 that copies slot 12 into 12 to 15. Expects channelVal of at
	 * least 4 so indices stay non-negative.
	 */
	public void copyMulOP(Ymf825 ym) {
		int channelVal = ym.getChannelVal();
		byte[] buf = new byte[YMF825DATLEN];
		int oplen = YMF825DATLEN;
		ym.getOpData(0, buf);
		for(int i = 1;i<4;i++){
			ym.setOpData(i, oplen, buf);
		}
		ym.getOpData(channelVal-4, buf);
		for (int i = channelVal-4; i<channelVal;i++){
			ym.setOpData(i, YMF825DATLEN, buf);
		}
	}
	/**
	 * Repeats slots 0, 1 and 2 in groups of three, into 3 to 5 and 6 to 8, and with copy6 set into
	 * 9 to 17, pausing 10 ms between writes; every write passes OP2DATLEN as its length.
	 */
	public void copyhumOP(Ymf825 ym) {

		byte[] buf = new byte[YMF825DATLEN];
		int oplen = ym.getOpVal(0)==0x02 ? OP2DATLEN:OPL3WAVEDATLEN;
		oplen = OP2DATLEN;
		ym.getOpData(0, buf);
		ym.setOpData(3, oplen, buf);wait_millsec(10);
		ym.getOpData(1, buf);
		ym.setOpData(4, oplen, buf);wait_millsec(10);
		ym.getOpData(2, buf);
		ym.setOpData(5, oplen, buf);wait_millsec(10);
		ym.getOpData(0, buf);
		ym.setOpData(6, oplen, buf);wait_millsec(10);
		ym.getOpData(1, buf);
		ym.setOpData(7, oplen, buf);wait_millsec(10);
		ym.getOpData(2, buf);
		ym.setOpData(8, oplen, buf);
		if(copy6){
			wait_millsec(10);
			ym.getOpData(0, buf);
			ym.setOpData(9, oplen, buf);wait_millsec(10);
			ym.getOpData(1, buf);
			ym.setOpData(10, oplen, buf);wait_millsec(10);
			ym.getOpData(2, buf);
			ym.setOpData(11, oplen, buf);wait_millsec(10);

			ym.getOpData(0, buf);
			ym.setOpData(12, oplen, buf);wait_millsec(10);
			ym.getOpData(1, buf);
			ym.setOpData(13, oplen, buf);wait_millsec(10);
			ym.getOpData(2, buf);
			ym.setOpData(14, oplen, buf);wait_millsec(10);

			ym.getOpData(0, buf);
			ym.setOpData(15, oplen, buf);wait_millsec(10);
			ym.getOpData(1, buf);
			ym.setOpData(16, oplen, buf);wait_millsec(10);
			ym.getOpData(2, buf);
			ym.setOpData(17, oplen, buf);
		}
	}

	/**
	 * An interrupt ends the sleep early and is printed; the method then returns with the thread's
	 * interrupted status cleared.
	 */
	void wait_millsec(int i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
