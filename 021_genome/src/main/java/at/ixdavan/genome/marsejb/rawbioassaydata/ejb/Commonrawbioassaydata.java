package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.molecule.vo.MoleculeVO;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the Entity Bean for the Commonrawbioassaydata table in the database.
 */
public interface Commonrawbioassaydata extends EJBLocalObject
{

  /**
   * Local interface: callers in the same container hold direct references, and no method here
   * declares RemoteException.
   */
  public Long getId();

  public void setElement(Long element);

  public Long getElement();

  /**
   * Molecule holds an id only; getMoleculeVO resolves it to a MoleculeVO.
   */
  public void setMolecule(Long molecule);

  public Long getMolecule();

  public void setBlock(Long block);

  public Long getBlock();

  public void setNumcol(Long numcol);

  public Long getNumcol();

  public void setNumrow(Long numrow);

  public Long getNumrow();

  public void setX(Double x);

  public Double getX();

  public void setY(Double y);

  public Double getY();

  public void setDiameter(Double diameter);

  public Double getDiameter();

  /**
   * Unlike the Long-typed id fields, the owning Rawbioassay is set as a local bean reference.
   */
  public void setRawbioassay(Rawbioassay rawbioassay);

  public Rawbioassay getRawbioassay();

  public void setMetacolumn(Long metacolumn);

  public Long getMetacolumn();

  public void setMetarow(Long metarow);

  public Long getMetarow();

  /**
   * Return Molecule which has the specified Molecule ID.
   * @return VO for Molecule, containing the Molecule data, null, if there is no Molecule record with the specified Molecule ID in the database.
   */
  public MoleculeVO getMoleculeVO() throws EJBServerException, EJBFinderException;
}
