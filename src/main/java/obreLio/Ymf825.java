/*
 * Keeps a local copy of sixteen 30-byte tone blocks and a 512-entry register page, and sends every
 * change to a board as nibble-split MIDI SysEx commands. getYmVal and getAlg read bit fields
 * straight from the copy. Setters merge bits into the copy and then send through set_tonedata,
 * set_data or write_tonearray, all of which end in midi_send_command and send_exmessage.
 * get_midi_ymreg asks the board for a block with command 6 and blocks until sys_exmes_recv fills
 * midiExmesBuff and calls notifyAll. The constructor connects MIDI before resetting, so the reset
 * and default tones reach the board; with no board found, the copy is still filled.
 */
package obreLio;

import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;

public class Ymf825 {
	/**
	 * Two 256-entry pages; set_data sends addresses above 0xff as page 1 with the low byte, so
	 * 0x1b0 goes out as page 1, address 0xb0.
	 */
	private char[] ymreg = new char[256<<1];
	/**
	 * Channel used by getYmVal, setYmRegister, key and Note; setChannel does not range-check it,
	 * and tone offsets are channel*30.
	 */
	private int channel = 0;
	/**
	 * Set to 16 by ymRegInit and used as the loop count in YmCh1mode.
	 */
	private  int channelVal;
	/**
	 * Offset added to 0xb0 to find a channel's register in key and Note.
	 */
	private int[] channelKeyAdr = new int[18];
	/**
	 * Cached low 3 bits of byte 1 of each tone block, refreshed by resetAlg and setAlg.
	 */
	private int[] channelAlg = new int[18];
	/**
	 * Static fields are initialized before any instance, so this buffer is 30 bytes long.
	 */
	private  byte []  midiExmesBuff = new byte[YMF825DATLEN];
	
	/**
	 * 16 blocks of 30 bytes: byte 0 holds BO, byte 1 holds Lfo in bits 6-7 and the algorithm in
	 * bits 0-2, and bytes 2-29 hold four operators of 7 bytes each, at 2, 9, 16 and 23.
	 */
	private char [] tone_reg = new char[16*30];
	
	private static int YMF825DATLEN =30;
	private MidiDevice midiInput;
	private MidiDevice midiOutput;
	private Receiver midiSendReceiver;
	private Transmitter midiReceivTransmitter;
	private int midiIn;
	private int midiOut;
	private static String midiInDeviceName = "MIDIIN2 (LUFA Dual MIDI Demo)";
	private static String midiOutDeviceName = "MIDIOUT2 (LUFA Dual MIDI Demo)";
	
	/**
	 * The reset runs after the connection so that its commands are sent; without a board they are
	 * dropped, but the copy is still initialized.
	 */
	Ymf825(){
			connect_midi();
			YmReset();
		 	resetAlg(0);	
		 	
		 	dumpDeviceInfo();	
	}
	
	/**
	 * Updates the cache and the low 3 bits of byte ch*30+1, leaving the Lfo bits in that byte as
	 * they are.
	 */
	public void setAlg(int ch,int no){
		channelAlg[ch]=no;
		int key=ch*30;
		set_tonemaskdata(key+1,no, 0x07);
	}
	/**
	 * Reloads the cache for all 16 channels, whatever ch is; after ymRegInit byte 1 is 0x83, so
	 * every entry becomes 3.
	 */
	public void resetAlg(int ch){
		for(int i=0;i<16;i++){
			int d=ymtoneregRead(i*30+1);
			d&=7;
			
			channelAlg[i]=d;
		}
	}
	
	public int getAlg(int ch){
		return ymtoneregRead(ch*30+1)&7;
		
	}
	
	void send_command(int command , int ch, int dat1 ,int dat2 ){
		midi_send_command(command ,ch,  dat1 , dat2 );
	}
	
	/**
	 * Each block starts with 2 channel bytes followed by 7 bytes per operator; for example op 1 of
	 * channel 2 gives 60+7+2=69.
	 */
	int opAddr(int op ,int ch ,int base_adr){
		int adr = 30*ch+op*7+2;  
		return adr;
	}
	
	/**
	 * Works on the 512-entry page; data is ORed in as given, and key and Note pass values that
	 * stay inside their masks.
	 */
	void set_maskdata(int addr ,int data,int mask){
		int d=ymregRead(addr);
		d&=~mask;
		d|= data;
		set_data(addr, d);
	}
	
