package cite.vlab.chemistry.demos;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

// **************************************************************
//This class describes the function that make the charge body to move
// under the framework of elastic collison .
// **************************************************************
class ChargeBody
{
  private TransformGroup transgp;
  private Vector3d m_pos;
  private Vector3d m_vel;
  private Vector3d m_minBound;
  private Vector3d m_maxBound;

  /**
   * Vectors are kept by reference, so update moves the caller's pos and vel objects too.
   */
  public ChargeBody(Vector3d pos, Vector3d vel, Vector3d maxbound, Vector3d minbound)
  {
    m_pos          = pos;
    m_vel         = vel;
    m_maxBound = maxbound;
    m_minBound = minbound;
  }

  // Defines the elastic movement of the charge
  public void update(double dt)
  {
    m_pos.x+=m_vel.x*dt;
    m_pos.y+=m_vel.y*dt;

    // Each axis reverses on its own, so at a corner both do.
    if(m_pos.x>m_maxBound.x || m_pos.x<m_minBound.x)
      m_vel.x*=-1;
    if(m_pos.y>m_maxBound.y || m_pos.y<m_minBound.y)
      m_vel.y*=-1;

    Transform3D trans = new Transform3D();
    transgp.getTransform(trans);

    Vector3d s = new Vector3d();
    trans.getScale(s);
    // y is kept at 0.9 of the x scale, the same on every call.
    s.y=s.x*0.9;
    trans.setScale(s);
    trans.setTranslation(m_pos);
    transgp.setTransform(trans);
  }

  // Defines the particle colide with the wall
  public boolean IsCollidedWithWall()
  {
    if (m_pos.x>m_maxBound.x||m_pos.x<m_minBound.x)
      return true;
    if (m_pos.y>m_maxBound.y||m_pos.y<m_minBound.y)
      return true;
    return false;
  }

  public void SetPosition(Vector3d pos)
  {
	  m_pos = pos;
  }
  

  public void SetTransformationGroup(TransformGroup tg)
  {
    transgp=tg;
  }
}
