/*
 * Supplies the scan band description for a country: a start frequency, a per-channel bandwidth, a
 * channel count, a profile bit mask and a flag that is always set to false. Each getter overwrites
 * fields on the same instance and returns that instance, so the result reflects only the most
 * recent calls. The two "unusual" getters change the band only for Australia and otherwise keep
 * whatever earlier calls left.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.localization;

class FrequencyInfo {
	public int		profile;
	public long		startFrequency;
	public int		bandwidth;
	public int		count;
	public boolean 	includesCASChannel;
	
	/**
	 * Bit flags that are OR-ed into profile, so one int can enable more than one scan profile at
	 * once.
	 */
	private static class SCAN_PROFILE {
		public static int	DVB_T			= 0x00000001;
		public static int	DVB_T2_Base		= 0x00000002;
		public static int	DVB_T2_Lite		= 0x00000004;
	}

	public FrequencyInfo() { }
	
	public FrequencyInfo getVhfFrequencyInfo(COUNTRY_NO countryNo)
	{
		// Both standard getters set profile to 0x1 | 0x2 = 0x3 before choosing the band.
		profile = SCAN_PROFILE.DVB_T | SCAN_PROFILE.DVB_T2_Base;
		switch ( countryNo )
		{
			case BULGARIA:	
			case CZECH:
			case DENMARK:
			case FINLAND:
			case FRANCE:
			case GREAT_BRITAIN:
			case HUNGARY:
			case IRELAND:
			case LITHUANIA:
			case NETHERLANDS:
			case NORWAY:
			case PORTUGAL:
			case RUSSIA:
			case SPAIN:
			case SWEDEN:
			case SWITZERLAND:
			case TANZANIA:
				// For example, BULGARIA gets a band starting at 178750000 with a 8000000 step and
				// 6 channels.
				startFrequency = 178750000;
				bandwidth = 8000000;
				count = 6;
				break;

			case SINGAPORE:
				startFrequency = 175250000;
				bandwidth = 7000000;
				count = 8;
				break;

			case CANADA:
			case COLOMBIA:
			case PANAMA:
			case TAIWAN:
			case TURKEY:
			case UNITED_STATES_OF_AMERICA:
				startFrequency = 177000000;
				bandwidth = 6000000;
				count = 7;
				break;

			// Any country not listed above, including AUSTRALIA here, falls into this default
			// band.
			default:
				startFrequency = 177500000;
				bandwidth = 7000000;
				count = 8;
				break;
		}

		includesCASChannel = false;
		
		// This check runs after the switch on purpose, so for this value it overrides the
		// default-case band and sets count to 0.
		if( countryNo == COUNTRY_NO.DVB_T2_1700kHz_Radio) {
			startFrequency = 178750000;
			bandwidth = 8000000;
			count = 0;
		}

		return this;
	} //getVhfFrequencyInfo

	public FrequencyInfo getUhfFrequencyInfo(COUNTRY_NO countryNo)
	{
		profile = SCAN_PROFILE.DVB_T | SCAN_PROFILE.DVB_T2_Base;
		switch(countryNo)
		{
			case AUSTRALIA:
				startFrequency = 522500000;
				bandwidth = 7000000;
				count = 43;
				break;

			case CANADA:
			case TAIWAN:
			case TURKEY:
			case UNITED_STATES_OF_AMERICA:
				startFrequency = 473000000;
				bandwidth = 6000000;
				count = 70;
				break;

			case SINGAPORE:
				startFrequency = 471250000;
				bandwidth = 8000000;
				count = 50;
				break;

			default:
				startFrequency = 474000000;
				bandwidth = 8000000;
				count = 49;
				break;
		}

		includesCASChannel = false;
		
		if( countryNo == COUNTRY_NO.DVB_T2_1700kHz_Radio) {
			startFrequency = 474000000;
			bandwidth = 8000000;
			count = 0;
		}

		return this;
	} //getUhfFrequencyInfo

	public FrequencyInfo getUnusualVhfFrequencyInfo(COUNTRY_NO countryNo)
	{
		// For any other country, startFrequency, bandwidth and count keep whatever values the
		// previous getter left on this instance.
		if( countryNo == COUNTRY_NO.AUSTRALIA) {
			startFrequency = 177625000;
			bandwidth = 7000000;
			count = 8;
		}

		includesCASChannel = false;

		return this;
	} //getUnusualVhfFrequencyInfo

	public FrequencyInfo getUnusualUhfFrequencyInfo(COUNTRY_NO countryNo)
	{
		if( countryNo == COUNTRY_NO.AUSTRALIA) {
			startFrequency = 522625000;
			bandwidth = 7000000;
			count = 43;
		}

		includesCASChannel = false;

		return this;
	} //getUnusualUhfFrequencyInfo

	/**
	 * Only includesCASChannel is reset; the band fields and profile keep their previous values,
	 * and both parameters are ignored.
	 */
	public FrequencyInfo getAdditionalFrequencyInfo(COUNTRY_NO countryNo, int scanType)
	{
		includesCASChannel = false;

		return this;
	} //getAdditionalFrequencyInfo
}
