/*
 * Receives MIDI messages from a Java Sound transmitter, prints each one, and hands its raw bytes
 * (status byte first) to the shared Ymf825 through sys_exmes_recv; the timestamp argument is
 * ignored.
 */
package obreLio;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

public class MyMidiReceiver implements Receiver{

	Ymf825 ymf;
	public MyMidiReceiver(Ymf825 ymf825) {
		ymf = ymf825;
		System.out.println("set Receiver");
	}
	@Override
	public void close() {
		System.out.println("midi Recevi END");
	}
	@Override
	public void send(MidiMessage mes, long time) {
		System.out.println(mes);
		byte[] buf = mes.getMessage();
		ymf.sys_exmes_recv(buf);
		
	}

}
