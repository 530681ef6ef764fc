/*
 * Checks the frequency plans of FrequencyInfo. For a country, each band call fills startFrequency,
 * count, bandwidth and profile on the same object, and the unusual-band calls leave the previous
 * values in place except for Australia. lastChannel gives the top channel of the plan currently
 * held.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class FrequencyInfoTest {
	/** DVB-T and DVB-T2 base. */
	private static final int BOTH_PROFILES = 0x1 | 0x2;

	private static long lastChannel(FrequencyInfo info) {
		// The top channel is start + (count − 1) × bandwidth, worked out in long. With count 0 it
		// gives start − bandwidth.
		return info.startFrequency + (info.count - 1) * (long) info.bandwidth;
	}

	@Test
	public void plansGiveEachBandsLastChannelAndBothProfiles() {
		FrequencyInfo info = new FrequencyInfo();
		COUNTRY_NO[] countries = { COUNTRY_NO.FRANCE, COUNTRY_NO.UNITED_STATES_OF_AMERICA, COUNTRY_NO.AUSTRALIA };
		long[] vhfLast = { 218750000L, 213000000L, 226500000L };
		long[] uhfLast = { 858000000L, 887000000L, 816500000L };
		for(int i = 0; i < countries.length; i++) {
			// Each band call overwrites the fields, so the profile is checked right after each
			// call.
			assertEquals(countries[i] + " VHF", vhfLast[i], lastChannel(info.getVhfFrequencyInfo(countries[i])));
			assertEquals(BOTH_PROFILES, info.profile);
			assertEquals(countries[i] + " UHF", uhfLast[i], lastChannel(info.getUhfFrequencyInfo(countries[i])));
			assertEquals(BOTH_PROFILES, info.profile);
		}
	}

	@Test
	public void radioPlanHasNoChannels() {
		FrequencyInfo info = new FrequencyInfo();
		// The radio plan has no channels, but each band call still sets startFrequency.
		assertEquals(0, info.getVhfFrequencyInfo(COUNTRY_NO.DVB_T2_1700kHz_Radio).count);
		assertEquals(178750000L, info.startFrequency);
		assertEquals(0, info.getUhfFrequencyInfo(COUNTRY_NO.DVB_T2_1700kHz_Radio).count);
		assertEquals(474000000L, info.startFrequency);
	}

	@Test
	public void unusualBandsKeepThePreviousValuesButForAustralia() {
		FrequencyInfo info = new FrequencyInfo();
		// Fills the fields with France's UHF plan first, so the next assertions can see whether
		// they are left alone.
		info.getUhfFrequencyInfo(COUNTRY_NO.FRANCE);
		info.includesCASChannel = true;
		info.getUnusualVhfFrequencyInfo(COUNTRY_NO.FRANCE);
		assertEquals(474000000L, info.startFrequency);
		assertEquals(49, info.count);
		// The unusual VHF call for France keeps start and count from the UHF call but resets
		// includesCASChannel.
		assertFalse(info.includesCASChannel);

		// Australia: 8 channels, 7 MHz apart, from 177625000, so the last is 177625000 + 7 ×
		// 7000000 = 226625000.
		assertEquals(177625000L + 7 * 7000000L, lastChannel(info.getUnusualVhfFrequencyInfo(COUNTRY_NO.AUSTRALIA)));
		info.getUnusualUhfFrequencyInfo(COUNTRY_NO.SPAIN);
		// Spain's unusual UHF call leaves Australia's VHF start in place.
		assertEquals(177625000L, info.startFrequency);
		// 43 channels from 522625000, so the last is 522625000 + 42 × 7000000 = 816625000.
		assertEquals(522625000L + 42 * 7000000L, lastChannel(info.getUnusualUhfFrequencyInfo(COUNTRY_NO.AUSTRALIA)));
	}
}
