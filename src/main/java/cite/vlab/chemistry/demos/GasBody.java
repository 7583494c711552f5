package cite.vlab.chemistry.demos;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * Position and velocity are kept as the caller's vector objects, so update moves them in place and
 * the caller sees the change.
 */
class GasBody {
	private TransformGroup	transgp;
	private Vector3d	m_pos;
	private Vector3d	m_vel;
	private Vector3d	m_minBound, m_maxBound; // Cube bounding box



public 	GasBody(Vector3d pos, Vector3d vel, Vector3d maxbound, Vector3d minbound)
	{
		m_pos = pos;
		m_vel = vel;
		m_maxBound = maxbound;
		m_minBound = minbound;
	}

	public void update(double dt)
	{
		m_pos.x += m_vel.x*dt;
		m_pos.y += m_vel.y*dt;

		// Collision detection: each axis is tested on its own, so at a corner both velocities flip
		if ( (m_pos.x > m_maxBound.x) || (m_pos.x < m_minBound.x)) {
			// Only the velocity flips here; the position stays past the bound until later steps
			// carry it back inside.
			m_vel.x *= -1.0;
		}
		if ( (m_pos.y > m_maxBound.y) || (m_pos.y < m_minBound.y)) {
			m_vel.y *= -1.0;
		}
		// Translation
		Transform3D trans = new Transform3D();
		// transgp is null until SetTransformationGroup is called, so that call must come before
		// the first update.
		transgp.getTransform(trans);

		// Scaling
		Vector3d s = new Vector3d();
		trans.getScale(s);
		// The y scale is kept at 90% of the x scale on every update.
		s.y = s.x*0.9;
		trans.setScale(s);
		trans.setTranslation(m_pos);
		transgp.setTransform(trans);

		}

	public boolean IsCollidedWithWall(){

		if ( (m_pos.x > m_maxBound.x) || (m_pos.x < m_minBound.x)) {
			return true;			}
		if ( (m_pos.y > m_maxBound.y) || (m_pos.y < m_minBound.y)) {
			return true;			}
		return false;
	}

	public void SetPosition(Vector3d pos)

	{
		m_pos=pos;

	}
	public void SetTransformationGroup (TransformGroup tg)

	{
		transgp=tg;

	}
}
