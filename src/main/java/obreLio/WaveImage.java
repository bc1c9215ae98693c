/*
 * Loads the 32 wave-shape icons img0 to img31 into a shared static array; getwaveImg returns one
 * by index.
 */
package obreLio;

import java.net.URL;

import javax.swing.ImageIcon;

public class WaveImage {
	static ImageIcon[] waveImg = new ImageIcon[32];
	
	WaveImage(){
		
		ClassLoader cl = this.getClass().getClassLoader();
		for(int i=0;i<32;i++) {
			URL url=cl.getResource("waveImg/img"+i+".png");
			waveImg[i] = new ImageIcon(url);
		}
	}
	
	public ImageIcon getwaveImg(int i) {
		
		return waveImg[i];
	}

}
