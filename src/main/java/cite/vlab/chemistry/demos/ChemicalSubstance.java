package cite.vlab.chemistry.demos;

//This class gets the property for the substance.

class ChemicalSubstance
{
  /**
   * Instances cannot change after construction because there are no setters.
   */
  private String m_sub;
  private float m_density;
  private float m_weight;
  private float m_polarizabilty;
  private float m_dipoleMoment;
  private float m_dielectric;

  // This function accepts the properties of chemical substance and stores them in proper variable
  public ChemicalSubstance(String sub, float d, float w, float p, float dm, float e)
  {
    // Arguments are stored in order: density, weight, polarizability, dipole moment, dielectric.
    // No range or unit checks are made.
    m_sub=sub;
    m_density=d;
    m_weight = w;
    m_polarizabilty = p;
    m_dipoleMoment = dm;
    m_dielectric=e;
  }

// Various get operation to retrive the values of chemical substance.  
  public float getDensity()
  {
    return m_density;
  }

  public float getDielectric()
  {
    return m_dielectric;
  }

  public float getDipoleMoment()
  {
    return m_dipoleMoment;
  }

  public float getPolarizabilty()
  {
    return m_polarizabilty;
  }

  public String getSubstanceName()
  {
    return m_sub;
  }

  public float getWeight()
  {
    return m_weight;
  }
}
