/*
 * Checks WaveSelect without the window: child n is the button for wave n, a click tells each
 * listener the wave number and getWaveNo reports it, and setWaveNo moves the selection to the
 * given button.
 */
package obreLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

class WaveSelectTest {

	@Test
	void clickTellsTheWaveNumberAndSetWaveNoSelectsIt() throws Exception {
		WaveSelect waves = new WaveSelect();
		List<Integer> heard = new ArrayList<>();
		waves.addMyListener(e -> heard.add(e.getVal()));
		JRadioButton five = (JRadioButton) waves.getComponent(5);
		JRadioButton two = (JRadioButton) waves.getComponent(2);
		five.doClick();
		assertEquals(List.of(5), heard);
		assertEquals(5, waves.getWaveNo());
		waves.setWaveNo(2);
		assertTrue(two.isSelected());
		assertFalse(five.isSelected());
		assertEquals(2, waves.getWaveNo());
	}
}
