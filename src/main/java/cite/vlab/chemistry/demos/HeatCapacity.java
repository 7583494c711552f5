/*
 * Simulates a hot and a cold sample cooling exponentially toward room temperature, then their
 * mixing into one sample that keeps cooling from the mixed temperature. Callers set start values
 * with init or the setters, call update once per step to advance the clock, and call mix once to
 * switch from two temperatures to one. They read results through the getters. reset returns to
 * time zero and the unmixed state. checkHeatCapacityValue compares a user's estimate against
 * heatCapacity, which every constructor, init and reset set to 100.
 */
package cite.vlab.chemistry.demos;

class HeatCapacity {
    private double roomTemp;
    private double hotTemp;
    private double coldTemp;
    private double mixTemp;
    private double hotVol;
    private double coldVol;
	private double Tc;
    private double Th;
    private double Tm;
    private double realTime;
    private double timeScale;
    private double timeIncrement;
    private double mixTime;
    private double heatCapacity;
    private double r;

	private boolean mixed;
	private double userHeatCapacity;

    public HeatCapacity() {
        roomTemp = 25.0;
        hotTemp = 80.0;
        coldTemp = 20.0;
        mixTemp  = 0.0;
        hotVol = 100.0;
        coldVol = 100.0;
        Tc = 0.0;
        Th = 0.0;
        Tm = 0.0;
        realTime = 0.0;
        timeScale = 1.0;
        timeIncrement = 5.0;
        mixTime = 0.0;
        heatCapacity = 100.0;
        r = 0.001;
    }

    /**
     * Sets timeIncrement to 30 and the decay rate r to 0.5, so at Tscale 1 each update advances
     * realTime by 30. mixed is not cleared here, so a mixed run stays mixed until reset.
     */
    public void init(double RoomT, double HotT, double ColdT, double HotV, double ColdV, double Tscale) {
        roomTemp = RoomT;
        hotTemp = HotT;
        coldTemp = ColdT;
        mixTemp = 0.0;
        hotVol = HotV;
        coldVol = ColdV;
        Tc = coldTemp;
        Th = hotTemp;
        Tm = 0.0;
        realTime = 0.0;
        timeScale = Tscale;
        timeIncrement = 30.0;
        mixTime = 0.0;
        heatCapacity = 100.0;
        r = 0.5;
    }

    public void mix() {
        // update runs while mixed is still false, so Th and Tc are evaluated once more and the
        // clock advances one step. mixTime is then taken from the advanced clock.
        update();
        mixed = true;
        mixTime = realTime;
        // Heat balance with the container's heat capacity counted at the cold temperature.
        // Example: Tc 20, Th 80, both volumes 100 and heatCapacity 100 give (2000 + 2000 + 8000) /
        // 300 = 40.
        Tm = (heatCapacity*Tc + coldVol*Tc + Th*hotVol) / (coldVol + hotVol + heatCapacity);
        mixTemp = Tm;
    }

    // Newton's law of cooling towards room temperature
    public void update() {
        // Before mixing, both samples decay from their start temperatures. After mixing, only Tm
        // decays, measured from mixTime. Example: roomTemp 25, hotTemp 80, r 0.5 and realTime 2
        // give Th = 25 + 55*e^-1, about 45.2.
        if (!mixed) {
            Th = roomTemp + (hotTemp - roomTemp)*Math.exp(-1.0*r*realTime);
            Tc = roomTemp + (coldTemp - roomTemp)*Math.exp(-1.0*r*realTime);
        }
        else Tm = roomTemp + (mixTemp - roomTemp)*Math.exp(-1.0*r*(realTime-mixTime));
        // The clock advances after the temperatures are computed, so each value reflects the time
        // before this step.
        realTime += timeIncrement*timeScale;
    }

    public double getHotTemp() {
		// Once mixed, the separate samples no longer exist, so the numeric getters return 0 and
		// the string getters return a dash.
		if (mixed) return 0.0;
        return Th;
    }

    public String getStrHotTemp() {
		if (mixed) return "-";
        return String.valueOf((float)Th);
    }

    public double getColdTemp() {
		if (mixed) return 0.0;
        return Tc;
    }

    public String getStrColdTemp() {
		if (mixed) return "-";
        return String.valueOf((float)Tc);
    }

    public double getHotVolume() {
        return hotVol;
    }

    public double getColdVolume() {
        return coldVol;
    }

    public double getRoomTemp() {
        return roomTemp;
    }

    public double getMixTemp() {
        return Tm;
    }
    public String getStrMixTemp() {
        // getMixTemp returns the raw field, which is 0 until mix, while this string form shows a
        // dash until then.
        if (!mixed) return "-";
        return String.valueOf((float)Tm);
    }

    public double getTime() {
        return realTime;
    }

    public double getScale() {
        return timeScale;
    }

    public double getMixTime() {
        return mixTime;
    }

    public void setHotVolume(float v) {
        hotVol = v;
    }

    public void setColdVolume(float v) {
        coldVol = v;
    }

	public void setHotTemp(float v) {
		hotTemp = v;
	}

	public void setColdTemp(float v) {
		coldTemp = v;
	}

	public void setRoomTemp(float v) {
		roomTemp = v;
	}

    /**
     * Restores the start temperatures and clears mixing but keeps the volumes, room temperature,
     * timeScale and timeIncrement. r goes back to 0.001 rather than the 0.5 set by init.
     */
    public void reset() {
        realTime = 0.0;
		mixed = false;
		mixTime = 0.0;
		mixTemp = 0.0;
		Tc = coldTemp;
		Th = hotTemp;
		Tm = 0.0;
		heatCapacity = 100.0;
		r = 0.001;
    }

	public boolean checkHeatCapacityValue(double inpC) {
		// Accepts an estimate within 5 percent of heatCapacity, that is 95 to 105 for 100, and
		// stores it only when accepted. A rejected value leaves the previous userHeatCapacity in
		// place.
		if (inpC >= (0.95*heatCapacity) && inpC <= (1.05*heatCapacity)) {
			userHeatCapacity = inpC;
			return true;
		}
		else return false;
	}

	public double getUserHeatCapacity() {
		return userHeatCapacity;
	}
}
