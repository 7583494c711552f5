/*
 * Lookup tables of the colour each of three indicators shows in a given solution. checkValues
 * tests a guessed colour against the same table that indicatorColor returns, so the two must be
 * changed together. getAcidBaseColor is a smaller table keyed by "acid" or "base", using
 * lower-case indicator names. Any solution or indicator not listed gives false or the string
 * "invalid".
 */
package cite.vlab.chemistry.demos;

class PhSimBody {


	/**
	 * Returns true only for an exact listed pairing of solution, indicator and colour. NaOH is the
	 * only basic case, and NH4Cl differs from HCl only under Methyl Orange.
	 */
	public boolean checkValues(String acid, String indicator, String color)
	{

		if(acid=="NaOH")
		 {
			//base
			if(indicator=="Phenolphthalein" && color=="pink")
			return true;
			else if(indicator=="Methyl Orange" && color=="orange-yellow")
			return true;
			else if(indicator=="Methyl Red" && color=="yellow")
			return true;
			else
			return false;
		}

		else if(acid=="HCl")
		{
			//acid
			if(indicator=="Phenolphthalein" && color=="colorless")
			return true;
			else if(indicator=="Methyl Orange" && color=="red")
			return true;
			else if(indicator=="Methyl Red" && color=="red")
			return true;
			else
			return false;
		}

	else if(acid=="NH4Cl")
		{
			//acidic salt
			if(indicator=="Phenolphthalein" && color=="colorless")
			return true;
			else if(indicator=="Methyl Orange" && color=="orange-yellow")
			return true;
			else if(indicator=="Methyl Red" && color=="red")
			return true;
			else
			return false;
		}
		else if(acid=="CH3COOH")
		{
			//weak acid
			if(indicator=="Phenolphthalein" && color=="colorless")
			return true;
			else if(indicator=="Methyl Orange" && color=="red")
			return true;
			else if(indicator=="Methyl Red" && color=="red")
			return true;
			else
				return false;
		}
		else
		return false;

 }

/**
 * Example: HCl with Methyl Orange returns "red", and NaOH with Methyl Red returns "yellow". An
 * unknown indicator under a known solution also returns "invalid".
 */
public String indicatorColor(String acid, String indicator)
	{

		if(acid=="NaOH")
		{
			//base
			if(indicator=="Phenolphthalein")
			return "pink";
			else if(indicator=="Methyl Orange")
			return "orange-yellow";
			else if(indicator=="Methyl Red")
			return "yellow";
			else
			return "invalid";
		}

		else if(acid=="HCl")
		{
			//acid
			if(indicator=="Phenolphthalein")
			return "colorless";
			else if(indicator=="Methyl Orange")
			return "red";
			else if(indicator=="Methyl Red")
			return "red";
			else
			return "invalid";
		}

	else if(acid=="NH4Cl")
		{
			//acidic salt
			if(indicator=="Phenolphthalein")
			return "colorless";
			else if(indicator=="Methyl Orange")
			return "orange-yellow";
			else if(indicator=="Methyl Red")
			return "red";
			else
			return "invalid";
		}
		else if(acid=="CH3COOH")
		{
			//weak acid
			if(indicator=="Phenolphthalein")
			return "colorless";
			else if(indicator=="Methyl Orange")
			return "red";
			else if(indicator=="Methyl Red")
			return "red";
			else
			return "invalid";
		}
		else
		return "invalid";

}

	public String getAcidBaseColor(String soln, String indicator)
	{
		// Indicator names here are lower case, unlike the capitalised names used by the two
		// methods above, so the same name does not match in both tables.
		if(soln=="acid")
		{
			//acid
			if(indicator=="phenolphthalein")
			return "colorless";
			else if(indicator=="methyl orange")
			return "red";
			else if(indicator=="methyl red")
			return "red";
			else
			return "invalid";
		}

		else if(soln=="base")
		{
			//base
			if(indicator=="phenolphthalein")
			return "pink";
			else if(indicator=="methyl orange")
			return "orange-yellow";
			else if(indicator=="methyl red")
			return "yellow";
			else
			return "invalid";
		}
		else return "invalid";

	}

}
