/*
 * Stand-in for the board that carries the YMF825 chip; not the board itself. It offers the
 * board's two USB MIDI ports to Java Sound, prints each command that the OUT port receives,
 * keeps the 32 EEPROM slots in memory and answers an EEPROM read on the IN port. The chip is
 * not played.
 */
package board;

import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

public class StandInBoard extends MidiDeviceProvider {

	private static final Port in = new Port("MIDIIN2 (LUFA Dual MIDI Demo)");
	private static final Port out = new Port("MIDIOUT2 (LUFA Dual MIDI Demo)");

	// 32 slots of 30 bytes; unwritten bytes read back as 0
	private static final byte[][] eeprom = new byte[32][30];

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] { in.getDeviceInfo(), out.getDeviceInfo() };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		return info == in.getDeviceInfo() ? in : out;
	}

	// m is F0, command, channel, data1 and data2 as high/low nibble pairs, F7
	static void receive(byte[] m) {
		int command = m[1] << 4 | m[2];
		int ch = m[3] << 4 | m[4];
		int dat1 = m[5] << 4 | m[6];
		int dat2 = m[7] << 4 | m[8];
		System.out.println("board: command " + command + " channel " + ch + " data " + dat1 + " " + dat2);
		if (command == 5) {
			eeprom[ch][dat1] = (byte) dat2;
		} else if (command == 6) {
			// F0, the slot's 30 bytes as 60 nibbles with the high one first, F7
			byte[] reply = new byte[62];
			reply[0] = (byte) 0xf0;
			reply[61] = (byte) 0xf7;
			for (int i = 0; i < 30; i++) {
				reply[1 + 2 * i] = (byte) ((eeprom[ch][i] >> 4) & 0xf);
				reply[2 + 2 * i] = (byte) (eeprom[ch][i] & 0xf);
			}
			// Answered from a thread of its own: the editor holds its monitor while it sends and
			// takes the answer only once it waits.
			new Thread(() -> in.transmit(reply)).start();
		}
	}

	static class Port implements MidiDevice {
		private final MidiDevice.Info info;
		private boolean open;
		private Receiver target;

		Port(String name) {
			info = new MidiDevice.Info(name, "stand-in", "YMF825 board stand-in", "1.0") {
			};
		}

		void transmit(byte[] m) {
			try {
				target.send(new SysexMessage(m, m.length), -1);
			} catch (InvalidMidiDataException e) {
				e.printStackTrace();
			}
		}

		@Override
		public Info getDeviceInfo() {
			return info;
		}

		@Override
		public void open() {
			open = true;
		}

		@Override
		public void close() {
			open = false;
		}

		@Override
		public boolean isOpen() {
			return open;
		}

		@Override
		public long getMicrosecondPosition() {
			return -1;
		}

		@Override
		public int getMaxReceivers() {
			return 1;
		}

		@Override
		public int getMaxTransmitters() {
			return 1;
		}

		@Override
		public Receiver getReceiver() {
			return new Receiver() {
				@Override
				public void send(MidiMessage message, long timeStamp) {
					receive(message.getMessage());
				}

				@Override
				public void close() {
				}
			};
		}

		@Override
		public List<Receiver> getReceivers() {
			return List.of();
		}

		@Override
		public Transmitter getTransmitter() {
			return new Transmitter() {
				@Override
				public void setReceiver(Receiver receiver) {
					target = receiver;
				}

				@Override
				public Receiver getReceiver() {
					return target;
				}

				@Override
				public void close() {
				}
			};
		}

		@Override
		public List<Transmitter> getTransmitters() {
			return List.of();
		}
	}
}