	/**
	 * Data is masked here, so a shifted value that spills outside the field is cut off; Atck
	 * 0x1f<<4 gives 0x1f0, which stores 0xf0.
	 */
	void set_tonemaskdata(int addr ,int data,int mask){
		int d=ymtoneregRead(addr);
		d&=~mask;
		d|= (data&mask);
		set_tonedata(addr, d);
	}
	
	void set_data(int addr ,int data){
		ymregWrite(addr,(char)data);
		int ch=0;
		if (addr>0xff) ch=1;
		addr&=0xff;
		    send_command(1, ch, addr, data);
	}
	
/**
 * Splits a flat index into a channel and an offset: index 69 becomes channel 2, offset 9, sent
 * with command 0xa.
 */
void set_tonedata(int addr ,int data){
		
		ymtoneregWrite(addr,data);
		int ch=addr/30;
		addr-=ch*30;
		send_command(0xa, ch, addr, data);
	}
	
	/**
	 * Same split as set_tonedata but with command 11; callers follow a run of these with
	 * writeBurstToneReg.
	 */
	void write_tonearray(int addr ,int data){
		ymtoneregWrite(addr,data);
		int ch=addr/30;
		int adr= addr-ch*30;
		send_command(11, ch, adr, data);
	}

	public void get_ymreg(int ch,byte []buf) {
		get_midi_ymreg(ch,buf);
	}
	/**
	 * Holds the monitor while sending, and sys_exmes_recv is synchronized too, so the reply cannot
	 * be delivered before wait() releases it. After an interrupt the loop still copies whatever
	 * the buffer holds. Without the board nothing answers, so buf is left as it is.
	 */
	private synchronized void get_midi_ymreg(int ch, byte [] buf) {
		if(midiSendReceiver==null){
			return;
		}
		send_command(6 , ch, 0, 0);
		try {
			wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		for(int i=0;i<YMF825DATLEN;i++){
			buf[i]=midiExmesBuff[i];
		}
	}
	
	void debugCommand(){
		send_command(0xff , 0, 0, 0);
	}
	
	/**
	 * Reads from the copy only, for the current channel. EAM and XOF return their bit in place
	 * (0x10 or 0, 0x08 or 0), while every other field is shifted down to start at bit 0.
	 */
	public int getYmVal(int op, Reg reg){
		int adr= opAddr(op ,channel , 0);
		int key= channel *30 ;
	    switch (reg)
	        {
	    	case Atck:{
	    		int d= ymtoneregRead(adr+2);
	    		return d>>4;
	    		}
	    	case Decy:{
	    		int d= ymtoneregRead(adr+1);
	    		return d&0xf;
	    		}
	    	case Sus:{
	    		int d= ymtoneregRead(adr);
	    		return d>>4;
	    		}
	    	case Rel:{
	    		int d= ymtoneregRead(adr+1);
	    		return d>>4;
	    		}
	    	case Mul:{
	    		int d= ymtoneregRead(adr+5);
	    		return d>>4;
	    		}
	    	case Ksl:{
	    		int d= ymtoneregRead(adr+3);
	    		return d&3;
	    	}
	    	case Tlv:{
	    		int d= ymtoneregRead(adr+3);
	    		return (d&0xfc)>>2;
	    	}
	    	case Ksr:{
	    		int d= ymtoneregRead(adr+0);
	    		return d&1;
	    		}
	    	case Wave:{
	    		int d= ymtoneregRead(adr+6);
	    		return d>>3;
	    		}
	    	// key+8 is operator 0's byte 6, so feedback shares a byte with operator 0's Wave;
	    	// FeedBK2 uses operator 2's byte 6, at key+22.
	    	case FeedBK:{
	    		int d= ymtoneregRead(key+8);
	    		return d&0x07;
	    	}
	    	case FeedBK2:{
	    		int d= ymtoneregRead(key+14+8);
	    		return d&0x07;
	    		
	    	}
	    	case BO:{
	    		int d= ymtoneregRead(key);
	    		return d&0x03;
	    		}
	    	case SL:{
	    		int d= ymtoneregRead(adr+2);
	    		return d&0x0f;
	    		}
	    	case DT:{
	    		int d= ymtoneregRead(adr+5);
	    		return d&0x07;
	    		}
	    	case Lfo:{
	    		int d= ymtoneregRead(key+1);
	    		return d>>6;
	    		}
	    	case Dam:{
	    		int d= ymtoneregRead(adr+4);
	    		return (d&0x60)>>5;
	    		}
	    	case Dvb:{
	    		int d= ymtoneregRead(adr+4);
	    		return (d&0x06)>>1;
	    		}
	    	case EAM:{
	    		int d= ymtoneregRead(adr+4);
	    		return d&0x10;
	    		}
	    	case EVB:{
	    		int d= ymtoneregRead(adr+4);
	    		return d&1;
	    		}
	    	case XOF:{
	    		int d= ymtoneregRead(adr+0);
	    		return d&0x08;
	    		}
	    	default:
	    	}
		return 0;
	}

	
	/**
	 * val is cut to 8 bits, shifted into its field, and merged through set_tonemaskdata, which
	 * both updates the copy and sends the byte.
	 */
	public  void setYmRegister(int op, Reg reg, int val){
		val&=0xff;
		int adr= opAddr(op ,channel , 0);
		int key= channel *30 ;
	    switch (reg)
	        {
	
	    	case Atck:
	    		
	    		set_tonemaskdata(adr+2,val<<4 ,0xf0);
	    		
	    		break;
	    	case Decy :
	    		
	    		set_tonemaskdata(adr+1,val      ,0xf );
	    		
	    		break;
	    	case Sus :
	    		
	    		set_tonemaskdata(adr  , val<<4    ,0xf0);
	    		
	    		break;
	    	case Rel :
	    		
	    		set_tonemaskdata(adr+1,val<<4 ,0xf0);
	    		
	    		break;
	    	case Mul :
	    
	    		set_tonemaskdata(adr+5,val<<4 ,0xf0);
	    		
	    		break;
	    	case Ksl :
	    		set_tonemaskdata(adr+3,val    ,0x03);
	    		break;
	    	case Tlv :
	    		set_tonemaskdata(adr+3, val<<2,0xfc);
	    		break;
	    	case Ksr :
	    		
	    		set_tonemaskdata(adr+0, val    ,0x1 );
	    		
	    		break;
	    	case Wave :
	    		set_tonemaskdata(adr+6, val<<3,0xf8);
	    		break;
	    	case FeedBK :
	    		set_tonemaskdata(key+8, val    ,0x07);
	    		
	    		break;
	    	case FeedBK2:
	    		set_tonemaskdata(key+14+8, val    ,0x07);
	    		
	    		break;
	    	case BO :
	    		
	    		set_tonemaskdata(key  , val    ,0x03);
	    		
	    		break;
	    	case SL:
	    		
	    		set_tonemaskdata(adr+2, val    ,0x0f);
	    		
	    		break;
	    	case DT :
	    		set_tonemaskdata(adr+5, val    ,0x07);
	    		
	    		break;
	    	case Lfo :
	    		
	    		set_tonemaskdata(key+1, val<<6  ,0xc0);
	    		
	    		break;
	    	case Dam :
	    		
	    		set_tonemaskdata(adr+4, val<<5  ,0x60);
	    		
	    		break;
	    	case Dvb :
	    		
	    		
	    		set_tonemaskdata(adr+4 ,val <<1 ,0x06);
	    		
	    		break;
	    	// The bit is expected in place: val 0x10 sets it, while val 1 is masked away to 0; XOF
	    	// works the same way with 0x08.
	    	case EAM :
	    		
	    		set_tonemaskdata(adr+4 , val     ,0x10);
	    		
	    		break;
	    	case EVB :
	    		
	    		set_tonemaskdata(adr+4 , val  ,0x01);
	    		
	    		break;
	    	case XOF :
	    		
	    		set_tonemaskdata(adr , val   ,0x08);
	    		
	    		break;
	    	default:
	    		break;
	    	}
	}
	
	/**
	 * Only the low 3 bits of key are kept, moved into bits 2-4 (mask 28); key 5 writes 0x14.
	 */
	public  void key( int key ){
	    int adr=  channelKeyAdr[channel];
	   
	    adr+=0xb0;
	    key&=7;
	    key<<=2;
	    
	set_maskdata(adr, key, 28);
	}
	public  void Note( boolean b ){
 
	    int adr=  channelKeyAdr[channel];
	   
	    adr+=0xb0;
	  
	    int k=b?0x20:0;
	set_maskdata(adr, k, 0x20);
	}
	
	/**
	 * The sleeps hold the calling thread for about 900 ms in total around reset command 0 and the
	 * default tone upload.
	 */
	void YmReset(){
		
		wait_millsec(100);
		
		send_command(0 , 0, 0, 0);
		
		wait_millsec(700);
		
		ymRegInit();
		wait_millsec(100);
	}
	public void YmCh1mode(int i){
		send_command(2 , i, 0, 0);
		for(int ch=0;ch<channelVal;ch++){
			resetAlg(i);
			
	}
	}
	
	/**
	 * Every channel gets the same 30 default bytes. These are sent one by one with command 11,
	 * then command 9 is sent, and the algorithm cache is reloaded.
	 */
	void ymRegInit(){
		channelVal=16;
		
		for(int i=0;i<16;i++){
			tone_reg[30*i+0]=	0x01;
			tone_reg[30*i+1]=	0x83;
			tone_reg[30*i+2]=	0x00;
			tone_reg[30*i+3]=	0x7f;
			tone_reg[30*i+4]=	0xf4;
			tone_reg[30*i+5]=	0xbb;
			tone_reg[30*i+6]=	0x00;
			tone_reg[30*i+7]=	0x10;
			tone_reg[30*i+8]=	0x40;
			tone_reg[30*i+9]=	0x00;
			tone_reg[30*i+10]=	0xaf;
			tone_reg[30*i+11]=	0xa0;
			tone_reg[30*i+12]=	0xe;
			tone_reg[30*i+13]=	3;
			tone_reg[30*i+14]=	0x10;
			tone_reg[30*i+15]=	0x40;
			tone_reg[30*i+16]=	0x00;
			tone_reg[30*i+17]=	0x2f;
			tone_reg[30*i+18]=	0xf3;
			tone_reg[30*i+19]=	0x9b;
			tone_reg[30*i+20]=	0x00;
			tone_reg[30*i+21]=	0x20;
			tone_reg[30*i+22]=	0x41;
			tone_reg[30*i+23]=	0;
			tone_reg[30*i+24]=	0x7f;
			tone_reg[30*i+25]=	0xa0;
			tone_reg[30*i+26]=	0xe;
			tone_reg[30*i+27]=	0x01;
			tone_reg[30*i+28]=	0x10;
			tone_reg[30*i+29]=	0x40;
			
		}
		
		for(int i=0;i<30*16;i++){
			write_tonearray(i,tone_reg[i]);
		}
		writeBurstToneReg();
	
		resetAlg(0);	
		}

	public int ymregRead(int adr){
		return ymreg[adr];
		}
	
	public int ymtoneregRead(int adr){
		return tone_reg[adr];
		}
	
	void ymregWrite(int adr, char data){ 
		ymreg[adr]=data;
		
		}
	
	void ymtoneregWrite(int adr,int data){ 
		tone_reg[adr]=(char) (0xff&data);
		}
	
	/**
	 * Returns the live array, so changes made through it update the copy without sending anything.
	 */
	char[] getRegSet(){
		return ymreg;
		}
	/**
	 * Keeps the reference it is given, whereas settoneRegSet copies 480 entries into the existing
	 * array.
	 */
	void setRegSet(char[] reg){
	
		ymreg =reg;
		
		}
	char[] gettoneRegSet(){
		return tone_reg;
		}
	void settoneRegSet(char[] reg){
	
		for(int i=0;i<16*30;i++){
			tone_reg[i]=reg[i];
		}
		
		}
	public void writeBurstToneReg(){
		send_command(9,0,0,0);
		
	}
	int getOpVal(int channel){
		
		if(channelAlg[channel]<2){return 4;}
		else {
			
			return 4;
		}
	}

	public void setChannel(int ch) {
		channel=ch;
	}
	
	public int getChanel() {
		return channel;
	}

	int getChannelVal() {
		return 16;
	}
	
	/**
	 * len is not used: exactly 30 bytes are read from buf, each masked to 0..255, then command 9
	 * follows.
	 */
	public void setOpData(int ch,int len, byte buf[]){
		int v;
		int i;
		int adr=ch*30;
		
		for( i=0;i<YMF825DATLEN;i++){
			v= 0xff&buf[i];
			write_tonearray(adr+i,v);
		}
		
		writeBurstToneReg();
	}
	public void getOpData(int ch, byte buf[]){
		int adr=ch*30;
		int v;
		for(int i=0; i<YMF825DATLEN; i++ ){
			v=ymtoneregRead(adr+ i)&0xff;
			buf[i]=(byte) v;
		}
	}
	
	public void opregSet() {
	}

	void wait_millsec(int i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the current copy of channel ch one byte at a time with command 5, 10 ms apart, so 30
	 * bytes take at least 300 ms; a negative byte such as -1 still goes out as nibbles 15 and 15.
	 */
	public void writeEeprom(int ch, int eepromCh) {
		byte[] buf=new byte[YMF825DATLEN];
		getOpData(ch, buf);
		for (int i=0;i<YMF825DATLEN;i++){
			wait_millsec(10);
			send_command(5, eepromCh , i,  buf[i]);
		}
	}
	
	/**
	 * Reads five source bytes per operator, starting at offset 1. After the second operator the
	 * offset grows by 3, so the bases are 1, 6, 14 and 19, and bytes 11-13 are skipped as operator
	 * data.
	 */
	public void opl3toSd1(  byte[] buf, byte[] conv){
		int ofs=1;
		int c;
		int d;
		for(int i=0;i<YMF825DATLEN;i++){
			conv[i]=0;
		}
		
		conv[0]=(byte)0x01;//ksr
		// Bit 0 of buf[13] and bit 0 of buf[26] form a 2-bit number; for example 1 and 0 give 2,
		// which is stored as algorithm 6.
		int alg=((buf[13]&1)<<1)+(buf[26]&1);
		switch(alg){
		case 0:
			alg=4;
			break;
		case 1:
			alg=5;
			break;
		case 2:
			alg=6;
			break;
		case 3:
			alg=7;
			break;
		default:
			alg=4;
			break;
			
		}
		conv[1]=(byte) alg;
	
		for(int i=0;i<4;i++){
			int base =i*5+ofs;
			int convBase=i*7+2;
			// Source bits are moved into this class's field layout: byte 0 gets Sus from the high
			// nibble of base+3 and Ksr from bit 4 of base, and byte 1 gets Rel from the low nibble
			// of base+3 and Decy from the low nibble of base+2.
			c=buf[base+3];
			c&=0xf0;
			d=buf[base];
			d&=0x10;
			d>>=4;
			c|=d;
			conv[convBase+0]=(byte)c   ;
			
			c=buf[base+3];
			c&=0x0f;
			c<<=4;
			d=buf[base+2];
			d&=0x0f;
			c|=d;
			conv[convBase+1]=(byte)c   ;
			
			c=buf[base+2];
			c&=0xf0;
			d=buf[base+3];
			d&=0xf0;
			d>>=4;
			c|=d;
			conv[convBase+2]=(byte)c   ;
			
			// The low 6 bits of base+1 become Tlv and its top 2 bits become Ksl, swapping their
			// positions within the byte.
			c=buf[base+1];
			c&=0x3f;
			c<<=2;
			d=buf[base+1];
			d&=0xc0;
			d>>=6;
			c|=d;
			conv[convBase+3]=(byte)c   ;
			
			// Bit 7 of base moves to bit 4 (EAM) and bit 6 moves to bit 0 (EVB).
			c=buf[base];
			c&=0x80;
			c>>=3;
			d=buf[base];
			d&=0x40;
			d>>=6;
			c|=d;
			conv[convBase+4]=(byte)c   ;
			
			c=buf[base];
			c&=0x0f;
			c<<=4;
			d=0;
			c|=d;
			conv[convBase+5]=(byte)c   ;
			
			// Wave takes the low 3 bits of base+4, and the feedback field takes bits 1-3 of
			// buf[13] for every operator.
			c=buf[base+4];
			c&=0x07;
			c<<=3;
			d=buf[13];
			d&=0x0e;
			d>>=1;
			c|=d;
			conv[convBase+6]=(byte)c   ;
			if(i==1) ofs+=3;
		}
	}

	/**
	 * Devices that throw while being opened for info are reported on stderr and left out, so list
	 * indices can differ from the info array.
	 */
	public static ArrayList<MidiDevice> getDevices(){
		ArrayList<MidiDevice>devices=new ArrayList<MidiDevice>();
		MidiDevice.Info[] infos=MidiSystem.getMidiDeviceInfo();
		for(int i=0;i<infos.length;i++){
			MidiDevice.Info info=infos[i];
			MidiDevice dev= null;
			try {
				dev = MidiSystem.getMidiDevice(info);
				devices.add(dev);
			} catch (SecurityException e) {
				System.err.println(e.getMessage());
			} catch (MidiUnavailableException e) {
				System.err.println(e.getMessage());
			}
		}
		return devices;
	}
	
	public static void dumpDeviceInfo(){
		ArrayList<MidiDevice>devices=getDevices();
		int i=0;
		for(i=0;i<devices.size();i++){
			MidiDevice device=devices.get(i);
			MidiDevice.Info info = device.getDeviceInfo();
			System.out.println(info.toString());
			System.out.println("["+i+"] devinfo: " +info.toString());
			System.out.println("  name:"+ info.getName()  );
			System.out.println("  vendor:"+ info.getVendor()  );
			System.out.println("  version:"+ info.getVersion()  );
			System.out.println("  description:"+ info.getDescription()  );
		}
	}
	
	/**
	 * Compares each device's info string exactly and returns the first matching index, or -1 if
	 * none matches.
	 */
	public  static int getMidiDeviceNo(String inf,ArrayList<MidiDevice> devices){
		int i=0;
		for(i=0;i<devices.size();i++){
			MidiDevice device=devices.get(i);
			MidiDevice.Info info = device.getDeviceInfo();
			if(info.toString().equals(inf)){
				return i;
			}
		}
		return -1;
	}

	
	private	void connect_midi() {
			ArrayList<MidiDevice> devices=getDevices();
			midiIn=getMidiDeviceNo(midiInDeviceName,devices);
			midiOut=getMidiDeviceNo(midiOutDeviceName,devices);
			System.out.println(midiIn);
			System.out.println(midiOut);
			// Without the board the editor runs unconnected: the receiver stays null and nothing is sent.
			if(midiIn<0 || midiOut<0){
				return;
			}
			
			midiInput=devices.get(midiIn);
			midiOutput=devices.get(midiOut);
			try {
				if(!midiInput.isOpen()){
					midiInput.open();
				}
				if(!midiOutput.isOpen()){
					midiOutput.open();
				}
				// Outgoing commands use the output device's receiver; incoming messages go to a
				// MyMidiReceiver built with this instance.
				midiSendReceiver=midiOutput.getReceiver();
				MyMidiReceiver myrecv=new MyMidiReceiver(this);
				midiReceivTransmitter=midiInput.getTransmitter();
				midiReceivTransmitter.setReceiver(myrecv);
			} catch (MidiUnavailableException e) {
				System.err.println(e.getMessage());
			}
			
		}
	// sends a command as a SysEx message, each value split into high and low nibble
	void midi_send_command(int command , int ch, int dat1 ,int dat2 ){
			// Each value is split into nibbles so every data byte stays below 0x80, as SysEx
			// requires; command 0xa, channel 2, offset 9 and value 0x83 give F0 00 0A 00 02 00 09
			// 08 03 F7.
			byte buff[]=new byte[12];
			buff[0]= (byte) 0xf0;
			buff[9]= (byte) 0xf7;

			buff[1]= (byte)( (command & 0xf0)>>4);
			buff[2]= (byte) (command & 0xf);
			buff[3]= (byte)( (ch & 0xf0)>>4);
			buff[4]= (byte) (ch & 0xf);
			buff[5]= (byte)( (dat1 & 0xf0)>>4);
			buff[6]= (byte) (dat1 & 0xf);
			buff[7]= (byte)( (dat2 & 0xf0)>>4);
			buff[8]= (byte) (dat2 & 0xf);
			
			 send_exmessage(buff,10);

			}


	// joins the received nibble pairs into bytes and wakes the waiting reader
	public synchronized  void sys_exmes_recv(byte[] buf){
		// Needs at least 61 bytes: pairs at 1-2 through 59-60 give 30 bytes, so 8 and 3 become
		// 0x83.
		int p=0;
		for(int i=1;i<61;i+=2){
			midiExmesBuff[p++]=(byte) ((buf[i]<<4)+buf[i+1]);
		}
		notifyAll();
	}
	// buf holds a complete message from 0xF0 to 0xF7, len bytes long; nothing is sent without the board
	public void send_exmessage(byte[] buf,int len){
		if(midiSendReceiver==null){
			return;
		}
		// A timestamp of -1 sends without a time stamp; if setMessage rejects the data, the stack
		// trace is printed and nothing is sent.
		SysexMessage sxsm=new SysexMessage();
		try {
			sxsm.setMessage(buf,len);
			midiSendReceiver.send(sxsm, -1);
		} catch  (InvalidMidiDataException e) {
			e.printStackTrace();
		}
	}

}
